/*
 * Shows one repair request, loaded from the server by the id passed in the "code" extra, and lets
 * the user rate it or report it as unresolved. Every load goes through the pull-to-refresh layout:
 * autoRefresh fires its listener, the listener calls queryDetail, and setFixInfo then fills the
 * header, the evaluation block, the photo grid and the step list before closing the refresh. The
 * record id is kept as the tag of tvId, and later calls read it back from there, so they need a
 * successful detail load first. An unresolved report is collected by ActivityDealDialog, returned
 * through onActivityResult, posted, and followed by a reload.
 */
package com.teldetia.property.ui.fix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.common.DataProvide;
import com.teldetia.property.ui.evaluate.ActivityEvaluate;
import com.teldetia.property.ui.report.ActivityDealDialog;
import com.teldetia.property.ui.report.AdapterDealStep;
import com.teldetia.property.ui.report.AdapterImg;
import com.teldetia.property.ui.report.DataDealStep;
import com.teldetia.property.utils.MStatusBarUtils;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.net.JsonCallback;
import com.teldetia.property.utils.wdigit.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 报修详情类
 */
public class ActivityFixDetail extends BaseActivity {

    @BindView(R.id.cl_evaluate)
    RConstraintLayout clEvaluate;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_id)
    RTextView tvId;//编号
    @BindView(R.id.tv_time)
    TextView tvTime;//时间
    @BindView(R.id.tv_building)
    TextView tvBuilding;//楼宇
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rcv_step)
    RecyclerView rcvStep;
    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.deal)
    Group deal;
    @BindView(R.id.tv_evaluate)
    RTextView tvEvaluate;
    @BindView(R.id.tv_rat)
    TextView tvRat;
    private AdapterDealStep adapterDealStep;
    private String id;
    private AdapterImg adapterImg;
    /**
     * Holds one LocalMedia for each image URL shown in rcvImg, in the same order, so an adapter
     * position can be passed straight to the external preview.
     */
    private List<LocalMedia> previewList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fix_detail;
    }

    @Override
    protected void initStatusBar() {
        //初始化状态栏
        MStatusBarUtils.setStatusBarTransparent(this, false);
    }

    @Override
    protected void initViews() {
        setBar("报修详情");
        // Registered here and unregistered in onDestroy; the subscriber below reloads the detail
        // on an evaluation event.
        EventBus.getDefault().register(this);
        rcvImg.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcvImg.setAdapter(adapterImg = new AdapterImg(new ArrayList<>()));
        // The position comes from the image adapter but indexes previewList, which works because
        // setImgList builds both lists from the same filtered URLs.
        adapterImg.setOnItemClickListener((adapter, view, position) -> PictureSelector.create(ActivityFixDetail.this)
                .themeStyle(R.style.picture_default_style)
                .openExternalPreview(position, previewList));//图片预览
        rcvStep.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rcvStep.setAdapter(adapterDealStep = new AdapterDealStep(new ArrayList<>()));
        adapterDealStep.setActivity(ActivityFixDetail.this);

        // A manual pull and refresh.autoRefresh() both end up here, so every detail load runs
        // through queryDetail.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                queryDetail();
            }
        });
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("code");
        // Without an id nothing is requested and the screen keeps its empty layout.
        if (StringUtil.isEmpty(id)) return;
        refresh.autoRefresh();
    }

    /**
     * 获取维修详情
     */
    private void queryDetail() {
        OkGo.<ComRespons<DataFixDetail>>post(Api.getEventInfo)
                .tag(this)
                .params("token", App.token)
                .params("id", id)
                .execute(new JsonCallback<ComRespons<DataFixDetail>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<DataFixDetail>> response) {
                        // On success, closing the refresh is left to setFixInfo.
                        setFixInfo(response.body().data);
                    }

                    @Override
                    public void onError(Response<ComRespons<DataFixDetail>> response) {
                        showToast("数据加载失败");
                        // The spinner is closed here because setFixInfo, which normally closes it,
                        // is not reached on failure.
                        refresh.finishRefresh();
                    }
                });
    }

    private void setFixInfo(DataFixDetail data) {
        refresh.finishRefresh();
        tvId.setText(data.getEvent_num());
        // The record id is stored as the view's tag; setDealResult and goEvaluate read it back
        // with getTag().toString().
        tvId.setTag(data.getId());
        tvTime.setText(data.getCreate_time());
        tvBuilding.setText(data.getHouse());
        tvContent.setText(data.getContent());
        tvType.setText(data.getEvent_type_name());
        int status = data.getStatus();
        // The action button group is shown only for status 2 and hidden for every other status,
        // including after a reload that changed it.
        deal.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        setEvaluate(data);
        setImgList(data.getEvent_img_list());
        setStep(data.getEvent_record_list());
    }

    private void setEvaluate(DataFixDetail data) {
        // When is_score is false the block is hidden and the method returns before touching its
        // old text and rating.
        clEvaluate.setVisibility(data.getIs_score() ? View.VISIBLE : View.GONE);
        if (!data.getIs_score()) return;
        tvEvaluate.setText(data.getScore_desc());
        tvRat.setText(DataProvide.getRatName(data.getScore_star()));
        ratingBar.setRating(Float.valueOf(data.getScore_star()));
    }

    /**
     * 设置处理步骤
     */
    private void setStep(List<DataDealStep> step) {
        // A null list is replaced by an empty one so the adapter clears the old steps instead of
        // keeping them.
        if (step == null) step = new ArrayList<>();
        adapterDealStep.setNewInstance(step);
    }

    /**
     * 设置图片
     */
    private void setImgList(List<DataFixDetail.EventImgListBean> imgs) {
        // On null, the previous images and preview entries are left as they were.
        if (imgs == null) return;
        previewList.clear();
        List<String> list = new ArrayList<>();
        for (DataFixDetail.EventImgListBean img : imgs) {
            // An empty URL is skipped in both lists at once, keeping their indexes aligned; for
            // example [a, "", b] gives two entries, and tapping position 1 previews b.
            if (StringUtil.isEmpty(img.getImg_url())) continue;
            LocalMedia media = new LocalMedia();
            media.setPath(img.getImg_url());
            previewList.add(media);//设置预览
            list.add(img.getImg_url());
        }
        adapterImg.setNewInstance(list);
    }

    @OnClick({R.id.rtv_down, R.id.rtv_down_un})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_down://评价
                goEvaluate();
                break;
            case R.id.rtv_down_un://未解决
                // Opens ActivityDealDialog for a result; its answer arrives in onActivityResult
                // under INTENT_DEAL_RESULT.
                goActivityForReselt(ActivityDealDialog.class, ComExtras.INTENT_DEAL_RESULT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result that carries an Intent is handled; any other result is ignored.
        if (resultCode != Activity.RESULT_OK) return;
        if (data == null) return;
        if (requestCode == ComExtras.INTENT_DEAL_RESULT) {
            String resultValue = data.getStringExtra("value");//未处理详情
            String imageIds = data.getStringExtra("IMAGE_IDS");//图片
            // An empty description is dropped here, so nothing is posted without one.
            if (StringUtil.isEmpty(resultValue)) return;
            setDealResult(resultValue, imageIds);
        }
    }

    /**
     * 未处理结果
     */
    private void setDealResult(String value, String imgs) {
        // Posts the report for the record id kept on tvId; since onActivityResult has already
        // rejected an empty value, this caller always sends type 2.
        OkGo.<ComRespons<Void>>post(Api.setEventResult)
                .tag(this)
                .params("token", App.token)
                .params("id", tvId.getTag().toString())
                .params("type", StringUtil.isEmpty(value) ? 1 : 2)
                .params("desc", value)
                .params("img_urls", imgs)
                .execute(new DialogCallback<ComRespons<Void>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        // Reloading fetches the new status and steps from the server instead of
                        // patching the views locally.
                        refresh.autoRefresh();
                    }
                });
    }

    /**
     * 去评价
     */
    private void goEvaluate() {
        // Both stay empty strings when no step names a worker, and are sent that way.
        String name = "", headImg = "";
        // The first step in adapter order with a non-empty worker name supplies both extras; later
        // steps are ignored.
        for (DataDealStep step : adapterDealStep.getData()) {
            if (!StringUtil.isEmpty(step.getWorker_name())) {
                name = step.getWorker_name();
                headImg = step.getWorker_head_image();
                break;
            }
        }

        // No result is requested, so this screen is not updated through onActivityResult after
        // rating.
        startActivity(new Intent(mContext, ActivityEvaluate.class)
                .putExtra("id", tvId.getTag().toString())
                .putExtra("type", 1)
                .putExtra("value", name)
                .putExtra("head", headImg)
        );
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
            case ComExtras.EVENT_CODE_EVALUATE://刷新详情
                refresh.autoRefresh();
                break;
        }
    }
}
