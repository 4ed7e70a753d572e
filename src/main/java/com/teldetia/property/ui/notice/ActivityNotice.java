/*
 * Shows a paged list of notices for the user's current village and opens a tapped notice's H5 page
 * in ActivityWeb. initViews sets up the list and the refresh/load-more listener. initData then
 * reads the village id and calls autoRefresh, which reaches refreshData and loads page 1. Later
 * load-more gestures go to loadMoreData, which moves the shared page counter forward. Both
 * requests send the same token, size 20, page and village_id parameters and are tagged with this
 * activity.
 */
package com.teldetia.property.ui.notice;

import android.content.Intent;
import android.view.View;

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

import java.util.ArrayList;

public class ActivityNotice extends BaseActivity {

    @BindView(R.id.rcv)
    RecyclerView   rcv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Created in initViews with an empty list, so rows appear only after the first refresh
     * succeeds.
     */
    private AdapterNotice adapterNotice;
    private String        village_id;
    /**
     * Last page number requested. refreshData resets it to 1; loadMoreData raises it before the
     * request and lowers it again on error.
     */
    private int           page;

    @Override
    protected void initViews() {
        setBar("公告列表");
        adapterNotice = new AdapterNotice(new ArrayList<>());
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv.setAdapter(adapterNotice);
        adapterNotice.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's current data, so the tapped DataNotice's H5 URL
                // goes to ActivityWeb as the "url" extra.
                startActivity(new Intent(mContext, ActivityWeb.class)
                        .putExtra("url", adapterNotice.getItem(position).getH5Url()));
            }
        });
        // Both gestures share page and adapterNotice, so a refresh restarts paging that load-more
        // continues.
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
        // Raised before the request is built, so right after a refresh (page 1) the first
        // load-more asks for page 2.
        page++;
        OkGo.<ComRespons<PageData<DataNotice>>>post(Api.getNoticeList).tag(this)
             .params("token", App.token)
             .params("size", 20)
             .params("page", page)
             .params("village_id", village_id)
             .execute(new JsonCallback<ComRespons<PageData<DataNotice>>>() {
                 @Override
                 public void onSuccess(Response<ComRespons<PageData<DataNotice>>> response) {
                     // Appends to the rows already shown rather than replacing them.
                     adapterNotice.addData(response.body().data.getContent());
                     // On the server's last page, further load-more triggers stop; otherwise the
                     // footer resets for the next page.
                     if (response.body().data.isLastPageNumber()) {
                         refresh.finishLoadMoreWithNoMoreData();
                     } else {
                         refresh.finishLoadMore();
                     }
                 }

                 @Override
                 public void onError(Response<ComRespons<PageData<DataNotice>>> response) {
                     super.onError(response);
                     // Rolls the counter back so a failed page 3 is asked for as page 3 again next
                     // time.
                     page--;
                     refresh.finishLoadMore(false);
                 }
             });
    }

    private void refreshData() {
        // Reset before the request so a later loadMoreData continues from page 2.
        page = 1;
        OkGo.<ComRespons<PageData<DataNotice>>>post(Api.getNoticeList).tag(this)
             .params("token", App.token)
             .params("size", 20)
             .params("page", page)
             .params("village_id", village_id)
             .execute(new JsonCallback<ComRespons<PageData<DataNotice>>>() {
                 @Override
                 public void onSuccess(Response<ComRespons<PageData<DataNotice>>> response) {
                     // Replaces the whole list, dropping any pages appended earlier.
                     adapterNotice.setNewInstance(response.body().data.getContent());
                     if (response.body().data.isLastPageNumber()) {
                         // Covers the case where page 1 is already the last, so load-more is not
                         // offered at all.
                         refresh.finishRefreshWithNoMoreData();
                     } else {
                         refresh.finishRefresh();
                     }
                 }

                 @Override
                 public void onError(Response<ComRespons<PageData<DataNotice>>> response) {
                     super.onError(response);
                     // Reports the refresh as failed; rows already shown stay as they were.
                     refresh.finishRefresh(false);
                 }
             });
    }


    @Override
    protected void initData() {
        // Must be set before autoRefresh, because the refresh request reads village_id.
        village_id = App.getDvillage();
        // Loads data only through the refresh listener that initViews registers.
        refresh.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }
}
