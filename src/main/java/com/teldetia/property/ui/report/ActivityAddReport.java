/*
 * Collects a complaint report made of a house, a report type, a text description and optional
 * photos, and posts it to the server. initData loads the house and type lists in the background.
 * Tapping either field opens a selection screen that receives the list as JSON, and
 * onActivityResult writes the chosen name and id back into that field's text and tag. The photo
 * grid ends with an add placeholder, which setHeadImg moves back to the end after each pick. On
 * confirm, chechData validates the form and uploadImg uploads any photos first. The returned ids
 * go into imgIds, and saveData then submits the form, closes the screen and posts an EventBus
 * event.
 */
package com.teldetia.property.ui.report;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.ui.dialog.ActivitySelectDialog;
import com.teldetia.property.ui.dialog.DataBeanSelect;
import com.teldetia.property.utils.JsonUtil;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.net.JsonCallback;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xaop.annotation.SingleClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 投诉举报
 */
public class ActivityAddReport extends BaseActivity {

    @BindView(R.id.tv_building)
    RTextView tvBuilding;
    @BindView(R.id.tv_type)
    RTextView tvType;
    @BindView(R.id.et_content)
    REditText etContent;
    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    @BindView(R.id.rtv_confirm)
    RTextView rtvConfirm;

    /**
     * Value sent as img_urls. It stays empty when no photo is attached. With one photo it holds
     * the single string the server returns; with several photos it holds the returned list joined
     * by commas.
     */
    private String imgIds = "";
    private AdapterImgAdd adapterImgAdd;
    /**
     * Replaced wholesale by the house query result. Until that query returns, the selection screen
     * is sent this initial empty list.
     */
    private List<DataBeanSelect> allHouse = new ArrayList<>();

    private List<DataBeanSelect> types = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_report;
    }

    @Override
    protected void initViews() {
        setBar("添加投诉举报");

        // Four thumbnails per row.
        rcvImg.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The grid starts with only the add placeholder. uploadImg relies on that placeholder when
        // it counts items.
        List<ImageAdapterBean> beans = new ArrayList<>();
        beans.add(new ImageAdapterBean(ImageAdapterBean.ADD));
        rcvImg.setAdapter(adapterImgAdd = new AdapterImgAdd(beans));
        // Child clicks on the add tile open the picker, and clicks on a thumbnail's close button
        // remove that item.
        adapterImgAdd.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_add:
                    chooseImg(view);
                    break;
                case R.id.iv_img_close:
                    deleteImg(view, position);
                    break;
            }
        });
    }

    @SingleClick
    private void deleteImg(View view, int position) {
        adapterImgAdd.removeAt(position);
    }

    @Override
    protected void initData() {
        // Empty tags mean "not chosen yet". They also let chechData and saveData call toString on
        // the tags before any selection has been made.
        tvBuilding.setTag("");
        tvType.setTag("");

        // Both requests are asynchronous and tagged with this activity. The lists are filled in
        // whenever the responses arrive.
        queryAllHouse();
        queryTypes();
    }

    private void queryTypes() {
        OkGo.<ComRespons<List<DataBeanSelect>>>post(Api.getReportType)
                .tag(this)
                .params("token", App.token)
                .execute(new JsonCallback<ComRespons<List<DataBeanSelect>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<List<DataBeanSelect>>> response) {
                        types = response.body().data;
                    }
                });
    }

    private void queryAllHouse() {
        OkGo.<ComRespons<List<DataBeanSelect>>>post(Api.getMyHouse)
                .tag(this)
                .params("token", App.token)
                .execute(new JsonCallback<ComRespons<List<DataBeanSelect>>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<List<DataBeanSelect>>> response) {
                        allHouse = response.body().data;
                    }
                });
    }

    @OnClick({R.id.tv_building, R.id.tv_type, R.id.rtv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_building:
                chooseHouse(view);
                break;
            case R.id.tv_type:
                chooseType(view);
                break;
            case R.id.rtv_confirm:
                // Validation runs before any upload starts, so an incomplete form sends nothing to
                // the server.
                if (chechData()) {
                    uploadImg(view);
                }
                break;
        }
    }

    private void saveData() {
        // The house and type ids come from the field tags that setHouse and setType filled in.
        OkGo.<ComRespons<Void>>post(Api.addReport)
                .tag(this)
                .params("token", App.token)
                .params("house_id", tvBuilding.getTag().toString())
                .params("report_type_id", tvType.getTag().toString())
                .params("content", etContent.getText().toString())
                .params("img_urls", imgIds)
                .execute(new DialogCallback<ComRespons<Void>>(ActivityAddReport.this) {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        // Closes the progress dialog before the screen finishes.
                        disDialog();
                        showToast("提交成功");
                        finish();
                        // Posted after finish so that other screens listening for the add-report
                        // code can react to the new entry.
                        EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_ADD_REPORT, 0));
                    }

                    @Override
                    public void onError(Response<ComRespons<Void>> response) {
                        super.onError(response);
                        // Closes the progress that uploadImgs showed, so the user can retry.
                        disDialog();
                    }
                });
    }

    private boolean chechData() {
        // Checks run in order, and only the first failing one shows its toast.
        if (StringUtil.isEmpty(tvBuilding.getTag().toString())) {
            showToast("请选择小区");
            return false;
        }
        if (StringUtil.isEmpty(tvType.getTag().toString())) {
            showToast("请选择投诉举报类型");
            return false;
        }
        if (StringUtil.isEmpty(etContent.getText().toString())) {
            showToast("请描述举报内容");
            return false;
        }
        return true;
    }

    @SingleClick
    private void chooseType(View view) {
        // Sends the current type id as "code" along with the type list. The answer comes back
        // through onActivityResult under INTENT_CHOOSE_TYPE.
        startActivityForResult(new Intent(mContext, ActivitySelectDialog.class)
                .putExtra("json", JsonUtil.toJson(types))
                .putExtra("code", tvType.getTag().toString()), ComExtras.INTENT_CHOOSE_TYPE);
    }

    @SingleClick
    private void chooseHouse(View view) {
        // The house picker uses the literal request code 2, which onActivityResult matches to
        // setHouse.
        startActivityForResult(new Intent(mContext, ActivitySelectDialog.class)
                .putExtra("json", JsonUtil.toJson(allHouse))
                .putExtra("code", tvBuilding.getTag().toString()), 2);
    }

    @SingleClick
    @Permission({Manifest.permission_group.STORAGE, Manifest.permission_group.CAMERA})
    private void chooseImg(View view) {
        // Allows up to four images per pick, taken from the gallery or the camera. Each pick is
        // appended to the photos already in the grid. Compression is on, so getPicPath reads the
        // compressed paths.
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(100)
                .previewEggs(true)
                .forResult(ComExtras.INTENT_CHOOSE_IMG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case ComExtras.INTENT_CHOOSE_TYPE:
                setType(data);
                break;
            case ComExtras.INTENT_CHOOSE_IMG:
                setHeadImg(data);
                break;
            case 2:
                setHouse(data);
                break;
        }
    }

    private void setHeadImg(Intent data) {
        List<String> imgPaths = getPicPath(data);
        if (imgPaths == null || imgPaths.size() == 0) {
            showToast("图片选择失败");
            return;
        }
        // Drops the trailing placeholder before appending. For example, [ADD] plus two picked
        // paths becomes [IMG a, IMG b, ADD].
        int count = adapterImgAdd.getItemCount();
        adapterImgAdd.removeAt(count - 1);
        for (String path : imgPaths) {
            adapterImgAdd.addData(new ImageAdapterBean(ImageAdapterBean.IMG).setData(path));
        }
        // Puts the placeholder back at the end.
        adapterImgAdd.addData(new ImageAdapterBean(ImageAdapterBean.ADD));
    }

    @SingleClick
    private void uploadImg(View view) {
        // The count includes the placeholder. A count of 1 means no photos, 2 means one photo, and
        // 4 means three photos, which go through uploadImgs.
        if (adapterImgAdd.getItemCount() == 1) {
            saveData();
        } else if (adapterImgAdd.getItemCount() == 2) {
            uploadImgOne();
        } else {
            uploadImgs();
        }
    }

    private void uploadImgs() {
        // This progress dialog is closed by saveData's callbacks, or by onError below if the
        // upload fails.
        showProgress("");
        // The loop below leaves out the trailing placeholder, which carries no path, and casts
        // every other item's data to a String path. The placeholder stays for a retry.
        PostRequest<ComRespons<List<String>>> request = OkGo.<ComRespons<List<String>>>post(Api.getImgUrl)
                .tag(this)
                .params("token", App.token);
        // index advances only for files that exist, so the keys stay consecutive. For example, if
        // the second of three files is missing, the keys are img0 and img1.
        int index = 0;
        for (ImageAdapterBean bean : adapterImgAdd.getData().subList(0, adapterImgAdd.getItemCount() - 1)) {
            String path = (String) bean.getData();
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            request.params("img" + index, file);
            index++;
        }
        request.execute(new JsonCallback<ComRespons<List<String>>>() {
            @Override
            public void onSuccess(Response<ComRespons<List<String>>> response) {
                // The returned list is joined with commas, so ["a","b"] becomes "a,b".
                imgIds = StringUtil.listToString(response.body().data, ",");
                saveData();
            }

            @Override
            public void onError(Response<ComRespons<List<String>>> response) {
                super.onError(response);
                disDialog();
                showToast("上传图片失败");
            }
        });
    }

    private void uploadImgOne() {
        // With exactly one photo, the photo sits at position 0 and the placeholder at position 1.
        String path = (String) adapterImgAdd.getItem(0).getData();
        File file = new File(path);
        if (!file.exists()) {
            showToast("读取人脸图片文件失败");
            return;
        }
        // The single upload uses the "file" key and expects one string in data. Unlike uploadImgs,
        // it shows no progress dialog before sending.
        OkGo.<ComRespons<String>>post(Api.getImgUrl)
                .tag(this)
                .params("token", App.token)
                .params("file", file)
                .execute(new JsonCallback<ComRespons<String>>() {
                    @Override
                    public void onSuccess(Response<ComRespons<String>> response) {
                        imgIds = response.body().data;
                        saveData();
                    }

                    @Override
                    public void onError(Response<ComRespons<String>> response) {
                        super.onError(response);
                        showToast(response.message());
                    }
                });
    }

    private List<String> getPicPath(Intent data) {
        // Reads the picker's result list. Paths are taken from the compressed copies because
        // compression is enabled in chooseImg.
        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
        if (images == null || images.size() == 0) {
            showToast("选择图片出现错误");
            return null;
        }
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : images) {
            // Null entries are skipped. If every entry is null, the returned list is empty and
            // setHeadImg shows its failure toast.
            if (null == media) {
                continue;
            }
            paths.add(media.getCompressPath());
        }
        return paths;
    }

    private void setType(Intent data) {
        if (data == null) return;
        // The selection screen returns the chosen DataBeanSelect as JSON under "json". A missing
        // or unparsable value leaves the field unchanged.
        String json = data.getStringExtra("json");
        if (StringUtil.isEmpty(json)) return;
        DataBeanSelect bean = JsonUtil.fromJson(json, DataBeanSelect.class);
        if (bean == null) return;
        // The name is shown to the user, while the id goes into the tag for validation and
        // submission.
        tvType.setText(bean.getName());
        tvType.setTag(bean.getId());
    }

    private void setHouse(Intent data) {
        if (data == null) return;
        String json = data.getStringExtra("json");
        if (StringUtil.isEmpty(json)) return;
        DataBeanSelect bean = JsonUtil.fromJson(json, DataBeanSelect.class);
        if (bean == null) return;

        // Same pattern as setType: the name is displayed and the id is kept in the tag.
        tvBuilding.setText(bean.getName());
        tvBuilding.setTag(bean.getId());
    }
}
