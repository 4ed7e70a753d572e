/*
 * Binds the list and its pull-to-refresh container for ActivityActivitys from the activity's
 * content. unbind drops both references so the activity no longer holds them.
 */
package com.teldetia.property.ui.activitys;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teldetia.property.R;

public class ActivityActivitys_ViewBinding implements Unbinder {
  private ActivityActivitys target;

  public ActivityActivitys_ViewBinding(ActivityActivitys target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityActivitys_ViewBinding(ActivityActivitys target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityActivitys target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above instead of running
    // twice.
    this.target = null;

    target.rcv = null;
    target.refresh = null;
  }
}
