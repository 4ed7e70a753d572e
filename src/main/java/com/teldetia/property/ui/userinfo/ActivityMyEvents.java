/*
 * Lists the activities the user has joined in a pull-to-refresh, load-more list. Opening the
 * screen triggers a refresh, which resets page to 1 and replaces the list. Each load-more
 * increments page first, appends the next 20 items, and rolls page back if the request fails. Both
 * paths use isLastPageNumber from the response to tell the refresh layout whether more pages
 * exist.
 */
package com.teldetia.property.ui.userinfo;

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
import com.teldetia.property.ui.activitys.AdapterActivitys;
import com.teldetia.property.ui.main.DataBeanActivitys;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;

import java.util.ArrayList;

public class ActivityMyEvents extends BaseActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private AdapterActivitys adapterActivitys;

    /**
     * Sent with the refresh request but not with the load-more request.
     */
    private String village_id;
    /**
     * Number of the last page requested: 1 after a refresh, and incremented before each load-more
     * request.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activitys;
    }

    @Override
    protected void initViews() {
        setBar("我参与的活动");
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, RecyclerView.VERTICAL);
        rcv.addItemDecoration(dividerItemDecoration);
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(adapterActivitys = new AdapterActivitys(new ArrayList<DataBeanActivitys>()));
        adapterActivitys.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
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
        // Increments before the request so the call asks for the next page. For example, after a
        // refresh page is 1, and this requests page 2 with size 20.
        page++;
        OkGo.<ComRespons<PageData<DataBeanActivitys>>>post(Api.getMyActivityList).tag(this)//
                .params("token", App.token)//
                .params("size", 20)//
                .params("page", page)//
                .execute(new JsonCallback<ComRespons<PageData<DataBeanActivitys>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataBeanActivitys>>> response) {
                        // Appends rather than replaces, so earlier pages stay on screen.
                        adapterActivitys.addData(response.body().data.getContent());
                        // On the last page the footer switches to its no-more-data state instead
                        // of a plain finish.
                        if (response.body().data.isLastPageNumber()) {
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            refresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataBeanActivitys>>> response) {
                        super.onError(response);
                        // Rolls the page back so the next load-more retries the same page instead
                        // of skipping it. For example, a failed request for page 3 leaves page at
                        // 2.
                        page--;
                        refresh.finishLoadMore(false);
                    }
                });
    }


    private void refreshData() {
        // Resets paging before the request, so the next load-more asks for page 2.
        page = 1;
        OkGo.<ComRespons<PageData<DataBeanActivitys>>>post(Api.getMyActivityList).tag(this)//
                .params("token", App.token)//
                .params("size", 20)//
                .params("page", page)//
                .params("village_id", village_id)//
                .execute(new JsonCallback<ComRespons<PageData<DataBeanActivitys>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataBeanActivitys>>> response) {
                        // Replaces the whole list with the first page.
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
                        // On failure the list keeps its old content and the header closes in its
                        // failed state.
                        refresh.finishRefresh(false);
                    }
                });
    }

    @Override
    protected void initData() {
        // autoRefresh plays the refresh animation and fires onRefresh, so the first page loads
        // through refreshData.
        refresh.autoRefresh();
    }
}
