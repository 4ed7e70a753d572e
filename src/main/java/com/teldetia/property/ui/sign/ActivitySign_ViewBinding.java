/*
 * Connects ActivitySign's view fields to the views of its layout and later releases them. The
 * one-argument constructor searches the window's decor view; the two-argument one searches any
 * given root, looking up each id and casting the view to the field's type. unbind nulls every
 * field and forgets the activity, so the fields must not be used after it.
 */
package com.teldetia.property.ui.sign;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teldetia.property.R;

public class ActivitySign_ViewBinding implements Unbinder {
  private ActivitySign target;

  public ActivitySign_ViewBinding(ActivitySign target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySign_ViewBinding(ActivitySign target, View source) {
    this.target = target;

    target.tv_my_integral = Utils.findRequiredViewAsType(source, R.id.tv_my_integral, "field 'tv_my_integral'", TextView.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.rtv_sign = Utils.findRequiredViewAsType(source, R.id.rtv_sign, "field 'rtv_sign'", RTextView.class);
    target.rcv_week = Utils.findRequiredViewAsType(source, R.id.rcv_week, "field 'rcv_week'", RecyclerView.class);
    target.rcv_record = Utils.findRequiredViewAsType(source, R.id.rcv_record, "field 'rcv_record'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivitySign target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_my_integral = null;
    target.tv_rule = null;
    target.tv_count = null;
    target.rtv_sign = null;
    target.rcv_week = null;
    target.rcv_record = null;
    target.refresh = null;
  }
}
