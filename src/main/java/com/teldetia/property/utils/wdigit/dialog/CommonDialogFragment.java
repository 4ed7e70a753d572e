/*
 * Hosts a dialog that an OnCallDialog builds: newInstance stores the builder and the cancelable
 * flag, and onCreateDialog hands the builder the fragment's context when the dialog is needed.
 */
package com.teldetia.property.utils.wdigit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment whose dialog is built by the given OnCallDialog.
 */
public class CommonDialogFragment extends DialogFragment {

    /**
     * Set only by newInstance; onCreateDialog calls it without a null check, so the fragment must
     * be made through newInstance.
     */
    private OnCallDialog onCallDialog;

    public static CommonDialogFragment newInstance(OnCallDialog onCallDialog, boolean cancelable) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setCancelable(cancelable);
        fragment.onCallDialog = onCallDialog;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return onCallDialog.getDialog(requireContext());
    }

    public interface OnCallDialog {
        Dialog getDialog(Context context);
    }
}
