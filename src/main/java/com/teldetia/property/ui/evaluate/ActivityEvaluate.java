/*
 * Collects a star rating and a written comment for a worker and submits them in two chained POST
 * requests. initData reads the record id, the type, and the worker's name and avatar from the
 * launching Intent, and the rating bar listener keeps the rating label in step with the stars. On
 * submit, saveRat checks the input. A type of 0 then takes the report path and any other value
 * takes the event path, each first posting a result with type 1 and only on success posting the
 * score and text. The final success closes the dialog, posts an EVENT_CODE_EVALUATE message
 * carrying 1 for the event path or 0 for the report path, and finishes the activity.
 */
package com.teldetia.property.ui.evaluate;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RImageView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.common.DataProvide;
import com.teldetia.property.utils.GlideUtils;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.JsonCallback;
import com.teldetia.property.utils.wdigit.ratingbar.RatingBar;
import com.xuexiang.xaop.annotation.SingleClick;

import org.greenrobot.eventbus.EventBus;

public class ActivityEvaluate extends BaseActivity {

    /**
     * Selects the submission path in saveRat: 0 uses the report endpoints and any other value the
     * event endpoints. It stays 0 when the Intent has no "type" extra.
     */
    private int type = 0;
    /**
     * Record id sent in both requests of whichever path is chosen.
     */
    private String id;

    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.tv_worker)
    TextView tvWorker;
    @BindView(R.id.et_content)
    REditText etContent;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.iv_head)
    RImageView ivHead;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initViews() {
        setBar("评价");
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(RatingBar ratingBar, float rating) {
                // The float rating is truncated to an int before it becomes a string key, so 3.5
                // stars looks up "3".
                tvEvaluate.setText(DataProvide.getRatName("" + (int) rating));
            }
        });
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");
        String value = getIntent().getStringExtra("value");
        String head = getIntent().getStringExtra("head");
        tvWorker.setText("工作人员：" + value);
        // Sets the label once from the bar's starting rating, so it matches before the user
        // touches the bar.
        tvEvaluate.setText(DataProvide.getRatName("" + (int) ratingBar.getRating()));
        GlideUtils.display(mContext, head, ivHead);
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        saveRat(view);
    }

    @SingleClick
    private void saveRat(View view) {
        // Validation stops at the first failure: a zero rating is reported before empty text, and
        // neither case sends any request.
        if (ratingBar.getRating() == 0) {
            showToast("请设置评分");
            return;
        } else if (StringUtil.isEmpty(etContent.getText().toString())) {
            showToast("请填写您的评价");
            return;
        }

        if (type == 0) {
            setReportDealResult();
        } else {
            setFixDealResult();
        }
    }

    private void setFixDealResult() {
        // This progress dialog is closed by the second request's onSuccess, or by either
        // request's onError.
        showProgress("");
        OkGo.<ComRespons<Void>>post(Api.setEventResult)
                .tag(this)
                .params("token", App.token)
                .params("id", id)
                .params("type", 1)
                .execute(new JsonCallback<ComRespons<Void>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        saveFixRat();
                    }

                    @Override
                    public void onError(Response<ComRespons<Void>> response) {
                        super.onError(response);
                        disDialog();
                    }
                });
    }

    /**
     * Report counterpart of setFixDealResult. The progress dialog opened here stays up through
     * saveReportRat and is closed by its success or by an error in either request.
     */
    private void setReportDealResult() {
        showProgress("");
        OkGo.<ComRespons<Void>>post(Api.setReportResult)
                .tag(this)
                .params("token", App.token)
                .params("id", id)
                .params("type", 1)
                .execute(new JsonCallback<ComRespons<Void>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        saveReportRat();
                    }

                    @Override
                    public void onError(Response<ComRespons<Void>> response) {
                        super.onError(response);
                        disDialog();
                    }
                });
    }

    /**
     * Runs only after the setEventResult request succeeded. The score sent is the truncated star
     * count, so 4.5 stars sends 4, with the comment text as score_desc.
     */
    private void saveFixRat() {
        OkGo.<ComRespons<Void>>post(Api.setEventScore)
                .tag(this)
                .params("token", App.token)
                .params("id", id)
                .params("score", (int) ratingBar.getRating())
                .params("score_desc", etContent.getText().toString())
                .execute(new JsonCallback<ComRespons<Void>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        disDialog();
                        showToast("评价成功!");
                        // Code 1 tells subscribers that the event path finished.
                        EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_EVALUATE, 1));
                        finish();
                    }

                    @Override
                    public void onError(Response<ComRespons<Void>> response) {
                        super.onError(response);
                        disDialog();
                    }
                });
    }

    /**
     * Second step of the report path, sending the id, truncated score and comment text to the
     * report score endpoint.
     */
    private void saveReportRat() {
        OkGo.<ComRespons<Void>>post(Api.setReportScore)
                .tag(this)
                .params("id", id)
                .params("score", (int) ratingBar.getRating())
                .params("score_desc", etContent.getText().toString())
                .execute(new JsonCallback<ComRespons<Void>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        disDialog();
                        showToast("评价成功!");
                        finish();
                        // Code 0 marks the report path. Calling finish() just above does not stop
                        // this callback, so the message is still posted.
                        EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_EVALUATE, 0));
                    }

                    @Override
                    public void onError(Response<ComRespons<Void>> response) {
                        super.onError(response);
                        disDialog();
                    }
                });
    }
}
