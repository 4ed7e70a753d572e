/*
 * Binds an ActivityServiceLise: its list, refresh layout and empty-state text are looked up by
 * required id into the activity's fields, and unbind nulls them once. A second unbind throws
 * IllegalStateException.
 */
package com.teldetia.property.ui.service;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teldetia.property.R;

public class ActivityServiceLise_ViewBinding implements Unbinder {
  private ActivityServiceLise target;

  public ActivityServiceLise_ViewBinding(ActivityServiceLise target) {
    // The decor view is the root, so the ids may sit anywhere in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityServiceLise_ViewBinding(ActivityServiceLise target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // An absent tv_empty id or a view of another type stops binding with an error naming tvEmpty.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", RTextView.class);
  }

  @Override
  public void unbind() {
    ActivityServiceLise target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.refresh = null;
    target.tvEmpty = null;
  }
}
