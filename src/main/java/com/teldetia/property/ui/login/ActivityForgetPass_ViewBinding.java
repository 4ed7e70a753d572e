/*
 * Binds the first password-reset step: a phone input, an SMS code input and two clickable text
 * views, the SMS button and next. Both clickable views route to onViewClicked with the tapped
 * view, and each is also held here in its own field so unbind can detach its listener.
 */
package com.teldetia.property.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;
import com.teldetia.property.utils.wdigit.ClearEditText;

public class ActivityForgetPass_ViewBinding implements Unbinder {
  private ActivityForgetPass target;

  private View rtvSmsView;

  private View rtvNextView;

  public ActivityForgetPass_ViewBinding(ActivityForgetPass target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityForgetPass_ViewBinding(final ActivityForgetPass target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    // The message names both the field and the method, so a missing rtv_sms reports both bindings
    // that depend on it.
    view = Utils.findRequiredView(source, R.id.rtv_sms, "field 'rtvSms' and method 'onViewClicked'");
    target.rtvSms = Utils.castView(view, R.id.rtv_sms, "field 'rtvSms'", RTextView.class);
    rtvSmsView = view;
    // Debouncing drops a tap that arrives before the main thread has finished with an earlier one,
    // so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_next, "field 'rtvNext' and method 'onViewClicked'");
    target.rtvNext = Utils.castView(view, R.id.rtv_next, "field 'rtvNext'", RTextView.class);
    rtvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityForgetPass target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.rtvSms = null;
    target.etSms = null;
    target.rtvNext = null;

    rtvSmsView.setOnClickListener(null);
    rtvSmsView = null;
    rtvNextView.setOnClickListener(null);
    rtvNextView = null;
  }
}
