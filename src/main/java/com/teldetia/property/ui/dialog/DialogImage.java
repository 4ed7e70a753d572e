/*
 * Shows an image in a dialog and lets the user either open an activity by tapping the image or
 * just close the dialog. newInstance stores the image URL and the target activity class name in
 * the fragment arguments, and onCreate copies them into fields. Because onCreate runs before
 * onCreateDialog, the fields are filled by the time the view is built and Glide loads the image.
 * Both buttons dismiss the dialog and then set the shared App.closeSignDialog flag.
 */
package com.teldetia.property.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.teldetia.property.App;
import com.teldetia.property.R;
import com.teldetia.property.utils.GlideUtils;

public class DialogImage extends DialogFragment {
    Context mContext;
    String imageUrl = "";
    private String activityName = "";

    /**
     * The bundle keys "url" and "activityName" must match the keys read in onCreate. Keeping them
     * in the arguments lets them survive when the fragment is recreated.
     */
    public static DialogImage newInstance(String image,String activityName) {
        Bundle bundle = new Bundle();
        bundle.putString("url", image);
        bundle.putString("activityName", activityName);
        DialogImage dialog = new DialogImage();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        Bundle bundle = getArguments();
        // With no arguments, both fields keep their initial values and the dialog is still built.
        if (bundle == null) {
            return;
        }
        imageUrl = bundle.getString("url");
        activityName = bundle.getString("activityName");
    }

@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    //去掉Dialog背景，这样可以去掉缩进
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return super.onCreateView(inflater, container, savedInstanceState);
}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The view is inflated without a parent because AlertDialog.Builder.setView attaches it
        // itself.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_image, null,false);
        ImageView image = rootView.findViewById(R.id.image);
        ImageView close = rootView.findViewById(R.id.close);
        GlideUtils.display(mContext, imageUrl, image);
        image.setOnClickListener(v -> {
            Intent intent=new Intent();
            // setClassName(Context, String) uses the context's package, so activityName must be
            // the fully qualified name of an activity in this app.
            intent.setClassName(mContext,activityName);
            startActivity(intent);
            dismiss();
            App.closeSignDialog=true;
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                App.closeSignDialog=true;
            }
        });
        builder.setView(rootView);
        return builder.create();

    }
}
