/*
 * Shows one property fee bill. The id from the intent is posted with the login token to the fee
 * detail endpoint, and the reply fills the address, the fee breakdown, the summary rows and the
 * payment history. Tapping the total opens or closes a breakdown panel, and the pay button opens
 * the payment type screen with the unpaid amount. The screen registers with EventBus in initViews
 * and unregisters in onDestroy; while registered, a payment success event runs the same request
 * again so the figures refresh after paying.
 */
package com.teldetia.property.ui.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.utils.MStatusBarUtils;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityPayDetail extends BaseActivity {

    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.tv_house_content)
    TextView tvHouseContent;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.fee_range)
    TextView tvFeeRange;
    @BindView(R.id.totle_fee)
    RTextView rtvTotleFee;
    @BindView(R.id.info_value1)
    TextView info_value1;
    @BindView(R.id.info_value2)
    TextView info_value2;
    @BindView(R.id.info_value3)
    TextView info_value3;
    @BindView(R.id.info_value4)
    TextView info_value4;
    @BindView(R.id.info_value5)
    TextView info_value5;
    @BindView(R.id.cl_total_info)
    ConstraintLayout clTotalInfo;
    @BindView(R.id.rcv_record)
    RecyclerView rcvRecord;
    /**
     * Tracks whether the breakdown panel is open; it changes only through setTotalExpand, so the
     * flag, the total's selected state and the panel's visibility stay in step.
     */
    private boolean totalExpand = false;
    @BindView(R.id.tvNoRecord)
    TextView tvNoRecord;
    private AdapterPayDetailContent adapterContent;
    private AdapterPayDetailRecord adapterPayDetailRecord;
    @BindView(R.id.rtv_gopay)
    RTextView rtvGopay;

    @Override
    protected void initViews() {
        setBar("缴费详情");
        EventBus.getDefault().register(this);
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // Both adapters start empty and are kept in fields so setInfo can swap in each response's
        // lists without rebuilding the views.
        rcv.setAdapter(adapterContent = new AdapterPayDetailContent(new ArrayList<>()));
        rcvRecord.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcvRecord.setAdapter(adapterPayDetailRecord = new AdapterPayDetailRecord(new ArrayList<>()));
    }

    @Override
    protected void initStatusBar() {
       MStatusBarUtils.setStatusBarTransparent(this,true);
    }

    @Override
    protected void initData() {
        String id = getIntent().getStringExtra("id");
        // Only onSuccess is overridden here, so nothing on screen changes when a request fails and
        // the previous values stay shown.
        OkGo.<ComRespons<DataPayDetail>>post(Api.getPropertyFeeDetail)
                .tag(this)
                .params("token", App.token)
                .params("id", id)
                .execute(new DialogCallback<ComRespons<DataPayDetail>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<DataPayDetail>> response) {
                        setInfo(response.body().data);
                    }
                });
    }

    /**
     * Runs on each successful load, including reloads after a payment, so both click listeners are
     * set again and capture the newest data.
     */
    private void setInfo(DataPayDetail data) {
        tvHouse.setText(data.getVillage_name());
        tvHouseContent.setText(data.getBuilding_name() + "      " + data.getHouse_name());
        tvFeeRange.setText(data.getFull_name());
        rtvTotleFee.setText(data.getTotal_fee() + "元");
        rtvTotleFee.setOnClickListener(v -> setTotalExpand(!totalExpand));
        info_value1.setText(data.getSquare_fee() + "元");
        info_value2.setText(data.getLift_fee() + "元");
        info_value3.setText(data.getPress_fee() + "元");
        info_value4.setText(data.getLight_fee() + "元");
        info_value5.setText(data.getPublic_fee() + "元");
        List<DataKV> list = new ArrayList<>();
        list.add(new DataKV("优惠金额", data.getDiscount_fee() + "元"));
        list.add(new DataKV("上年结余", data.getBalance_fee() + "元"));
        list.add(new DataKV("实缴", data.getTotal_need_fee() + "元"));
        // The paid row gets the expiration date in parentheses as extra text only when a date is
        // present; otherwise its extra is an empty string.
        list.add(new DataKV("已缴", data.getPayed_fee() + "元").setExtra(StringUtil.isEmpty(data.getExpiration_date()) ? "" : "(有效期至" + data.getExpiration_date() + ")"));
        list.add(new DataKV("欠费", data.getLeft_fee() + "元"));
        adapterContent.setNewInstance(list);
        adapterPayDetailRecord.setNewInstance(data.getPay_record_list());
        // The empty-history label is shown only when the record list has no entries.
        tvNoRecord.setVisibility(data.getPay_record_list().size() == 0 ? View.VISIBLE : View.GONE);
        // A status of "2" hides the pay button; any other status, null included, leaves it
        // visible.
        rtvGopay.setVisibility("2".equals(data.getStatus()) ? View.GONE : View.VISIBLE);
        // The unpaid amount is what gets passed on as the payment value.
        rtvGopay.setOnClickListener(v -> goPay(data.getId(), data.getLeft_fee()));
    }

    private void goPay(String id, String left_fee) {
        startActivity(new Intent(mContext, ActivityPayType.class).putExtra("id", id).putExtra("value", left_fee));
    }

    private void setTotalExpand(boolean expand) {
        rtvTotleFee.setSelected(expand);
        this.totalExpand = expand;
        clTotalInfo.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_detail;
    }

    /**
     * Runs on the main thread because the reload it starts ends by updating views; other event
     * codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(MessageEvent event) {
        if (event == null) return;
        if (event.getCode() == ComExtras.EVENT_CODE_PAY_CUCCESS) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
