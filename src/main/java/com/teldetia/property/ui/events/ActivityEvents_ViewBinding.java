/*
 * Binds ActivityEvents' refresh layout and recycler view by id from the activity's content, and
 * nulls both in unbind.
 */
package com.teldetia.property.ui.events;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teldetia.property.R;

public class ActivityEvents_ViewBinding implements Unbinder {
  private ActivityEvents target;

  /**
   * The one-argument form passes the window's decor view, so it must be called after the content
   * view is set.
   */
  public ActivityEvents_ViewBinding(ActivityEvents target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityEvents_ViewBinding(ActivityEvents target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityEvents target = this.target;
    // Guards against a second unbind; the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.rcv = null;
  }
}
