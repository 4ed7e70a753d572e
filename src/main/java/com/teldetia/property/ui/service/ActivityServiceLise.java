/*
 * Paged list of service shops for one service type in the user's village, with pull-to-refresh and
 * load-more. initData reads the village from App and the type id and title from the intent, then
 * autoRefresh triggers refreshData for page 1. Load-more calls loadMoreData, which appends the
 * next page. The page counter is the state the two loaders share. A row tap opens
 * ActivityServiceDetail with the shop id, and the row's contact button opens a dial dialog.
 */
package com.teldetia.property.ui.service;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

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
import com.teldetia.property.common.PageData;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;

import java.util.ArrayList;

public class ActivityServiceLise  extends BaseActivity{

    /**
     * type_id comes from the "id" extra and village_id from App.getDvillage. Every page request
     * sends both.
     */
    private String type_id;
    private String village_id;


    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_empty)
    RTextView tvEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activitys;
    }

    /**
     * The page number is 1-based. refreshData resets it to 1. loadMoreData raises it before the
     * request and lowers it on error, so a failed load is retried with the same page: after page
     * 3, a load-more asks for 4, the error restores 3, and the next attempt asks for 4 again.
     */
    private int page=1;
    private AdapterServiceList adapterServiceList;

    @Override
    protected void initViews() {
        rcv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rcv.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        rcv.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with an empty list. The field is assigned inline so the listeners
        // below and both loaders use the same adapter.
        rcv.setAdapter(adapterServiceList=new AdapterServiceList(new ArrayList<>()));
        adapterServiceList.setOnItemClickListener((adapter, view, position) ->
                startActivity(new Intent(mContext,ActivityServiceDetail.class).putExtra("id",adapterServiceList.getItem(position).getId())));
        adapterServiceList.setOnItemChildClickListener((adapter, view, position) -> {
            // AdapterServiceList registers btn_concat as the child click view this check matches.
            if (view.getId()==R.id.btn_concat){
                // The contact is passed first and the name second, matching the
                // showConcatDialog(phone, name) order.
                showConcatDialog(adapterServiceList.getItem(position).getMerchant_contact(),adapterServiceList.getItem(position).getMerchant_name());
            }
        });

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

    private void showConcatDialog(String phone, String name) {
        new SweetAlertDialog(mContext).setTitleText(name)
                .setContentText(phone + "<br/>")
                .setConfirmText("拨打")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        Intent myIntentDial = new Intent(Intent.ACTION_DIAL);
                        myIntentDial.setData(Uri.parse("tel:" + phone));
                        startActivity(myIntentDial);
                    }
                }).setCancelClickListener(null)
                .show();
    }

    private void loadMoreData() {
        page++;
        OkGo.<ComRespons<PageData<DataBeanServiceShop>>>post(Api.getSpecialServiceList)
                .tag(this)
                .params("token",App.token)
                .params("size",20)
                .params("page",page)
                .params("type_id",type_id)
                .params("village_id",village_id)
                .execute(new JsonCallback<ComRespons<PageData<DataBeanServiceShop>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataBeanServiceShop>>> response) {
                         adapterServiceList.addData(response.body().data.getContent());
                        // The last-page flag switches the footer to its no-more-data state, which
                        // stops further load-more calls.
                        if(response.body().data.isLastPageNumber()){
                            refresh.finishLoadMoreWithNoMoreData();
                        }else{
                            refresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataBeanServiceShop>>> response) {
                        super.onError(response);
                        page--;
                        // finishLoadMore(false) ends the footer animation as a failure. The items
                        // already shown stay.
                        refresh.finishLoadMore(false);
                    }
                });
    }

    private void refreshData() {
        page=1;
        OkGo.<ComRespons<PageData<DataBeanServiceShop>>>post(Api.getSpecialServiceList)
                .tag(this)
                .params("token",App.token)
                .params("size",20)
                .params("page",page)
                .params("type_id",type_id)
                .params("village_id",village_id)
                .execute(new JsonCallback<ComRespons<PageData<DataBeanServiceShop>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataBeanServiceShop>>> response) {
                        // The first page replaces all current items, and null data hands the
                        // adapter null.
                        adapterServiceList.setNewInstance(response.body().data == null ? null : response.body().data.getContent());
                        // The empty view shows when data is null, its content is null, or the
                        // content has no items.
                        tvEmpty.setVisibility(response.body().data==null||response.body().data.getContent()==null||response.body().data.getContent().size()==0?View.VISIBLE:View.GONE);
                        // Missing data is treated as the last page, so load-more is disabled until
                        // the next refresh.
                        if(response.body().data == null || response.body().data.isLastPageNumber()){
                            refresh.finishRefreshWithNoMoreData();
                        }else{
                            refresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataBeanServiceShop>>> response) {
                        super.onError(response);
                        // On error, page stays 1 and the list keeps the items it had before.
                        refresh.finishRefresh(false);
                    }
                });
    }

    @Override
    protected void initData() {
        village_id= App.getDvillage();
        type_id=getIntent().getStringExtra("id");
        setBar(getIntent().getStringExtra("name"));
        // autoRefresh goes through the refresh listener into refreshData, so the first load uses
        // the same path as a manual pull. type_id and village_id are set first because the request
        // sends them.
        refresh.autoRefresh();
    }


}
