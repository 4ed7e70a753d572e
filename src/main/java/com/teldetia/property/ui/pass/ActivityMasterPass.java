/*
 * Shows the signed-in user's pass. On start it fills in the user name and posts the token to the
 * code endpoint. The returned string is decoded into a bitmap for the QR image view. Tapping save
 * goes through saveImg: the permission advice runs first with a closure that leads into
 * saveImgSingleClick, and the single-click advice there runs a second closure that leads into
 * saveImgBody. saveImgBody renders clCode to a PNG, shows its path in a toast and asks the media
 * scanner to index the file. The annotations that each advice needs are read by reflection on
 * first use and cached in static fields.
 */
package com.teldetia.property.ui.pass;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.base.Api;
import com.teldetia.property.base.BaseActivity;
import com.teldetia.property.utils.ImgUtils;
import com.teldetia.property.utils.net.ComRespons;
import com.teldetia.property.utils.net.DialogCallback;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.PermissionAspectJ;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;

import java.io.File;
import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ActivityMasterPass extends BaseActivity {
    /**
     * Null until the first save, then reused so the reflection lookup happens once per process.
     */
    private static Annotation singleClickAnnotation;
    private static Annotation permissionAnnotation;
    /**
     * Built once during class initialisation. Each saveImg call builds a fresh join point from it.
     */
    private static JoinPoint.StaticPart saveImgStaticPart;

    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.cl_code)
    ConstraintLayout clCode;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rtv_save)
    RTextView rtvSave;

    static {
        // Runs during class initialisation, so saveImgStaticPart is always ready before any
        // saveImg call.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("ActivityMasterPass.java", ActivityMasterPass.class);
        saveImgStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "saveImg", "com.teldetia.property.ui.pass.ActivityMasterPass",
                        "android.view.View", "v", "", "void"), 83);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_master_pass;
    }

    @Override
    protected void initViews() {
        setBar("通行证");
    }

    @Override
    protected void initData() {
        tvName.setText(App.getUserName());
        // Queried after the name is set. The request needs App.token to be populated already.
        queryQrCode();
    }

    private void queryQrCode() {
        // Tagged with the activity, so it can be cancelled by that tag.
        OkGo.<ComRespons<String>>post(Api.myCode)
                .tag(this)
                .params("token", App.token)
                .execute(new DialogCallback<ComRespons<String>>(this) {
                    @Override
                    public void onSuccess(Response<ComRespons<String>> response) {
                        // Assumes the body is present. A null body would throw here instead of
                        // leaving the image empty.
                        setQrCode(response.body().data);
                    }
                });
    }

    private void setQrCode(String imgStr) {
        Bitmap bitmap = ImgUtils.stringToBitmap(imgStr);
        // A string that will not decode leaves the image view unchanged, with no error shown.
        if (bitmap == null) return;

        ivQrcode.setImageBitmap(bitmap);
    }

    @OnClick(R.id.rtv_save)
    public void onViewClicked(View view) {
        // Calls saveImg instead of the body, so that both permission and single-click advice
        // apply.
        saveImg(view);
    }

    // Woven advice: the permission check runs first, then the single-click guard, then the body.
    @SingleClick
    @Permission(Manifest.permission_group.STORAGE)
    private void saveImg(View v) {
        try {
            // The activity serves as both this and target, and the clicked view is the only
            // argument.
            JoinPoint point = Factory.makeJP(saveImgStaticPart, this, this, v);
            PermissionAspectJ aspect = PermissionAspectJ.aspectOf();
            // The order activity, view, join point must match the indices 0, 1 and 2 that both
            // closures cast from.
            Object[] state = {this, v, point};
            // 69648 are the closure flags expected by the AspectJ runtime
            ProceedingJoinPoint joinPoint = new SaveImgSingleClickClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = permissionAnnotation;
            if (annotation == null) {
                annotation = ActivityMasterPass.class.getDeclaredMethod("saveImg", View.class)
                        .getAnnotation(Permission.class);
                permissionAnnotation = annotation;
            }
            // The save continues only if the permission aspect proceeds the join point, which runs
            // SaveImgSingleClickClosure.
            aspect.aroundJoinPoint(joinPoint, (Permission) annotation);
        } catch (Throwable throwable) {
            // Checked throwables from the advice pass through unchanged, without being wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * The innermost step of the save, reached only through SaveImgClosure once both advices have
     * let the call through.
     */
    static final void saveImgBody(ActivityMasterPass pass, View view, JoinPoint point) {

        pass.clCode.setDrawingCacheEnabled(true);
        // The bitmap is copied while the cache is enabled, because disabling it on the next line
        // releases the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(pass.clCode.getDrawingCache());
        pass.clCode.setDrawingCacheEnabled(false);

        // Uses a fixed file name under Api.IMAGE_PATH, so every save targets the same path.
        String imgPath = ImgUtils.bitmap2Path(bitmap, Api.IMAGE_PATH + "master_qr_code.png");

        pass.showToast("图片已保存至" + imgPath);
        // The broadcast asks the media scanner to index the file, so gallery apps can find the
        // saved image.
        pass.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgPath))));

    }

    /**
     * The middle layer: it applies the single-click advice and proceeds through SaveImgClosure
     * into saveImgBody.
     */
    static final void saveImgSingleClick(ActivityMasterPass pass, View view, JoinPoint point) {
        try {
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            Object[] state = {pass, view, point};
            ProceedingJoinPoint joinPoint = new SaveImgClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = ActivityMasterPass.class.getDeclaredMethod("saveImg", View.class)
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(joinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any throwable escapes undeclared. The
        // RuntimeException return type lets callers write "throw rethrow(...)", but it never
        // returns normally.
        throw (T) thrown;
    }

}
