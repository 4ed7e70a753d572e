/*
 * Shows a paged list of property news items for the user's village, with pull-to-refresh and
 * load-more. initData stores the village id and calls autoRefresh, which drives the refresh
 * listener into refreshData, while reaching the end of the list calls loadMoreData. Both send the
 * same 20-item page request and share the page field: refresh resets it to 1 and replaces the
 * adapter's list, and load-more advances it and appends. A response flagged as the last page
 * closes further loading, and tapping an item opens its H5 URL in ActivityWeb.
 */
package com.teldetia.property.ui.events;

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
import com.teldetia.property.ui.login.ActivityWeb;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.PageData;
import com.teldetia.property.ui.main.DataBeanEvents;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;

public class ActivityEvents extends BaseActivity {

    private String village_id;
    /**
     * Page number of the most recent request, set to 1 by refreshData and advanced by
     * loadMoreData. Load-more therefore builds on the position left by the last successful
     * refresh.
     */
    private int page;

    private AdapterBroccoliEvents adapterEvents;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activitys;
    }

    @Override
    protected void initViews() {
        setBar("物业动态");
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rcv.setItemAnimator(new DefaultItemAnimator());

        // The adapter is stored in the field within the same call, so the click listener and both
        // request callbacks use this one instance.
        rcv.setAdapter(adapterEvents = new AdapterBroccoliEvents());
        adapterEvents.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped position's item supplies the URL passed under the "url" extra.
                startActivity(new Intent(mContext, ActivityWeb.class).putExtra("url", adapterEvents.getItem(position).getH5Url()));
            }
        });

        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });
    }

    private void refreshData() {
        // Restarting at page 1 discards any earlier position, so a refresh after two loads asks
        // for page 1 again.
        page = 1;
        OkGo.<ComRespons<PageData<DataBeanEvents>>>post(Api.getNewsList)
                .tag(this)
                .params("token", App.token)
                .params("size", 20)
                .params("page", page)
                .params("village_id", village_id)
                .execute(new JsonCallback<ComRespons<PageData<DataBeanEvents>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataBeanEvents>>> response) {
                        // Replaces the whole list rather than appending, so refreshed results do
                        // not sit on top of old rows.
                        adapterEvents.setNewInstance(response.body().data.getContent());
                        if (response.body().data.isLastPageNumber()) {
                            // When the first page is already the last, load-more is closed off at
                            // once.
                            refresh.finishRefreshWithNoMoreData();
                        } else {
                            refresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataBeanEvents>>> response) {
                        super.onError(response);
                        // page stays at 1 on failure, and false marks the refresh as unsuccessful.
                        refresh.finishRefresh(false);
                    }
                });

    }

    private void loadMoreData() {
        // Incremented before sending, so if page 2 was the last one loaded, this request asks for
        // page 3.
        page++;
        OkGo.<ComRespons<PageData<DataBeanEvents>>>post(Api.getNewsList)
                .tag(this)
                .params("token", App.token)
                .params("size", 20)
                .params("page", page)
                .params("village_id", village_id)
                .execute(new JsonCallback<ComRespons<PageData<DataBeanEvents>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataBeanEvents>>> response) {
                        adapterEvents.addData(response.body().data.getContent());
                        if (response.body().data.isLastPageNumber()) {
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            refresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataBeanEvents>>> response) {
                        super.onError(response);
                        // Rolls back the increment so the next attempt requests the same page: 3
                        // drops back to 2, and the retry asks for 3 again.
                        page--;
                        refresh.finishLoadMore(false);
                    }
                });
    }

    @Override
    protected void initData() {
        // The village id must be set before autoRefresh, because the refresh request reads it as a
        // parameter.
        village_id = App.getDvillage();
        refresh.autoRefresh();
    }
}
