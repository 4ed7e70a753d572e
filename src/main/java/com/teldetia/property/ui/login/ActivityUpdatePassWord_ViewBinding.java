/*
 * Binds the change-password screen: phone, new password, confirmation and SMS code inputs, plus
 * SMS and save buttons. Both buttons are stored on the activity and also in private fields here,
 * and their debounced clicks call the shared onViewClicked with the tapped view. unbind nulls the
 * six activity fields before removing the two listeners.
 */
package com.teldetia.property.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;
import com.teldetia.property.utils.wdigit.ClearEditText;

public class ActivityUpdatePassWord_ViewBinding implements Unbinder {
  private ActivityUpdatePassWord target;

  private View rtvSmsView;

  /**
   * Each private view field mirrors the activity field for the same view and exists only so unbind
   * can reach the view after the activity's copy is cleared.
   */
  private View rtvSaveView;

  public ActivityUpdatePassWord_ViewBinding(ActivityUpdatePassWord target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityUpdatePassWord_ViewBinding(final ActivityUpdatePassWord target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", ClearEditText.class);
    target.etPassSure = Utils.findRequiredViewAsType(source, R.id.et_pass_sure, "field 'etPassSure'", ClearEditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_sms, "field 'rtvSms' and method 'onViewClicked'");
    target.rtvSms = Utils.castView(view, R.id.rtv_sms, "field 'rtvSms'", RTextView.class);
    rtvSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as rtv_sms: a required plain view, a checked cast to RTextView, then the
    // listener.
    view = Utils.findRequiredView(source, R.id.rtv_save, "field 'rtvSave' and method 'onViewClicked'");
    target.rtvSave = Utils.castView(view, R.id.rtv_save, "field 'rtvSave'", RTextView.class);
    rtvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityUpdatePassWord target = this.target;
    // unbind works only once; a second call throws here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPass = null;
    target.etPassSure = null;
    target.etSms = null;
    target.rtvSms = null;
    target.rtvSave = null;

    rtvSmsView.setOnClickListener(null);
    rtvSmsView = null;
    rtvSaveView.setOnClickListener(null);
    rtvSaveView = null;
  }
}
