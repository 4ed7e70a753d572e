/*
 * Shows the user's points screen. The total and the fee-deduction amount come from the launching
 * Intent's "number" and "value" extras, while the history list is fetched from the server.
 * initViews creates the adapter with an empty list and an empty-state layout, and initData then
 * starts getDetail. When the request succeeds, setJifenDetail swaps the returned content into that
 * adapter, so the adapter must already exist. The rules link opens a RulesDialog whose HTML text
 * is set before it is shown.
 */
package com.teldetia.property.ui.userinfo;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.PageData;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;
import com.teldetia.property.utils.wdigit.dialog.RulesDialog;

import java.util.ArrayList;

/**
 * 我的积分
 */
public class ActivityMyJfen extends BaseActivity {


    @BindView(R.id.tv_jifen_all)
    TextView tv_jifen_all;

    @BindView(R.id.tv_jifen_canuse)
    TextView tv_jifen_canuse;

    @BindView(R.id.tv_rule)
    TextView tv_rule;

    @BindView(R.id.rcv)
    RecyclerView rcv;

    private AdapterJifenDetail adapterJifenDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_jfen;
    }

    @Override
    protected void initViews() {
        setBar("积分明细");

        rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // The adapter starts with an empty list, so the empty view below shows until the response
        // replaces the data.
        rcv.setAdapter(adapterJifenDetail = new AdapterJifenDetail(new ArrayList<>()));

        adapterJifenDetail.setEmptyView(R.layout.common_empty);
        tv_rule.setOnClickListener(view -> shwoRules());
    }
    private void shwoRules(){

        // RulesDialog stores the text set here and applies it in its onCreate, so setting it
        // before show() is enough.
        RulesDialog rulesDialog = new RulesDialog(this,R.style.Dialog);
        // The <br/> tags are turned into line breaks because RulesDialog renders the text with
        // Html.fromHtml.
        rulesDialog.setTitleText("积分规则")
                .setContentText("积分获取途径:<br/>　　1.在云邻社区APP或者小程序中完成每日签到任务<br/>　　2.商城下单并完成支付<br/>积分用途:<br/>　　云邻社区的业主在线缴物业费时积分可抵扣物业费")
                .show();
    }

    @Override
    protected void initData() {
        tv_jifen_all.setText(getIntent().getStringExtra("number"));
        // If the "value" extra is absent, Java string concatenation appends the text "null".
        tv_jifen_canuse.setText("可抵扣物业费  ¥"+getIntent().getStringExtra("value"));
        getDetail();
    }

    private void getDetail() {
        // The tag ties the request to this activity so OkGo can cancel it by that tag. Page 1 with
        // size 1000 fetches up to 1000 entries in a single call, with no later pages.
        OkGo.<ComRespons<PageData<DataJifenDetail>>>post(Api.myJifenDetail)
                .tag(this)
                .params("token", App.token)
                .params("page", 1)
                .params("size", 1000)
                .execute(new JsonCallback<ComRespons<PageData<DataJifenDetail>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataJifenDetail>>> response) {
                        // Only the success path is handled here, and failures are left to
                        // JsonCallback.
                        setJifenDetail(response.body().data);
                    }
                });
    }

    private void setJifenDetail(PageData<DataJifenDetail> data) {

        // setNewInstance replaces the whole list rather than appending to it.
        adapterJifenDetail.setNewInstance(data.getContent());
    }
}
