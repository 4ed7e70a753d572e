/*
 * Collects a new household member's role, name, ID number and face photo, then posts them with the
 * house id from the launching intent to the add-member endpoint. Role and photo come back through
 * onActivityResult: the selection dialog fills tvIdentity's text and tag, and the picture picker
 * returns a local path that is shown and then uploaded, with the returned URL kept in ivHead's
 * tag. The tags of tvIdentity and ivHead therefore hold the form's state, and initData seeds both
 * with "" so the toString calls and emptiness checks work before anything is chosen. On success an
 * EventBus message is posted and the screen closes.
 */
package com.teldetia.property.ui.myhouse;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.common.DataProvide;
import com.teldetia.property.ui.dialog.ActivitySelectDialog;
import com.teldetia.property.ui.dialog.DataBeanSelect;
import com.teldetia.property.utils.GlideUtils;
import com.teldetia.property.utils.JsonUtil;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.wdigit.ClearEditText;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xaop.annotation.SingleClick;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityAddMember extends BaseActivity {
    @BindView(R.id.guideline)
    Guideline guideline;
    @BindView(R.id.tv_identity)
    RTextView tvIdentity;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_id_number)
    ClearEditText etIdNumber;
    @BindView(R.id.iv_head)
    RImageView ivHead;
    @BindView(R.id.iv_head_close)
    ImageView ivHeadClose;
    @BindView(R.id.group_img_head)
    Group groupImgHead;
    @BindView(R.id.iv_add_img)
    ImageView ivAddImg;
    @BindView(R.id.group_img_tip)
    Group groupImgTip;
    @BindView(R.id.rtv_save)
    RTextView rtvSave;

    /**
     * Read from the "house_id" extra in initData and sent unchanged as the house_id parameter.
     */
    private String houseId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    protected void initViews() {
        setBar("添加成员");
    }

    @Override
    protected void initData() {
        // An empty tag means "not chosen yet"; without it getTag() would be null and the toString
        // calls in checkData, saveData and chooseIdentity would throw.
        tvIdentity.setTag("");
        ivHead.setTag("");
        houseId = getIntent().getStringExtra("house_id");
    }

    /**
     * All five bound clickable views route here, and the switch picks the action by view id.
     */
    @OnClick({R.id.iv_close_tip, R.id.rtv_save, R.id.iv_head_close, R.id.tv_identity, R.id.iv_add_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_img:
                chooseImg(view);
                break;
            case R.id.tv_identity:
                chooseIdentity(view);
                break;
            case R.id.iv_close_tip:
                groupImgTip.setVisibility(View.GONE);
                break;
            case R.id.rtv_save:
                save(view);
                break;
            // Removing the photo also clears the uploaded URL tag, so checkData will demand a new
            // photo before saving.
            case R.id.iv_head_close:
                groupImgHead.setVisibility(View.GONE);
                ivAddImg.setVisibility(View.VISIBLE);
                ivHead.setTag("");
                break;
        }
    }

    /**
     * Validation runs first, and the request is only sent when all four values are present.
     */
    @SingleClick
    private void save(View view) {
        if (checkData()) {
            saveData();
        }
    }

    /**
     * Values are read at send time: role is the id stored in tvIdentity's tag, and img_url is the
     * server URL that uploadImg stored in ivHead's tag, not the local file path.
     */
    protected void saveData() {
        OkGo.<ComRespons<Void>>post(Api.addMember)
                .tag(this)
                .params("token", App.token)
                .params("house_id", houseId)
                .params("role", tvIdentity.getTag().toString())
                .params("name", etName.getText().toString())
                .params("idcard", etIdNumber.getText().toString())
                .params("img_url", ivHead.getTag().toString())
                .execute(new DialogCallback<ComRespons<Void>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        showToast("添加成功!");
                        // Tells other screens, by the add-member event code, that the member list
                        // changed before this activity finishes.
                        EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_ADD_MEMBER, 0));
                        finish();
                    }
                });
    }

    /**
     * Checks in display order and stops at the first missing value with a toast for it; for
     * example, with a role chosen but an empty name, only the name prompt appears.
     */
    private boolean checkData() {
        if (StringUtil.isEmpty(tvIdentity.getTag().toString())) {
            showToast("请选择成员身份");
            return false;
        }
        if (StringUtil.isEmpty(etName.getText().toString())) {
            showToast("请填写成员姓名");
            return false;
        }
        if (StringUtil.isEmpty(etIdNumber.getText().toString())) {
            showToast("请填写成员身份证号");
            return false;
        }
        // The tag is set only when uploadImg succeeds, so a photo that is displayed but whose
        // upload failed or is still running also fails this check.
        if (StringUtil.isEmpty(ivHead.getTag().toString())) {
            showToast("请添加人脸照片");
            return false;
        }
        return true;
    }

    @Permission({Manifest.permission_group.STORAGE, Manifest.permission_group.CAMERA})
    @SingleClick
    private void chooseImg(View view) {
        PictureSelector.create(mActivity)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(1)// 最大图片选择数量
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .previewEggs(true)//  兼容旧版预览方式
                .forResult(ComExtras.INTENT_CHOOSE_IMG);//结果回调onActivityResult code

    }

    @SingleClick
    private void chooseIdentity(View view) {
        // Passes the member-type options as JSON plus the currently selected id so the dialog can
        // mark it; the choice returns under INTENT_CHOOSE_IDENTITY.
        startActivityForResult(new Intent(mContext, ActivitySelectDialog.class)//
                        .putExtra("json", JsonUtil.toJson(DataProvide.getMemerTypeSim()))//
                        .putExtra("code", tvIdentity.getTag().toString())//
                , ComExtras.INTENT_CHOOSE_IDENTITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving earlier choices and tags unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ComExtras.INTENT_CHOOSE_IDENTITY:
                setIdentity(data);
                break;
            case ComExtras.INTENT_CHOOSE_IMG:
                setHeadImg(data);
                break;
        }
    }

    /**
     * Shows the chosen image and swaps the add button for the photo group before the upload
     * finishes, so the tag keeps its previous value until the new upload succeeds.
     */
    private void setHeadImg(Intent data) {
        String path = getPicPath(data);
        if (StringUtil.isEmpty(path)) {
            showToast("图片选择失败");
            return;
        }
        GlideUtils.display(mContext, path, ivHead);
        groupImgHead.setVisibility(View.VISIBLE);
        ivAddImg.setVisibility(View.GONE);
        uploadImg(path);
    }

    /**
     * Sends the file as a form part along with the token; the returned data string becomes
     * ivHead's tag and is what saveData later submits.
     */
    private void uploadImg(String path) {
        File file = new File(path);
        if (!file.exists()) {
            showToast("读取人脸图片文件失败");
            return;
        }
        OkGo.<ComRespons<String>>post(Api.getImgUrl)
                .tag(this)
                .params("token", App.token)
                .params("file", file)
                .execute(new DialogCallback<ComRespons<String>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<String>> response) {
                        ivHead.setTag(response.body().data);
                    }
                });
    }

    /**
     * Takes the first selected item, rejects an empty result or audio, and returns "" on any
     * failure so setHeadImg can stop.
     */
    private String getPicPath(Intent data) {
        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
        if (images == null || images.size() == 0) {
            showToast("选择图片出现错误");
            return "";
        }
        LocalMedia media = images.get(0);
        if (media == null) {
            return "";
        }
        if (media.getMimeType() == PictureMimeType.ofAudio()) {
            showToast("只能选择图片");
            return "";
        }
        // Uses the compressed file whenever compression happened, the crop output when the image
        // was cropped but not compressed, and otherwise the original path. With cropping off
        // above, a compressed pick yields getCompressPath() and an uncompressed one yields
        // getPath().
        return media.isCut() && !media.isCompressed() ? media.getCutPath()
                : (media.isCompressed() || (media.isCut() && media.isCompressed())) ? media.getCompressPath()
                : media.getPath();
    }

    /**
     * Any missing piece (no intent, no json extra, or json that does not parse) leaves the current
     * selection untouched; otherwise the name is displayed and the id is stored as the tag that is
     * sent as role.
     */
    private void setIdentity(Intent data) {
        if (data == null) {
            return;
        }
        String json = data.getStringExtra("json");
        if (StringUtil.isEmpty(json)) {
            return;
        }
        DataBeanSelect beanSelect = JsonUtil.fromJson(json, DataBeanSelect.class);
        if (beanSelect == null) {
            return;
        }
        tvIdentity.setText(beanSelect.getName());
        tvIdentity.setTag(beanSelect.getId());
    }
}
