/*
 * Wires the second add-house screen: three ClearEditText inputs, the SMS and save buttons, and a
 * Group for the SMS views, all looked up by id under the given root. Both buttons route to one
 * onViewClicked(View), which must tell them apart by the clicked view. The clickable views are
 * kept in private fields so that unbind can detach their listeners after it nulls the activity's
 * fields.
 */
package com.teldetia.property.ui.myhouse;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;
import com.teldetia.property.utils.wdigit.ClearEditText;

public class ActivityAddHouseNext_ViewBinding implements Unbinder {
  private ActivityAddHouseNext target;

  private View rtvSmsView;

  private View rtvSaveView;

  public ActivityAddHouseNext_ViewBinding(ActivityAddHouseNext target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAddHouseNext_ViewBinding(final ActivityAddHouseNext target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", ClearEditText.class);
    // Looked up as a plain View first, so the same reference serves as the typed field, the stored
    // view and the listener host.
    view = Utils.findRequiredView(source, R.id.rtv_sms, "field 'rtvSms' and method 'onViewClicked'");
    target.rtvSms = Utils.castView(view, R.id.rtv_sms, "field 'rtvSms'", RTextView.class);
    rtvSmsView = view;
    // A debounced listener: after one click, ButterKnife ignores clicks on any debounced view
    // until the main thread re-enables them, which limits double taps on send or save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_save, "field 'rtvSave' and method 'onViewClicked'");
    target.rtvSave = Utils.castView(view, R.id.rtv_save, "field 'rtvSave'", RTextView.class);
    rtvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupSms = Utils.findRequiredViewAsType(source, R.id.group_sms, "field 'groupSms'", Group.class);
  }

  @Override
  public void unbind() {
    ActivityAddHouseNext target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.etCode = null;
    target.rtvSms = null;
    target.rtvSave = null;
    target.groupSms = null;

    // Removing the listeners drops the anonymous callbacks that hold the activity. These views
    // cannot be null on the first unbind, because the constructor's required lookups would have
    // thrown.
    rtvSmsView.setOnClickListener(null);
    rtvSmsView = null;
    rtvSaveView.setOnClickListener(null);
    rtvSaveView = null;
  }
}
