/*
 * Binds ActivityLogin's annotated fields to views in its layout and routes seven clickable views
 * to its onViewClicked. The constructor looks each view up by id, with ButterKnife's Utils
 * throwing if a view is missing or of the wrong type. It keeps each clickable view in a field of
 * its own so unbind can detach its listener. unbind reverses this by nulling the activity's fields
 * and each click listener. It can run only once.
 */
package com.teldetia.property.ui.login;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;
import com.teldetia.property.utils.wdigit.ClearEditText;
import com.teldetia.property.utils.wdigit.SmoothCheckBox;
import com.teldetia.property.utils.wdigit.TabSegment;

public class ActivityLogin_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private ActivityLogin target;

  /**
   * Each of these view fields is kept only so unbind can clear its click listener. rtvSmsView and
   * rtvLoginView are the same views the activity holds as rtvSms and rtvLogin.
   */
  private View rtvSmsView;

  private View rtvLoginView;

  private View ivBackView;

  private View tvForgetView;

  private View tvPrivacyView;

  private View tvAgreementView;

  private View tvRegisterView;

  public ActivityLogin_ViewBinding(ActivityLogin target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when binding.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityLogin_ViewBinding(final ActivityLogin target, View source) {
    this.target = target;

    View view;
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabSegment.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", ClearEditText.class);
    // rtvSms and rtvLogin are both fields and click targets. Each is found once as a plain view,
    // cast for the field, then given a listener.
    view = Utils.findRequiredView(source, R.id.rtv_sms, "field 'rtvSms' and method 'onViewClicked'");
    target.rtvSms = Utils.castView(view, R.id.rtv_sms, "field 'rtvSms'", RTextView.class);
    rtvSmsView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together. Every listener passes
    // on the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupSms = Utils.findRequiredViewAsType(source, R.id.group_sms, "field 'groupSms'", Group.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", ClearEditText.class);
    target.rllPass = Utils.findRequiredViewAsType(source, R.id.rll_pass, "field 'rllPass'", RLinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.rtv_login, "field 'rtvLogin' and method 'onViewClicked'");
    target.rtvLogin = Utils.castView(view, R.id.rtv_login, "field 'rtvLogin'", RTextView.class);
    rtvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining five views are click targets only and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClicked'");
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityLogin target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest, so the binder counts as unbound even if a later step
    // fails.
    this.target = null;

    target.tab = null;
    target.etPhone = null;
    target.etSms = null;
    target.rtvSms = null;
    target.groupSms = null;
    target.etPass = null;
    target.rllPass = null;
    target.checkbox = null;
    target.rtvLogin = null;

    // Removing the listeners stops later clicks from calling into the activity, whose view fields
    // are now null.
    rtvSmsView.setOnClickListener(null);
    rtvSmsView = null;
    rtvLoginView.setOnClickListener(null);
    rtvLoginView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
