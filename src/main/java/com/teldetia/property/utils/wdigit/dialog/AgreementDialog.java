/*
 * Shows a blocking agreement dialog that inflates its own layout, sizes its window to wrap the
 * content, and wires two buttons. Cancel simply dismisses. Confirm hands the click to a
 * caller-supplied listener. The view fields are assigned only in onCreate, so the getters return
 * null until the dialog has first been shown.
 */
package com.teldetia.property.utils.wdigit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;

public class AgreementDialog extends Dialog {
    /**
     * The setters only replace these references; the click listeners stay attached to the views
     * inflated in onCreate.
     */
    private RTextView mConfirm,mCancel;
    private TextView mTvContext;
    private OnClickConfirmListener onClickConfirmListener;

    public AgreementDialog(Context context) {
        super(context);
    }

    public AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected AgreementDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public RTextView getmConfirm() {
        return mConfirm;
    }

    public void setmConfirm(RTextView mConfirm) {
        this.mConfirm = mConfirm;
    }

    public RTextView getmCancel() {
        return mCancel;
    }

    public void setmCancel(RTextView mCancel) {
        this.mCancel = mCancel;
    }

    public TextView getmTvContext() {
        return mTvContext;
    }

    public void setmTvContext(TextView mTvContext) {
        this.mTvContext = mTvContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.agreement_diglog_hint, null);
        setContentView(view);
        // With both flags off, neither the back key nor an outside touch closes the dialog, so the
        // cancel button or code calling dismiss are the ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The edited attributes take effect only once they are written back to the window here.
        window.setAttributes(params);

        mConfirm = view.findViewById(R.id.bt_confirm);
        mCancel = view.findViewById(R.id.bt_cancel);
        mTvContext = view.findViewById(R.id.tv_context);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm never dismisses the dialog itself, so the listener must call dismiss if
                // it should close; with no listener the click does nothing.
                if(onClickConfirmListener!=null){
                    onClickConfirmListener.OnClickConfirmListener(view);
                }
            }
        });
    }
    public interface OnClickConfirmListener{
        void OnClickConfirmListener(View view);
    }
    /**
     * The listener is read at click time, so it may be set before or after the dialog is shown.
     */
    public void setOnClickConfirmListener(OnClickConfirmListener clickConfirmListener){
        this.onClickConfirmListener = clickConfirmListener;
    }
}
