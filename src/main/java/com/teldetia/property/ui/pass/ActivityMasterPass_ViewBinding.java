/*
 * Binds the master pass screen: the QR image, its ConstraintLayout container, the name label and a
 * save button whose clicks go to onViewClicked(View). Only the save button gets a listener, so
 * only its view is kept for unbind to detach. Unbinding nulls the four fields and throws if
 * repeated.
 */
package com.teldetia.property.ui.pass;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;

public class ActivityMasterPass_ViewBinding implements Unbinder {
  private ActivityMasterPass target;

  private View rtvSaveView;

  public ActivityMasterPass_ViewBinding(ActivityMasterPass target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityMasterPass_ViewBinding(final ActivityMasterPass target, View source) {
    this.target = target;

    View view;
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.clCode = Utils.findRequiredViewAsType(source, R.id.cl_code, "field 'clCode'", ConstraintLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_save, "field 'rtvSave' and method 'onViewClicked'");
    target.rtvSave = Utils.castView(view, R.id.rtv_save, "field 'rtvSave'", RTextView.class);
    rtvSaveView = view;
    // Debouncing ignores repeat taps until the main thread re-enables clicks, so a quick double
    // tap starts only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityMasterPass target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;
    target.clCode = null;
    target.tvName = null;
    target.rtvSave = null;

    // The listener is detached after the fields are nulled because rtvSaveView is a separate
    // reference held by this binding.
    rtvSaveView.setOnClickListener(null);
    rtvSaveView = null;
  }
}
