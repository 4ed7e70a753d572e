/*
 * Lists the user's property fee bills in pages of 20 inside a pull-to-refresh layout. A refresh
 * reloads page 1 and replaces the list; it starts on its own in initData and again on a payment
 * success event. Scrolling to the end loads the next page and appends it. Row buttons open the
 * rules, detail or payment screens with that row's ids, and EventBus registration lasts from
 * initViews to onDestroy.
 */
package com.teldetia.property.ui.pay;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.common.PageData;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;
import com.xuexiang.xaop.annotation.SingleClick;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityPayList extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private AdapterPayList adapterPay;
    /**
     * Number of the last page requested; refreshData sets it to 1 and loadMoreData raises it
     * before each request, so the first load-more after a refresh asks for page 2.
     */
    private int page;

    @Override
    protected void initViews() {
        setBar("物业缴费");
        EventBus.getDefault().register(this);
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(adapterPay = new AdapterPayList(new ArrayList<>()));
        // The three ids are read from the clicked row's item at click time and handed to
        // handleClick, which picks the action by the id of the clicked view.
        adapterPay.setOnItemChildClickListener((adapter, view, position) -> handleClick(view, adapterPay.getItem(position).getId(), adapterPay.getItem(position).getLeft_fee(), adapterPay.getItem(position).getHouse_id()));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    /**
     * The annotation filters out repeated rapid clicks, so a double tap does not open the same
     * screen twice.
     */
    @SingleClick
    private void handleClick(View view, String id, String left_fee, String house_id) {
        switch (view.getId()) {
            case R.id.tv_go_rules:
                goRules(house_id);
                break;
            case R.id.tv_go_detail:
                goDetail(id);
                break;
            case R.id.rtv_gopay:
                goPay(id, left_fee);
                break;
        }
    }

    private void goRules(String house_id) {
        // The rules screen is keyed by house id, while the detail and payment screens take the
        // bill id.
        startActivity(new Intent(mContext, ActivityPayRules.class).putExtra("id", house_id));
    }

    private void goDetail(String id) {
        startActivity(new Intent(mContext, ActivityPayDetail.class).putExtra("id", id));
    }

    private void goPay(String id, String value) {
        startActivity(new Intent(mContext, ActivityPayType.class).putExtra("id", id).putExtra("value", value));
    }

    private void loadMoreData() {
        // Raised before the request is sent, so page already holds the new number when the
        // response arrives.
        page++;
        OkGo.<ComRespons<PageData<DataPay>>>post(Api.getPropertyList)
                .tag(this)
                .params("token", App.token)
                .params("page", page)
                .params("size", 20)
                .execute(new JsonCallback<ComRespons<PageData<DataPay>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataPay>>> response) {
                        adapterPay.addData(response.body().data.getContent());
                        // Once the server flags the last page, the layout is told there is no more
                        // data, which stops further load-more calls.
                        if (response.body().data.isLastPageNumber()) {
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            refresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataPay>>> response) {
                        super.onError(response);
                        // A failed page is also marked as having no more data, so load-more stops
                        // instead of retrying.
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                });
    }

    private void refreshData() {
        page = 1;
        OkGo.<ComRespons<PageData<DataPay>>>post(Api.getPropertyList)
                .tag(this)
                .params("token", App.token)
                .params("page", page)
                .params("size", 20)
                .execute(new JsonCallback<ComRespons<PageData<DataPay>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataPay>>> response) {
                        // Replaces the whole list rather than appending, so rows from earlier
                        // pages are dropped on every refresh.
                        adapterPay.setNewInstance(response.body().data.getContent());
                        if (response.body().data.isLastPageNumber()) {
                            refresh.finishRefreshWithNoMoreData();
                        } else {
                            refresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataPay>>> response) {
                        super.onError(response);
                        // A failed refresh ends the spinner and marks no more data, so load-more
                        // stays off until a later refresh clears it.
                        refresh.finishRefreshWithNoMoreData();
                    }
                });
    }


    @Override
    protected void initData() {
        // autoRefresh fires the refresh listener, so the first page is fetched through refreshData
        // just like a manual pull.
        refresh.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(MessageEvent event) {
        if (event == null) return;
        if (event.getCode() == ComExtras.EVENT_CODE_PAY_CUCCESS) {
            // Reloads from page 1 so the list reflects the payment just made.
            refresh.autoRefresh();
        }
    }
}
