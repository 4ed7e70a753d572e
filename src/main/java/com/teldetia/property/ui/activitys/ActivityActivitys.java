/*
 * Lists community activities for the current village in pages of 20, with pull-to-refresh and
 * load-more. initData stores the village id and calls autoRefresh, whose onRefresh runs
 * refreshData for page 1. onLoadMore runs loadMoreData for the next page. The page field is shared
 * by both requests: refresh resets it, load-more advances it and steps it back on failure. Tapping
 * an item opens ActivityActivityDetailH5 with that item's id and H5 url.
 */
package com.teldetia.property.ui.activitys;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.PageData;
import com.teldetia.property.ui.main.DataBeanActivitys;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;

import java.util.ArrayList;

public class ActivityActivitys extends BaseActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Number of the last page requested; it starts at 1 and refreshData resets it.
     */
    private int page = 1;
    /**
     * Set once in initData from App.getDvillage() and sent with every list request.
     */
    private String village_id;
    private AdapterActivitys adapterActivitys;

    @Override
    protected void initViews() {
        setBar("社区活动");
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(adapterActivitys = new AdapterActivitys(new ArrayList<>()));
        adapterActivitys.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The extras are the keys ActivityActivityDetailH5 reads: id for the query and url
                // for the page.
                startActivity(new Intent(mContext, ActivityActivityDetailH5.class).
                        putExtra("id",adapterActivitys.getItem(position).getId()).putExtra("url",adapterActivitys.getItem(position).getH5Url()));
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

    private void loadMoreData() {
        // Advanced before the request so it asks for the next page; for example, with page 1
        // shown, this requests page 2.
        page++;
        OkGo.<ComRespons<PageData<DataBeanActivitys>>>post(Api.getActivityList)
                .tag(this)
                .params("token", App.token)
                .params("size", 20)
                .params("page", page)
                .params("village_id", village_id)
                .execute(new JsonCallback<ComRespons<PageData<DataBeanActivitys>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataBeanActivitys>>> response) {
                        // Appends the new page below the items already shown.
                        adapterActivitys.addData(response.body().data.getContent());
                        // When the server flags the last page, load-more is closed so the footer
                        // stops asking for more.
                        if (response.body().data.isLastPageNumber()) {
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            refresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataBeanActivitys>>> response) {
                        super.onError(response);
                        // Steps back so the next load-more retries the same page; a failed request
                        // for page 3 leaves page at 2.
                        page--;
                        // Passing false marks this load-more as failed in the refresh layout.
                        refresh.finishLoadMore(false);
                    }
                });
    }

    private void refreshData() {
        // Resetting to 1 means the next load-more continues from page 2.
        page = 1;
        OkGo.<ComRespons<PageData<DataBeanActivitys>>>post(Api.getActivityList)
                .tag(this)
                .params("token", App.token)
                .params("size", 20)
                .params("page", page)
                .params("village_id", village_id)
                .execute(new JsonCallback<ComRespons<PageData<DataBeanActivitys>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataBeanActivitys>>> response) {
                        // Replaces the whole list, dropping any pages loaded earlier.
                        adapterActivitys.setNewInstance(response.body().data.getContent());
                        if (response.body().data.isLastPageNumber()) {
                            refresh.finishRefreshWithNoMoreData();
                        } else {
                            refresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataBeanActivitys>>> response) {
                        super.onError(response);
                        // page is already 1, so nothing needs undoing when the refresh fails.
                        refresh.finishRefresh(false);
                    }
                });
    }

    @Override
    protected void initData() {
        village_id = App.getDvillage();
        // This triggers onRefresh and so refreshData, which is why village_id must be set on the
        // line before.
        refresh.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activitys;
    }
}
