/*
 * Shows a paged list of the user's visitor passes and lets the user view, reissue or delete each
 * one. Pages of 20 come from the visitor-list endpoint. A pull-to-refresh resets the page counter
 * to 1 and replaces the adapter's data, while a load-more bumps the counter and appends. Row
 * button taps are routed by view id; view and reissue hand the item to the next screen as JSON
 * under the "json" extra. Deleting, and an add-visitor event received over EventBus, both call
 * autoRefresh, which reloads from page 1 through the refresh listener.
 */
package com.teldetia.property.ui.pass;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.common.PageData;
import com.teldetia.property.utils.JsonUtil;
import com.teldetia.property.utils.MStatusBarUtils;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.net.JsonCallback;
import com.xuexiang.xaop.annotation.SingleClick;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityVisitorPassManage extends BaseActivity {

    @BindView(R.id.rtv_add)
    RTextView rtvAdd;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private AdapterVisitorPass adapterVisitorPass;
    /**
     * Number of the last page requested, starting at 1; refreshData sets it to 1 and loadMoreData
     * increments it, so both share the same counter.
     */
    private int page;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_pass_manage;
    }


    @Override
    protected void initStatusBar() {
        MStatusBarUtils.setStatusBarTransparent(this, true);
    }


    @Override
    protected void initViews() {
        // The activity is registered with EventBus from here until onDestroy unregisters it, so
        // onEventMainThread only fires while the screen exists.
        setBar("访客通行");
        //注册EventBus
        EventBus.getDefault().register(this);

        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(adapterVisitorPass = new AdapterVisitorPass(new ArrayList<>()));
        adapterVisitorPass.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter, so the item is the row whose button was
                // tapped.
                DataVisitor item = adapterVisitorPass.getItem(position);
                // Only the three row buttons are handled; a child click from any other view id
                // does nothing.
                switch (view.getId()) {
                    case R.id.rtv_show:
                        showPassDetail(view, item);
                        break;
                    case R.id.rtv_again:
                        againPass(view, item);
                        break;
                    case R.id.rtv_delete:
                        deletePass(view, item);
                        break;
                    default:
                        break;
                }
            }
        });
        // Shown whenever the adapter's list is empty, for example when a refresh returns no
        // content.
        adapterVisitorPass.setEmptyView(R.layout.common_empty);
        // Both pull gestures arrive here, and every autoRefresh call in this class also ends in
        // onRefresh.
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
        // The counter moves before the request is sent, so after a refresh (page 1) the first
        // load-more asks for page 2. On error the counter stays advanced, but the footer is closed
        // with no more data, so only a refresh starts loading again.
        page++;
        OkGo.<ComRespons<PageData<DataVisitor>>>post(Api.getVisitorList)
                .tag(this)
                .params("token", App.token)
                .params("size", 20)
                .params("page", page)
                .execute(new JsonCallback<ComRespons<PageData<DataVisitor>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataVisitor>>> response) {
                        // New rows are appended after the ones already shown.
                        adapterVisitorPass.addData(response.body().data.getContent());
                        // The server's last-page flag decides whether the footer keeps offering
                        // more rows.
                        if (response.body().data.isLastPageNumber()) {
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            refresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataVisitor>>> response) {
                        super.onError(response);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                });
    }

    private void refreshData() {
        // A refresh always starts over from the first page, whatever was loaded before.
        page = 1;
        OkGo.<ComRespons<PageData<DataVisitor>>>post(Api.getVisitorList)
                .tag(this)
                .params("token", App.token)
                .params("size", 20)
                .params("page", page)
                .execute(new JsonCallback<ComRespons<PageData<DataVisitor>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataVisitor>>> response) {
                        // setNewInstance replaces the whole list instead of appending to it.
                        adapterVisitorPass.setNewInstance(response.body().data.getContent());
                        if (response.body().data.isLastPageNumber()) {
                            refresh.finishRefreshWithNoMoreData();
                        } else {
                            refresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataVisitor>>> response) {
                        super.onError(response);
                        // On failure the spinner is stopped and the rows already shown are kept.
                        refresh.finishRefresh();
                    }
                });
    }

    @SingleClick
    private void deletePass(View view, DataVisitor item) {
        // The progress dialog comes from DialogCallback. On success the whole list is reloaded
        // from page 1 rather than removing the row locally.
        OkGo.<ComRespons<Void>>post(Api.delVisitor)
                .tag(this)
                .params("token", App.token)
                .params("id", item.getId())
                .execute(new DialogCallback<ComRespons<Void>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        showToast("删除成功");
                        refresh.autoRefresh();
                    }

                });
    }

    /**
     * SingleClick drops repeated taps that come in quick succession, so a double tap opens one
     * screen.
     */
    @SingleClick
    private void againPass(View view, DataVisitor item) {
        // The item goes over as JSON under the "json" extra; ActivityAddVisitor reads the same
        // key in initIntent.
        startActivity(new Intent(mContext, ActivityAddVisitor.class).putExtra("json", JsonUtil.toJson(item)));
    }

    @SingleClick
    private void showPassDetail(View view, DataVisitor item) {
        // The same "json" key is read back by ActivityVisitorsPass in its initData.
        startActivity(new Intent(mContext, ActivityVisitorsPass.class).putExtra("json", JsonUtil.toJson(item)));
    }


    @Override
    protected void initData() {
        // The first load goes through the refresh animation and onRefresh, and so through
        // refreshData.
        refresh.autoRefresh();
    }

    @OnClick(R.id.rtv_add)
    public void onViewClicked() {
        goActivity(ActivityAddVisitor.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Null events are ignored.
        if (event == null) {
            return;
        }
        switch (event.getCode()) {
            // Only the add-visitor event is handled: the list reloads so the new pass appears.
            // Other codes are ignored.
            case ComExtras.EVENT_CODE_ADD_VISITOR:
                refresh.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销
        EventBus.getDefault().unregister(this);
    }
}
