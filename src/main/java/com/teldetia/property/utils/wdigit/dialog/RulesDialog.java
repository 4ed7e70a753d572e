/*
 * Shows a dialog with a title, HTML content and a single confirm button that dismisses it. The
 * text setters can be called before or after the dialog is shown. Before onCreate the views are
 * null, so the text is only stored and then applied there. Afterwards it is applied at once. An
 * empty string hides the matching view, while null is stored but leaves the view as it is.
 */
package com.teldetia.property.utils.wdigit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.teldetia.property.R;

public class RulesDialog
        extends Dialog{

    private Button mConfirm;

    private String mTitleText, mContentText;

    private TextView content, title;

    public RulesDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RulesDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View dialogView = View.inflate(getContext(), R.layout.layout_rules_dialog, null);
        setContentView(dialogView);
        // Touching outside and the back key are both disabled, so only the confirm button closes
        // the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window dialogWindow = getWindow();
        // The 50-pixel side padding keeps the MATCH_PARENT width below from touching the screen
        // edges.
        dialogWindow.getDecorView().setPadding(50, 0, 50, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        content = dialogView.findViewById(R.id.content);
        title = dialogView.findViewById(R.id.title);
        mConfirm = dialogView.findViewById(R.id.confirm_button);
        mConfirm.setOnClickListener(v -> {
            dismiss();
        });

        // Text stored before the views existed is applied here.
        setTitleText(mTitleText);
        setContentText(mContentText);
    }

    public RulesDialog setTitleText(String text) {
        mTitleText = text;
        // When either the view or the text is null, only the field changes. For example, calling
        // setTitleText(null) before show leaves the layout's title untouched.
        if (title != null && text != null) {
            if (mTitleText.isEmpty()) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
                // Html.fromHtml interprets markup such as <br/> instead of showing it literally.
                title.setText(Html.fromHtml(mTitleText));
            }
        }
        return this;
    }

    public RulesDialog setContentText(String text) {
        mContentText = text;
        if (content != null && text != null) {
            if (mContentText.isEmpty()) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content.setText(Html.fromHtml(mContentText));
            }

        }

        return this;
    }
}
