/*
 * Binds the payment list's RecyclerView and SmartRefreshLayout to the activity, using the decor
 * view as root when none is passed. A missing or mistyped id throws during binding. unbind nulls
 * both fields and refuses a second call by throwing.
 */
package com.teldetia.property.ui.pay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teldetia.property.R;

public class ActivityPayList_ViewBinding implements Unbinder {
  private ActivityPayList target;

  public ActivityPayList_ViewBinding(ActivityPayList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPayList_ViewBinding(ActivityPayList target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityPayList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.refresh = null;
  }
}
