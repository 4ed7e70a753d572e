/*
 * Shows the details of one report, identified by the "code" intent extra, and lets the user submit
 * a handling result or open an evaluation screen. A pull-to-refresh calls queryDetail, and its
 * response fans out through setReportInfo to the header fields, the image grid, the step timeline
 * and the evaluation block. The server id returned by that load is kept as the tag of tvId, so
 * setDealResult and goEvaluate depend on a successful load having happened first. After a handling
 * result is posted, or after an EventBus event with the evaluate code, the screen reloads through
 * the same refresh path. The EventBus subscription opens in initViews and closes in onDestroy.
 */
package com.teldetia.property.ui.report;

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

public class ActivityReportDetail extends BaseActivity {


    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    @BindView(R.id.rcv_step)
    RecyclerView rcvStep;
    @BindView(R.id.tv_id)
    RTextView tvId;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_building)
    TextView tvBuilding;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.deal)
    Group deal;
    @BindView(R.id.tv_evaluate)
    RTextView tvEvaluate;
    @BindView(R.id.cl_evaluate)
    RConstraintLayout clEvaluate;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_rat)
    TextView tvRat;

    private AdapterImg adapterImg;
    private AdapterDealStep adapterDealStep;
    private String id;
    /**
     * Kept index-aligned with the data of adapterImg, because setImgList fills both from the same
     * filtered URLs, so a tapped grid position can be used directly as the preview index.
     */
    private List<LocalMedia> previewList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void initStatusBar() {
        MStatusBarUtils.setStatusBarTransparent(this, false);
    }

    @Override
    protected void initViews() {
        setBar("投诉详情");
        EventBus.getDefault().register(this);

        rcvImg.setLayoutManager(new GridLayoutManager(mContext, 3));
        rcvImg.setAdapter(adapterImg = new AdapterImg(new ArrayList<>()));
        // The adapter position indexes previewList, which works only because empty URLs are
        // dropped from both lists together in setImgList.
        adapterImg.setOnItemClickListener((adapter, view, position) ->
                PictureSelector.create(ActivityReportDetail.this)
                        .themeStyle(R.style.picture_default_style)
                        .openExternalPreview(position, previewList));
        rcvStep.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcvStep.setAdapter(adapterDealStep = new AdapterDealStep(new ArrayList<>()));
        adapterDealStep.setActivity(this);
        // Every reload goes through this listener, whether it comes from a pull gesture or from
        // autoRefresh after initial load, after a submitted result or after an evaluate event.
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
        // Without an id the refresh is never started, so the screen keeps its empty layout.
        if (StringUtil.isEmpty(id)) return;
        refresh.autoRefresh();
    }

    private void queryDetail() {
        OkGo.<ComRespons<DataReportDetail>>post(Api.getReportInfo)
                .tag(this)
                .params("token", App.token)
                .params("id", id)
                .execute(new JsonCallback<ComRespons<DataReportDetail>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<DataReportDetail>> response) {
                        // The data object goes straight to setReportInfo, which also ends the
                        // refresh animation on this success path.
                        setReportInfo(response.body().data);
                    }

                    @Override
                    public void onError(Response<ComRespons<DataReportDetail>> response) {
                        showToast("数据加载失败");
                        // The error path must end the refresh itself, because setReportInfo, which
                        // does so on success, is not reached here.
                        refresh.finishRefresh();
                    }
                });
    }

    private void setReportInfo(DataReportDetail data) {
        refresh.finishRefresh();
        tvId.setText(data.getReport_num());
        // Holds the server id that later identifies this report when posting a result or opening
        // the evaluation.
        tvId.setTag(data.getId());
        tvTime.setText(data.getCreate_time());
        tvBuilding.setText(data.getHouse());
        tvContent.setText(data.getContent());
        tvType.setText(data.getReport_type_name());
        int status = data.getStatus();
        // The handling group is shown only for status 2 and hidden for every other status.
        deal.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        setEvaluate(data);
        setImgList(data.getReport_img_list());
        setStep(data.getReport_record_list());
    }

    private void setEvaluate(DataReportDetail data) {
        // When is_score is false the block is hidden and its fields are not filled.
        clEvaluate.setVisibility(data.getIs_score() ? View.VISIBLE : View.GONE);
        if (!data.getIs_score()) return;
        tvEvaluate.setText(data.getScore_desc());
        tvRat.setText(DataProvide.getRatName(data.getScore_star()));
        ratingBar.setRating(Float.valueOf(data.getScore_star()));
    }

    private void setStep(List<DataDealStep> data) {
        // A null list becomes an empty one, so the timeline is still cleared of steps from an
        // earlier load.
        if (data == null) {
            data = new ArrayList<>();
        }
        adapterDealStep.setNewInstance(data);
    }

    private void setImgList(List<DataReportDetail.ReportImgListBean> imgs) {
        // A null image list returns early and leaves the previous images and previewList in place.
        if (imgs == null) return;
        previewList.clear();
        List<String> list = new ArrayList<>();
        for (DataReportDetail.ReportImgListBean bean : imgs) {
            // Blank URLs are skipped in both lists; for example, URLs a, empty, b give grid items
            // a and b, and a tap at position 1 previews b.
            if (StringUtil.isEmpty(bean.getImg_url())) continue;
            LocalMedia media = new LocalMedia();
            media.setPath(bean.getImg_url());
            previewList.add(media);
            list.add(bean.getImg_url());
        }
        adapterImg.setNewInstance(list);
    }

    @OnClick({R.id.rtv_down, R.id.rtv_down_un})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_down_un:
                // The dialog is started for a result under INTENT_DEAL_RESULT, and its reply is
                // handled in onActivityResult.
                goActivityForReselt(ActivityDealDialog.class, ComExtras.INTENT_DEAL_RESULT);
                break;
            case R.id.rtv_down:
                goEvaluate();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reply is used only if it is RESULT_OK with an Intent, and an empty "value" stops it
        // before anything is posted, even when image ids are present.
        if (resultCode != RESULT_OK) return;
        if (data == null) return;
        if (requestCode == ComExtras.INTENT_DEAL_RESULT) {
            String value = data.getStringExtra("value");
            String imageIds = data.getStringExtra("IMAGE_IDS");
            if (StringUtil.isEmpty(value)) return;
            setDealResult(value, imageIds);
        }
    }

    /**
     * Posts the handling text and image ids against the id stored on tvId, and on success reloads
     * the detail so the new step appears.
     */
    private void setDealResult(String value, String imageIds) {
        OkGo.<ComRespons<Void>>post(Api.setReportResult)
                .tag(this)
                .params("token", App.token)
                .params("id", tvId.getTag().toString())
                .params("type", StringUtil.isEmpty(value) ? 1 : 2)
                .params("desc", value)
                .params("img_urls", imageIds)
                .execute(new DialogCallback<ComRespons<Void>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        refresh.autoRefresh();
                    }
                });

    }

    private void goEvaluate() {
        String name = "", head = "";
        // Takes the worker name and head image from the first step that has a worker name; if no
        // step has one, both extras are sent as empty strings.
        for (DataDealStep step : adapterDealStep.getData()) {
            if (!StringUtil.isEmpty(step.getWorker_name())) {
                name = step.getWorker_name();
                head = step.getWorker_head_image();
                break;
            }
        }
        startActivity(new Intent(mContext, ActivityEvaluate.class)
                .putExtra("id", tvId.getTag().toString())
                .putExtra("type", 0)
                .putExtra("value", name)
                .putExtra("head", head));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so this activity no longer receives events after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event == null) return;
        // Only the evaluate code reloads the detail, and other event codes are ignored.
        if (event.getCode() == ComExtras.EVENT_CODE_EVALUATE) {
            refresh.autoRefresh();
        }
    }
}
