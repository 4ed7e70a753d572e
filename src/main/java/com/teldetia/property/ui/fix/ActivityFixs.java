/*
 * Lists the user's repair requests page by page and opens the detail screen for a tapped row, or
 * the add screen from the add button. The refresh layout drives loading: a pull calls refreshData,
 * which resets page to 1 and replaces the items, and reaching the bottom calls loadMoreData, which
 * increments page and appends. Both request 20 items. The add button goes through a SingleClick
 * around-advice built from a static join point, a cached annotation and a closure, so repeated
 * taps can be filtered before goActivity runs. An EVENT_CODE_ADD_FIX event triggers a reload.
 */
package com.teldetia.property.ui.fix;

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

/**
 * 报修类
 */
public class ActivityFixs extends BaseActivity {

    /**
     * Filled by reflection on the first addFix call and reused for every later call.
     */
    private static Annotation singleClickAnnotation;
    /**
     * Set once in the static initializer below; it describes addFix as a method-execution join
     * point and is passed to each Factory.makeJP call.
     */
    private static JoinPoint.StaticPart addFixStaticPart = null;

    @BindView(R.id.rtv_add)
    RTextView rtv_add;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private AdapterFix adapterFix;
    private int page;

    static {
        initStaticParts();
    }

    // join point description of addFix, used by the single-click aspect
    private static void initStaticParts() {
        // The signature is given as strings: declaring type, method name "addFix", one View
        // parameter named view, and a void return.
        Factory factory = new Factory("ActivityFixs.java", ActivityFixs.class);
        addFixStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addFix", "com.teldetia.property.ui.fix.ActivityFixs", "android.view.View",
                        "view", "", "void"), 148);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reports;
    }

    @Override
    protected void initViews() {
        setBar("报事报修");
        rtv_add.setText("添加报事报修");
        EventBus.getDefault().register(this);
        rcv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcv.setItemAnimator(new DefaultItemAnimator());
        rcv.setAdapter(adapterFix = new AdapterFix(new ArrayList<>()));
        adapterFix.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row's id is passed under "code", the key ActivityFixDetail reads in
                // initData.
                startActivity(new Intent(mContext, ActivityFixDetail.class)
                        .putExtra("code", adapterFix.getItem(position).getId()));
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
        // Incremented before the request, so the first load-more after a refresh asks for page 2.
        page++;
        OkGo.<ComRespons<PageData<DataFix>>>post(Api.getEventList)
                .tag(this)
                .params("token", App.token)
                .params("page", page)
                .params("size", 20)
                .execute(new JsonCallback<ComRespons<PageData<DataFix>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataFix>>> response) {
                        adapterFix.addData(response.body().data.getContent());
                        // The page wrapper's isLastPageNumber decides whether the footer closes
                        // normally or is marked as having no more data, which stops further
                        // load-more triggers.
                        if (response.body().data.isLastPageNumber()) {
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            refresh.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataFix>>> response) {
                        super.onError(response);
                        // A failed page closes the footer as having no more data; page keeps its
                        // incremented value until the next refresh resets it to 1.
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                });
    }

    private void refreshData() {
        // Reset before the request so that later load-more calls count on from the first page.
        page = 1;
        OkGo.<ComRespons<PageData<DataFix>>>post(Api.getEventList)
                .tag(this)
                .params("token", App.token)
                .params("page", page)
                .params("size", 20)
                .execute(new JsonCallback<ComRespons<PageData<DataFix>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<PageData<DataFix>>> response) {
                        // setNewInstance replaces the whole list, dropping any pages appended
                        // earlier.
                        adapterFix.setNewInstance(response.body().data.getContent());
                        if (response.body().data.isLastPageNumber()) {
                            refresh.finishRefreshWithNoMoreData();
                        } else {
                            refresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Response<ComRespons<PageData<DataFix>>> response) {
                        super.onError(response);
                        refresh.finishRefreshWithNoMoreData();
                    }
                });
    }

    @Override
    protected void initData() {
        // The first load goes through autoRefresh, which shows the header and reaches refreshData
        // through the listener.
        refresh.autoRefresh();
    }

    @OnClick(R.id.rtv_add)
    public void onViewClicked(View view) {
        // The click is routed through addFix instead of calling goActivity directly, so the
        // SingleClick advice sees every tap.
        addFix(view);
    }

    /**
     * 添加报修，经单击切面防止重复点击
     */
    @SingleClick
    private void addFix(View view) {
        // Builds the join point and closure and lets SingleClickAspectJ decide whether to proceed.
        // Proceeding runs addFixBody.
        try {
            // Each call builds a new join point with this activity as both this and target, and
            // the tapped view as its argument.
            JoinPoint joinPoint = Factory.makeJP(addFixStaticPart, this, this, view);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new AddFixClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            // The annotation lookup runs only while the static cache is empty.
            if (annotation == null) {
                annotation = ActivityFixs.class.getDeclaredMethod("addFix", View.class).getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            // The aspect decides whether to call proceed; if it does not, the tap has no effect.
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is passed on unchanged through rethrow instead of
            // being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * The actual click body, reached only through AddFixClosure.
     */
    static final void addFixBody(ActivityFixs fixs, View view, JoinPoint joinPoint) {
        // The list here is reloaded only by a pull or an EVENT_CODE_ADD_FIX event, not by
        // returning from the add screen.
        fixs.goActivity(ActivityAddFix.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event == null) return;
        switch (event.getCode()) {
            case ComExtras.EVENT_CODE_ADD_FIX://刷新
                refresh.autoRefresh();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
