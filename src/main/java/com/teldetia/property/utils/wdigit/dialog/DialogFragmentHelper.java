/*
 * Builds and shows ready-made dialogs through CommonDialogFragment. showProgress supplies a
 * builder lambda that lays out a spinner and a message side by side, shows the fragment under a
 * fixed tag, and returns it so the caller can dismiss it later.
 */
package com.teldetia.property.utils.wdigit.dialog;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

public final class DialogFragmentHelper {

    /**
     * The tag passed to FragmentManager.show, by which the fragment can be found again.
     */
    private static final String TAG_PROGRESS = "progress_dialog";

    private DialogFragmentHelper() {
    }

    /** Shows a non-cancelable dialog with a spinner and the message. */
    public static CommonDialogFragment showProgress(FragmentManager fragmentManager, String message) {
        CommonDialogFragment fragment = CommonDialogFragment.newInstance(context -> {
            // 20dp in pixels (40 at density 2), used as the outer padding and as the gap before
            // the text.
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            layout.addView(new ProgressBar(context));
            TextView tv = new TextView(context);
            tv.setText(message);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setPadding(pad, 0, 0, 0);
            layout.addView(tv);
            Dialog dialog = new Dialog(context);
            dialog.setContentView(layout);
            return dialog;
        }, false);
        // show commits a fragment transaction, so the dialog appears when the FragmentManager runs
        // it, not within this call.
        fragment.show(fragmentManager, TAG_PROGRESS);
        return fragment;
    }
}
