/*
 * Screen for real-name verification: the user enters a name and an ID number and supplies a face
 * photo. The photo is uploaded on its own first, and the image id the server returns is kept in
 * the head image view's tag, where an empty tag means no photo. Save checks all three values and
 * posts them to the face-validation endpoint; on success it posts a certify event on EventBus,
 * marks the user as authed and closes. Picking a photo passes a permission check and then a
 * repeated-click guard before the gallery opens, and the picked file comes back through
 * onActivityResult.
 */
package com.teldetia.property.ui.userinfo;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RImageView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.common.ComExtras;
import com.teldetia.property.utils.GlideUtils;
import com.teldetia.property.utils.StringUtil;
import com.teldetia.property.utils.eventbus.MessageEvent;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.teldetia.property.utils.wdigit.ClearEditText;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.PermissionAspectJ;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class ActivityCertify extends BaseActivity {
    /**
     * Both annotations are read by reflection from chooseImg on its first use, cached here, and
     * handed to the matching aspect on each later call.
     */
    private static Annotation singleClickAnnotation;
    private static Annotation permissionAnnotation;
    private static JoinPoint.StaticPart chooseImgStaticPart = null;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_id)
    ClearEditText etId;
    @BindView(R.id.iv_head)
    RImageView ivHead;
    @BindView(R.id.iv_add_img)
    ImageView ivAddImg;
    @BindView(R.id.group_img_tip)
    Group groupImgTip;
    @BindView(R.id.group_img_head)
    Group groupImgHead;

    static {
        initJoinPoints();
    }

    /**
     * Runs from the static block so that chooseImgStaticPart is set before chooseImg can build a
     * join point from it. The signature describes chooseImg taking a View and returning void.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ActivityCertify.java", ActivityCertify.class);
        chooseImgStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "chooseImg", "com.teldetia.property.ui.userinfo.ActivityCertify",
                "android.view.View", "view", "", "void"), 138);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certify;
    }

    @Override
    protected void initViews() {
        setBar("实名信息");
    }

    @Override
    protected void initData() {
        // For an authed user, fills the form from the launching intent's extras and stores the
        // current head image URL as the tag. Saving without picking a new photo then sends that
        // value as imageId.
        if (App.getUserAuthed()) {
            etName.setText(getIntent().getStringExtra("name"));
            etId.setText(getIntent().getStringExtra("id"));
            ivHead.setTag(getIntent().getStringExtra("head"));
            GlideUtils.display(mContext, getIntent().getStringExtra("head"), ivHead);
            groupImgHead.setVisibility(View.VISIBLE);
            ivAddImg.setVisibility(View.GONE);
        } else {
            // The tag must not stay null, because checData and saveData call toString on it. Empty
            // means no photo yet, so checData blocks the save until an upload sets an id.
            ivHead.setTag("");
        }
    }

    @OnClick({R.id.iv_close_tip, R.id.iv_head_close, R.id.rtv_save, R.id.iv_add_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_img:
                chooseImg(view);
                break;
            case R.id.iv_close_tip:
                groupImgTip.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_head_close:
                // Removing the photo also clears the tag, so a later save is refused until a new
                // photo is uploaded.
                groupImgHead.setVisibility(View.GONE);
                ivAddImg.setVisibility(View.VISIBLE);
                ivHead.setTag("");
                break;
            case R.id.rtv_save:
                if (checData()) {
                    saveData();
                }
                break;
        }
    }

    /**
     * Sends the token, the name, the ID number and the tag's image id. On success it toasts, posts
     * EVENT_CODE_CERTIFY with 0 on the default EventBus, sets the authed flag and finishes the
     * screen.
     */
    private void saveData() {
        OkGo.<ComRespons<Void>>post(Api.validateFace).tag(this)//
                .params("token", App.token)
                .params("name", etName.getText().toString())
                .params("idcard", etId.getText().toString())
                .params("imageId", ivHead.getTag().toString())//
                .execute(new DialogCallback<ComRespons<Void>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<Void>> response) {
                        showToast("认证通过");
                        EventBus.getDefault().post(new MessageEvent(ComExtras.EVENT_CODE_CERTIFY, 0));
                        App.setUserAuthed(true);
                        finish();
                    }
                });
    }

    /**
     * Checks the name, then the ID number, then the photo tag, and stops at the first empty one
     * with its own toast. For example, an empty name and an empty photo show only the name
     * message.
     */
    private boolean checData() {
        if (StringUtil.isEmpty(etName.getText().toString())) {
            showToast("请填写真实姓名");
            return false;
        } else if (StringUtil.isEmpty(etId.getText().toString())) {
            showToast("请填写准确的身份证号码");
            return false;
        } else if (StringUtil.isEmpty(ivHead.getTag().toString())) {
            showToast("请选择人脸照片");
            return false;
        }
        return true;
    }

    // 先经过权限切面，再经过防重复点击切面，最后执行 chooseImgBody
    @Permission({Manifest.permission_group.STORAGE, Manifest.permission_group.CAMERA})
    @SingleClick
    private void chooseImg(View view) {
        try {
            // Each call gets a fresh join point that carries this activity and the clicked view.
            // The closure state holds the same three objects, in the order the closures read them
            // back.
            JoinPoint joinPoint = Factory.makeJP(chooseImgStaticPart, this, this, view);
            PermissionAspectJ permissionAspect = PermissionAspectJ.aspectOf();
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ActivityCertifyPermissionClosure(state)
                    .linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                annotation = ActivityCertify.class.getDeclaredMethod("chooseImg", View.class)
                        .getAnnotation(Permission.class);
                permissionAnnotation = annotation;
            }
            // The permission aspect decides whether to proceed. If it does, the closure runs
            // chooseImgSingleClickBody, so the click guard sees only calls that got past the
            // permission step.
            permissionAspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            // rethrow throws the caught Throwable unchanged, checked ones included, rather than
            // wrapping it. Its RuntimeException return is never reached and only lets this be
            // written as a throw.
            throw rethrow(thrown);
        }
    }

    /**
     * Last step of the chain, reached from the single-click closure. It opens the image picker for
     * one photo with a camera button and compression, leaving images under 100 KB as they are, and
     * the result arrives in onActivityResult under INTENT_CHOOSE_IMG.
     */
    static final void chooseImgBody(ActivityCertify certify, View view, JoinPoint joinPoint) {
        PictureSelector.create(certify.mActivity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)// 最大图片选择数量
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .previewEggs(true)//预览编辑功能
                .forResult(ComExtras.INTENT_CHOOSE_IMG);//结果回调onActivityResult code
    }

    /**
     * Middle step, run by the permission closure. It wraps the same three objects in a
     * single-click closure and hands that closure, with the cached SingleClick annotation, to the
     * click aspect, whose proceed runs chooseImgBody.
     */
    static final void chooseImgSingleClickBody(ActivityCertify certify, View view, JoinPoint joinPoint) {
        try {
            SingleClickAspectJ singleClickAspect = SingleClickAspectJ.aspectOf();
            Object[] state = {certify, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ActivityCertifySingleClickClosure(state)
                    .linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = ActivityCertify.class.getDeclaredMethod("chooseImg", View.class)
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            singleClickAspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns early and leaves the current photo and tag untouched.
        if (resultCode != RESULT_OK) return;
        if (requestCode == ComExtras.INTENT_CHOOSE_IMG) {
            setHeadImg(data);
        }
    }

    /**
     * Shows the picked image at once and swaps the add button for the photo group, then uploads
     * it. The tag changes only when the upload succeeds, so until then it keeps its previous
     * value.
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
     * Only the first picked item is used. The method returns an empty string, which setHeadImg
     * treats as failure, when nothing was picked, when the first item is null or when it is audio.
     */
    private String getPicPath(Intent data) {
        List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
        if (mSelectList == null || mSelectList.size() == 0) {
            showToast("选择图片出现错误");
            return "";
        }
        LocalMedia media = mSelectList.get(0);
        if (media == null) return "";
        if (media.getMimeType() == PictureMimeType.ofAudio()) {
            showToast("只能选择图片");
            return "";
        }
        String path;
        // The cropped path is used only when the image is cropped and not compressed. Any
        // compressed result takes the compressed path, and everything else falls back to the
        // original path.
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getPath();
        }
        return path;
    }

    /**
     * Stops with a toast if the path no longer points to an existing file. Otherwise it uploads
     * the file as the multipart field img and stores the returned image id in the tag, which
     * saveData later sends as imageId.
     */
    private void uploadImg(String path) {
        File img = new File(path);
        if (!img.exists()) {
            showToast("读取人脸图片文件失败");
            return;
        }
        OkGo.<ComRespons<DataCertifyImg>>post(Api.upFace).tag(this)//
                .params("token", App.token)
                .params("img", img)
                .execute(new DialogCallback<ComRespons<DataCertifyImg>>(this) {

                    @Override
                    public void onSuccess(Response<ComRespons<DataCertifyImg>> response) {
                        ivHead.setTag(response.body().data.getImageId());
                    }
                });
    }

    /**
     * Throws the given Throwable as it is and never returns normally. The unchecked generic cast
     * lets checked exceptions pass through without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
