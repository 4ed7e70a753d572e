/*
 * Connects `ActivityRegister`'s annotated fields and click handler to its layout. The constructor
 * looks up each required view by id and assigns it to the activity's field. It routes the five
 * clickable views through debounced listeners to `onViewClicked`, and keeps references to them.
 * `unbind` then reverses all of this and may be called only once.
 */
package com.teldetia.property.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;
import com.teldetia.property.utils.wdigit.ClearEditText;
import com.teldetia.property.utils.wdigit.SmoothCheckBox;

public class ActivityRegister_ViewBinding implements Unbinder {
  private ActivityRegister target;

  private View rtvSmsView;
  private View rtvRegisterView;
  private View agreementView;
  private View privacyView;
  private View loginView;

  public ActivityRegister_ViewBinding(ActivityRegister target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityRegister_ViewBinding(final ActivityRegister target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", ClearEditText.class);
    target.etPassSure = Utils.findRequiredViewAsType(source, R.id.et_pass_sure, "field 'etPassSure'", ClearEditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", ClearEditText.class);
    // One lookup serves both the `rtvSms` field and its click listener; `castView` then checks
    // that the type is `RTextView`.
    view = Utils.findRequiredView(source, R.id.rtv_sms, "field 'rtvSms' and method 'onViewClicked'");
    target.rtvSms = Utils.castView(view, R.id.rtv_sms, "field 'rtvSms'", RTextView.class);
    rtvSmsView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rtv_register, "field 'rtvRegister' and method 'onViewClicked'");
    target.rtvRegister = Utils.castView(view, R.id.rtv_register, "field 'rtvRegister'", RTextView.class);
    rtvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agreement, privacy and login views get only a click handler, with no activity field, so
    // they are kept here just for unbind.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityRegister target = this.target;
    // A second `unbind` finds `target` already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the views.
    target.etPhone = null;
    target.etPass = null;
    target.etPassSure = null;
    target.etSms = null;
    target.rtvSms = null;
    target.checkbox = null;
    target.rtvRegister = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the activity.
    rtvSmsView.setOnClickListener(null);
    rtvSmsView = null;
    rtvRegisterView.setOnClickListener(null);
    rtvRegisterView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
