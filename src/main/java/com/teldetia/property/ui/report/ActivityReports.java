/*
 * Shows a paged list of reports, 20 per request, with pull-to-refresh and load-more. A refresh
 * resets page to 1 and replaces the adapter data, while load-more advances page and appends; the
 * server's last-page flag decides whether further loading is offered. Tapping a row opens
 * ActivityReportDetail with the row id as the "code" extra. The add button goes through the
 * SingleClick aspect: a static join point built once at class load, a cached annotation and an
 * AddReportClosure that carries the activity, view and join point to addReportBody. An EventBus
 * event with the add-report code triggers a fresh refresh.
 */
package com.teldetia.property.ui.report;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityReports extends BaseActivity {

    /**
     * Filled by reflection the first time addReport runs and reused on later clicks.
     */
    private static Annotation singleClickAnnotation;
    /**
     * Built once in the static initializer and shared by every click on the add button.
     */
    private static JoinPoint.StaticPart addReportJoinPoint = null;

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.rtv_add)
    RTextView rtvAdd;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private AdapterReport adapterReport;

    /**
     * The last page number requested; refreshData sets it to 1 and each load-more adds one.
     */
    private int page;

    static {
        initJoinPoints();
    }

    // Static join point describing addReport(View) for the single-click aspect
    private static void initJoinPoints() {
        // Describes addReport(View) as a method-execution join point, so the aspect can be given a
        // signature for the method it wraps.
        Factory factory = new Factory("ActivityReports.java", ActivityReports.class);
        addReportJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addReport", "com.teldetia.property.ui.report.ActivityReports",
                        "android.view.View", "view", "", "void"), 139);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reports;
    }

    @Override
    protected void initViews() {
        setBar("投诉举报");
        EventBus.getDefault().register(this);
        rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(adapterReport = new AdapterReport(new ArrayList<>()));
        adapterReport.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                startActivity(new Intent(mContext, ActivityReportDetail.class)
                        .putExtra("code", adapterReport.getItem(position).getId()));
            }
        });
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    private void loadMoreData() {
        // The counter is raised before the request is sent; after a first refresh the first
        // load-more asks for page 2.
        page++;
        OkGo.<ComRespons<PageData<DataReport>>>post(Api.getReportList)
                .tag(this)
                .params("token", App.token)
                .params("page", page)
                .params("size", 20)
                .execute(new JsonCallback<ComRespons<PageData<DataReport>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataReport>>> response) {
                        // Appends to the rows already shown rather than replacing them.
                        adapterReport.addData(response.body().data.getContent());
                        if (response.body().data.isLastPageNumber()) {
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            refresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataReport>>> response) {
                        super.onError(response);
                        // A failed load-more is closed as no more data, which stops the footer
                        // from retrying on its own.
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                });
    }

    private void refreshData() {
        // A refresh always restarts from the first page, whatever the earlier load-more calls
        // reached.
        page = 1;
        OkGo.<ComRespons<PageData<DataReport>>>post(Api.getReportList)
                .tag(this)
                .params("token", App.token)
                .params("page", page)
                .params("size", 20)
                .execute(new JsonCallback<ComRespons<PageData<DataReport>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataReport>>> response) {
                        // Replaces all rows, dropping any pages that were appended before.
                        adapterReport.setNewInstance(response.body().data.getContent());
                        if (response.body().data.isLastPageNumber()) {
                            refresh.finishRefreshWithNoMoreData();
                        } else {
                            refresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataReport>>> response) {
                        super.onError(response);
                        // A failed refresh is also closed as no more data, so the list is not
                        // offered more pages after the error.
                        refresh.finishRefreshWithNoMoreData();
                    }
                });
    }

    @Override
    protected void initData() {
        refresh.autoRefresh();
    }

    @OnClick(R.id.rtv_add)
    public void onViewClicked(View view) {
        addReport(view);
    }

    // Routed through the single-click aspect, which decides whether the body runs
    @SingleClick
    private void addReport(View view) {
        try {
            // The activity is both this and target of the join point, and the clicked view is its
            // only argument.
            JoinPoint point = Factory.makeJP(addReportJoinPoint, this, this, view);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            // The order here is the one AddReportClosure.run reads: the activity at index 0, the
            // view at index 1 and the join point at index 2.
            Object[] state = {this, view, point};
            ProceedingJoinPoint proceedingPoint = new AddReportClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            // The reflective lookup runs only while the cache is empty; later clicks use the
            // stored annotation.
            if (annotation == null) {
                annotation = ActivityReports.class.getDeclaredMethod("addReport", View.class)
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            // The aspect decides whether the wrapped call proceeds, and addReportBody runs only if
            // it does.
            aspect.aroundJoinPoint(proceedingPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            // Any Throwable from the aspect or the body is passed on unchanged rather than
            // wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Holds the real work of the add button, reached only through AddReportClosure when the aspect
     * proceeds.
     */
    static final void addReportBody(ActivityReports reports, View view, JoinPoint point) {
        reports.goActivity(ActivityAddReport.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event == null) return;
        if (event.getCode() == ComExtras.EVENT_CODE_ADD_REPORT) {
            refresh.autoRefresh();
        }
    }

    /**
     * The cast to T is erased, so the original throwable, checked or not, leaves unchanged; the
     * RuntimeException return type lets callers write throw rethrow(...) to end the block.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
