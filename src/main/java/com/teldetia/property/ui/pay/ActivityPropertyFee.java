/*
 * Property-fee screen that loads the user's houses, picks one and shows its first unpaid fee above
 * a paged list of paid records. queryMyHousies passes the house list to setMyHouse, which picks
 * dHouse, and setDHouseInfo then fetches the due fee and triggers a refresh that loads record page
 * 1. Load-more fetches further pages of 5. With more than one house, tv_exchange opens
 * ActivitySelectDialog, and the house picked there (request code 4) replaces dHouse. Paying opens
 * ActivityPayType, and the EVENT_CODE_PAY_CUCCESS event reloads the due fee and the records.
 */
package com.teldetia.property.ui.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.common.PageData;
import com.teldetia.property.ui.dialog.ActivitySelectDialog;
import com.teldetia.property.ui.dialog.DataBeanSelect;
import com.teldetia.property.ui.myhouse.DataMyHouse;
import com.teldetia.property.utils.JsonUtil;
import com.teldetia.property.utils.MStatusBarUtils;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;
import com.xuexiang.xaop.annotation.SingleClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityPropertyFee extends BaseActivity {
    @BindView(R.id.tv_house)
    RTextView tvHouse;
    @BindView(R.id.tv_exchange)
    RTextView tvExchange;
    @BindView(R.id.group_empty)
    Group groupEmpty;
    @BindView(R.id.tv_year)
    RTextView tvYear;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rcv_record)
    RecyclerView rcvRecord;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.group_pay)
    Group groupPay;
    /**
     * Starts empty, so exchangeHouse's size check is meaningful before the house list arrives.
     */
    private List<DataMyHouse> myHouses = new ArrayList<>();
    /**
     * Stays null until setMyHouse finds a house; queryPayList, refreshRecord and loadmoreRecord
     * all read its house id.
     */
    private DataMyHouse dHouse;
    private AdapterPayRecord adapterPayRecord;
    /**
     * The page of the latest record request: refreshRecord sets it to 1, and each load-more
     * increments it first.
     */
    private int page;

    @Override
    protected void initStatusBar() {
        MStatusBarUtils.setStatusBarTransparent(this, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_fee;
    }

    @Override
    protected void initViews() {
        setBar("物业缴费");
        EventBus.getDefault().register(this);
        rcvRecord.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcvRecord.setItemAnimator(new DefaultItemAnimator());
        rcvRecord.setAdapter(adapterPayRecord = new AdapterPayRecord(new ArrayList<>()));
        // Pulling down calls refreshRecord, and scrolling to the end calls loadmoreRecord, so both
        // run only through this layout.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadmoreRecord();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshRecord();
            }
        });
    }

    /**
     * showEmpty and showData switch the pay group and the empty group, so only one of them is
     * visible.
     */
    private void showEmpty() {
        groupPay.setVisibility(View.GONE);
        groupEmpty.setVisibility(View.VISIBLE);
    }

    private void showData() {
        groupEmpty.setVisibility(View.GONE);
        groupPay.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        queryMyHousies();
    }

    private void queryMyHousies() {
        OkGo.<ComRespons<List<DataMyHouse>>>post(Api.getHouseList)
                .tag(this)
                .params("token", App.token)
                .execute(new JsonCallback<ComRespons<List<DataMyHouse>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<List<DataMyHouse>>> response) {
                        setMyHouse(response.body().data);
                    }
                });
    }

    private void setMyHouse(List<DataMyHouse> data) {
        // A null or empty list returns early: dHouse stays null, no fee or records are requested
        // and the exchange button stays hidden.
        if (data == null)
            return;
        if (data.size() == 0)
            return;
        myHouses = data;
        // The exchange button appears only when there is more than one house, since with one house
        // there is nothing to switch to.
        if (myHouses.size() > 1) {
            tvExchange.setVisibility(View.VISIBLE);
            tvExchange.setOnClickListener(v -> {
                exchangeHouse(v);
            });
        }
        // The first house whose village id equals the current village wins; for example, with
        // houses in villages A, B, B and current village B, the second house is chosen. With no
        // match, the first house is used.
        String dvillage = App.getDvillage();
        for (DataMyHouse myHouse : myHouses) {
            if (dvillage.equals(myHouse.getVillageId())) {
                dHouse = myHouse;
                setDHouseInfo();
                return;
            }
        }
        dHouse = myHouses.get(0);
        setDHouseInfo();
    }

    private void setDHouseInfo() {
        tvHouse.setText(dHouse.getVillageName() + " " + dHouse.getBuildingName() + " " + dHouse.getHouseName());
        queryPayList();
        // autoRefresh fires onRefresh, which calls refreshRecord, so the record list reloads for
        // the newly chosen house.
        refresh.autoRefresh();
    }

    private void refreshRecord() {
        // A refresh always restarts at page 1 with 5 records per page, whatever was loaded before.
        page = 1;
        OkGo.<ComRespons<PageData<DataPayRecord>>>post(Api.getPayedRecord)
                .tag(this)
                .params("token", App.token)
                .params("house_id", dHouse.getHouseId())
                .params("page", page)
                .params("size", 5)
                .execute(new JsonCallback<ComRespons<PageData<DataPayRecord>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataPayRecord>>> response) {
                        // setNewInstance replaces the list; on the last page, finishing with no
                        // more data turns off load-more until the next refresh.
                        adapterPayRecord.setNewInstance(response.body().data.getContent());
                        if (response.body().data.isLastPageNumber())
                            refresh.finishRefreshWithNoMoreData();
                        else
                            refresh.finishRefresh();
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataPayRecord>>> response) {
                        super.onError(response);
                        showToast(response.message());
                        // On error the refresh also ends with no more data, so load-more stays off
                        // until the user refreshes again.
                        refresh.finishRefreshWithNoMoreData();
                    }
                });
    }

    private void loadmoreRecord() {
        // The page is advanced before the request; for example, after a refresh sets page to 1,
        // the first load-more asks for page 2.
        page++;
        OkGo.<ComRespons<PageData<DataPayRecord>>>post(Api.getPayedRecord)
                .tag(this)
                .params("token", App.token)
                .params("house_id", dHouse.getHouseId())
                .params("page", page)
                .params("size", 5)
                .execute(new JsonCallback<ComRespons<PageData<DataPayRecord>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataPayRecord>>> response) {
                        // addData appends the page below the records already shown instead of
                        // replacing them.
                        adapterPayRecord.addData(response.body().data.getContent());
                        if (response.body().data.isLastPageNumber())
                            refresh.finishLoadMoreWithNoMoreData();
                        else
                            refresh.finishLoadMore();
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataPayRecord>>> response) {
                        super.onError(response);
                        showToast(response.message());
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                });

    }

    @SingleClick
    private void exchangeHouse(View v) {
        if (myHouses.size() == 0) {
            return;
        }
        // Each item pairs a house id with a label joined by "·"; the dialog gets the list as JSON,
        // and updateHouse later matches the returned id.
        List<DataBeanSelect> list = new ArrayList<>();
        for (DataMyHouse house : myHouses) {
            list.add(new DataBeanSelect(house.getHouseId(),
                    house.getVillageName() + "·" +
                            house.getBuildingName() + "·" +
                            house.getHouseName()));
        }
        // Request code 4 is the one onActivityResult checks to route the result to updateHouse.
        startActivityForResult(new Intent(mContext, ActivitySelectDialog.class)
                .putExtra("json", JsonUtil.toJson(list)), 4);
    }

    private void queryPayList() {
        OkGo.<ComRespons<List<DataPay>>>post(Api.getNeedPayList)
                .tag(this)
                .params("token", App.token)
                .params("house_id", dHouse.getHouseId())
                .execute(new JsonCallback<ComRespons<List<DataPay>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<List<DataPay>>> response) {
                        setFeeData(response.body().data);
                    }
                });

    }

    private void setFeeData(List<DataPay> data) {
        if (data == null) {
            showEmpty();
            return;
        }
        if (data.size() == 0) {
            showEmpty();
            return;
        }
        showData();
        // Only the first due item is shown; its id is kept as tvMoney's tag so onViewClicked can
        // pass it on.
        DataPay dataPay = data.get(0);
        tvYear.setText(dataPay.getYear() + "年物业费");
        // total_fee is shown as it comes; the same text later becomes the "value" extra for
        // ActivityPayType.
        tvMoney.setText(dataPay.getTotal_fee());
        tvMoney.setTag(dataPay.getId());
    }



    @OnClick(R.id.tv_pay)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // Passes the bill id from the tag and the displayed amount text, which
                // ActivityPayType reads as "id" and "value".
                startActivity(new Intent(mContext, ActivityPayType.class)
                        .putExtra("id", tvMoney.getTag().toString())
                        .putExtra("value", tvMoney.getText().toString()));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so the current house stays selected.
        if (resultCode != RESULT_OK)
            return;
        if (data == null)
            return;
        // 4: house picked in ActivitySelectDialog
        if (requestCode == 4)
            updateHouse(data);
    }

    private void updateHouse(Intent data) {
        // The dialog returns the chosen DataBeanSelect as JSON under "json"; if its id matches no
        // house, dHouse is left unchanged.
        String json = data.getStringExtra("json");
        if (StringUtil.isEmpty(json))
            return;
        DataBeanSelect bean = JsonUtil.fromJson(json, DataBeanSelect.class);
        if (bean == null)
            return;
        String id = bean.getId();
        for (DataMyHouse myHouse : myHouses) {
            if (myHouse.getHouseId().equals(id)) {
                dHouse = myHouse;
                setDHouseInfo();
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent == null)
            return;
        switch (messageEvent.getCode()) {
            case ComExtras.EVENT_CODE_PAY_CUCCESS:
                // After a payment, the due fee and the paid records are both fetched again for the
                // current house.
                queryPayList();
                refresh.autoRefresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initViews, so payment events stop reaching this
        // screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
