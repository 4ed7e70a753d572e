/*
 * Shows the daily sign-in screen: a points summary with the sign button, a seven-column strip for
 * the current week, and a paged list of point records. initData fetches the summary, which fills
 * the header, the button and the week strip, and it also fetches page one of the records;
 * scrolling to the bottom fetches the next page through loadMoreData. A successful sign request,
 * started from the button or from today's unsigned week cell, reruns initData so every part
 * redraws from server state. The page field is shared by the two record loaders and holds the last
 * page requested.
 */
package com.teldetia.property.ui.sign;

import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.PageData;
import com.teldetia.property.utils.MStatusBarUtils;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.net.JsonCallback;

import java.util.ArrayList;

public class ActivitySign extends BaseActivity {

    @BindView(R.id.tv_my_integral)
    TextView tv_my_integral;

    @BindView(R.id.tv_rule)
    TextView tv_rule;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.rtv_sign)
    RTextView rtv_sign;

    @BindView(R.id.rcv_week)
    RecyclerView rcv_week;

    @BindView(R.id.rcv_record)
    RecyclerView rcv_record;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private AdapterSignWeek adapterSignWeek;
    private AdapterSignRecord adapterSignRecord;

    /**
     * Last record page asked for; initRecord resets it to 1 and loadMoreData advances it, so the
     * first load after a refresh asks for page 2.
     */
    private int page = 1;

    @Override
    protected void initStatusBar() {
        MStatusBarUtils.setStatusBarTransparent(this, false);
    }

    @Override
    protected void initViews() {
        setBar("签到");

        // Seven columns place one cell per day, so a seven-day list fills a single row.
        rcv_week.setLayoutManager(new GridLayoutManager(mContext, 7));
        rcv_week.setAdapter(adapterSignWeek = new AdapterSignWeek(new ArrayList<DataSignWeek>()));

        rcv_record.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv_record.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rcv_record.setItemAnimator(new DefaultItemAnimator());
        rcv_record.setAdapter(adapterSignRecord = new AdapterSignRecord(new ArrayList<DataSignRecord>()));

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });

        // Only a cell whose boundary is "0" and whose is_sign is not 1 starts a sign request; taps
        // on past days or on an already signed today do nothing.
        adapterSignWeek.setOnItemClickListener((adapter, view, position) -> {
            if (!adapterSignWeek.getItem(position).getBoundary().equals("0")) return; //不是当天
            if (adapterSignWeek.getItem(position).getIs_sign() == 1) return; //已经签到了
            sign();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initData() {
        initSumery();
        initRecord();
    }

    //获取汇总
    private void initSumery(){
        // The activity is used as the request tag and is passed to the callback; a null data body
        // leaves the header as it was.
        OkGo.<ComRespons<DataSummery>>post(Api.getSummary).tag(this).params("token", App.token).execute(new DialogCallback<ComRespons<DataSummery>>(this) {
            @Override
            public void onSuccess(Response<ComRespons<DataSummery>> response) {
                if (response.body().data == null) return;
                setSummery(response.body().data);
            }
        });
    }

    private void setSummery(DataSummery data){
        tv_my_integral.setText(data.getIntegral());
        // The day unit is wrapped in four nested small tags so it renders much smaller than the
        // count before it.
        tv_count.setText(Html.fromHtml(data.getSign_count() + "<font><small><small><small><small>天</small></small></small></small></font>"));
        // With consume_integral 100 and deduction_yuan 1 the second line reads "100积分 = 1元",
        // stating how many points equal how many yuan.
        tv_rule.setText("每日签到攒积分\n" +
                data.getConsume_integral() + "积分 = " +
                data.getDeduction_yuan() + "元");
        // The button is enabled only while is_sign is 0; the listener is reattached on every
        // summary load, but a disabled button takes no clicks.
        rtv_sign.setEnabled(data.getIs_sign() == 0);
        rtv_sign.setText(data.getIs_sign() == 0 ? "立即签到" : "今日已签");
        rtv_sign.setOnClickListener(view -> sign());

        // Replaces the whole week strip with the server's list rather than merging it with older
        // cells.
        adapterSignWeek.setNewInstance(data.getWeek_data());
    }

    //签到
    private void sign(){
        OkGo.<ComRespons<Void>>post(Api.sign).tag(this).params("token", App.token).execute(new DialogCallback<ComRespons<Void>>(this) {
            @Override
            public void onSuccess(Response<ComRespons<Void>> response) {
                 showToast("签到成功!");
                 // Reloads the summary and the first record page, which redraws the button as
                 // signed and resets paging.
                 initData();
            }
        });
    }

    //获取积分记录
    private void initRecord(){
        // Resetting here keeps loadMoreData in step, since this request always sends page 1 with
        // 20 rows.
        page = 1;
        OkGo.<ComRespons<PageData<DataSignRecord>>>post(Api.getSignRecord).tag(this)
                .params("token", App.token)
                .params("size", 20)
                .params("page", 1)
                .execute(new JsonCallback<ComRespons<PageData<DataSignRecord>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataSignRecord>>> response) {
                        adapterSignRecord.setNewInstance(response.body().data.getContent());
                        // On the last page the layout is told there is no more data, so the
                        // load-more trigger stops firing.
                        if (response.body().data.isLastPageNumber()){
                            refresh.finishRefreshWithNoMoreData();
                        }else {
                            refresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataSignRecord>>> response) {
                        super.onError(response);
                        refresh.finishRefresh(false);
                    }
                });
    }

    private void loadMoreData(){
        // Incremented before sending so the request asks for the next page; after page 1 this
        // sends page 2.
        page++;
        OkGo.<ComRespons<PageData<DataSignRecord>>>post(Api.getSignRecord).tag(this)
                .params("token", App.token)
                .params("size", 20)
                .params("page", page)
                .execute(new JsonCallback<ComRespons<PageData<DataSignRecord>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataSignRecord>>> response) {
                        // Appends to the rows already shown instead of replacing them.
                        adapterSignRecord.addData(response.body().data.getContent());
                        if (response.body().data.isLastPageNumber()){
                            refresh.finishLoadMoreWithNoMoreData();
                        }else {
                            refresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataSignRecord>>> response) {
                        super.onError(response);
                        // Rolls page back after a failed load so the next attempt asks for the
                        // same page; a failed page 3 leaves page at 2.
                        page--;
                        refresh.finishLoadMore(false);
                    }
                });
    }

}
