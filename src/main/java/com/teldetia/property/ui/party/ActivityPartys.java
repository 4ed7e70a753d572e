/*
 * Shows a paged list of party news for the user's current village and opens a tapped item's H5
 * page in ActivityWeb. The list has a divider and the default item animator. Its adapter starts
 * out holding placeholder items. initData reads the village id and calls autoRefresh, which
 * reaches refreshData for page 1. Load-more gestures go to loadMoreData, which shares the page
 * counter. Both requests post token, size 20, page and village_id to the party news endpoint.
 */
package com.teldetia.property.ui.party;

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
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;

public class ActivityPartys extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView            rcv;
    @BindView(R.id.refresh)
    SmartRefreshLayout      refresh;
    /**
     * Built in initViews; its initial data comes from DataProvide until a successful refresh
     * replaces it.
     */
    private AdapterPartys adapterPartys;
    private String                   village_id;
    /**
     * Last page number requested: set to 1 by refreshData, raised by loadMoreData, and lowered
     * again when a load-more fails.
     */
    private int                      page;

    @Override
    protected void initViews() {
        setBar("社区党建");
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        rcv.setItemAnimator(new DefaultItemAnimator());
        // Unlike a plain adapter, this one begins with placeholder entries, so the list is not
        // empty before the first response.
        adapterPartys = new AdapterPartys();
        rcv.setAdapter(adapterPartys);
        adapterPartys.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads the clicked DataBeanPartys by position and passes its H5 URL as the "url"
                // extra.
                startActivity(new Intent(mContext, ActivityWeb.class)
                        .putExtra("url", adapterPartys.getItem(position).getH5_url()));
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

    private void refreshData() {
        // Restarting at 1 means the next loadMoreData requests page 2.
        page = 1;
        OkGo.<ComRespons<PageData<DataBeanPartys>>>post(Api.getPartyNewsList).tag(this)
             .params("token", App.token)
             .params("size", 20)
             .params("page", page)
             .params("village_id", village_id)
             .execute(new JsonCallback<ComRespons<PageData<DataBeanPartys>>>() {
                 @Override
                 public void onSuccess(Response<ComRespons<PageData<DataBeanPartys>>> response) {
                     // setNewInstance swaps out everything, including the placeholder items the
                     // adapter started with.
                     adapterPartys.setNewInstance(response.body().data.getContent());
                     // When the first page is already the last, load-more is disabled straight
                     // away.
                     if (response.body().data.isLastPageNumber()) {
                         refresh.finishRefreshWithNoMoreData();
                     } else {
                         refresh.finishRefresh();
                     }
                 }

                 @Override
                 public void onError(Response<ComRespons<PageData<DataBeanPartys>>> response) {
                     super.onError(response);
                     // Marks the refresh as failed. If no refresh has ever succeeded, the
                     // placeholder items remain.
                     refresh.finishRefresh(false);
                 }
             });
    }

    private void loadMoreData() {
        // Incremented before the request so the request carries the next page. For example, page 1
        // becomes 2.
        page++;
        OkGo.<ComRespons<PageData<DataBeanPartys>>>post(Api.getPartyNewsList).tag(this)
             .params("token", App.token)
             .params("size", 20)
             .params("page", page)
             .params("village_id", village_id)
             .execute(new JsonCallback<ComRespons<PageData<DataBeanPartys>>>() {
                 @Override
                 public void onSuccess(Response<ComRespons<PageData<DataBeanPartys>>> response) {
                     // Appends the new page below the rows already loaded.
                     adapterPartys.addData(response.body().data.getContent());
                     if (response.body().data.isLastPageNumber()) {
                         refresh.finishLoadMoreWithNoMoreData();
                     } else {
                         refresh.finishLoadMore();
                     }
                 }

                 @Override
                 public void onError(Response<ComRespons<PageData<DataBeanPartys>>> response) {
                     super.onError(response);
                     // Undoes the increment so retrying requests the same page instead of skipping
                     // it.
                     page--;
                     refresh.finishLoadMore(false);
                 }
             });
    }

    @Override
    protected void initData() {
        // Set before autoRefresh because refreshData sends this value as village_id.
        village_id = App.getDvillage();
        // Works only because initViews already registered the listener that routes refresh to
        // refreshData.
        refresh.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_activitys;
    }
}
