/*
 * Ties a loading dialog to one request: it is shown in onStart unless the activity is finishing
 * and dismissed in onFinish. Parsing and error toasts come from JsonCallback.
 */
package com.teldetia.property.utils.net;

import android.app.Activity;

import com.lzy.okgo.request.base.Request;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * A JsonCallback that shows a modal loading dialog while the request runs.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private final Activity activity;
    private final SweetAlertDialog dialog;

    public DialogCallback(Activity activity) {
        this.activity = activity;
        dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE).setTitleText("加载中...");
        // The back key cannot close the dialog, so it stays until onFinish.
        dialog.setCancelable(false);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // Skips showing on a finishing activity, whose window can no longer host a dialog.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        // The dialog may never have been shown, so dismiss only runs when it is showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
