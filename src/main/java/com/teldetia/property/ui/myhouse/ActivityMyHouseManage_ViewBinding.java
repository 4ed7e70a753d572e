/*
 * Binds ActivityMyHouseManage's list and add button, and sends debounced clicks on the add button
 * to its no-argument onViewClicked. unbind clears both fields and the listener, and throws if it
 * is called twice.
 */
package com.teldetia.property.ui.myhouse;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;

public class ActivityMyHouseManage_ViewBinding implements Unbinder {
  private ActivityMyHouseManage target;

  private View rtvAddView;

  @UiThread
  public ActivityMyHouseManage_ViewBinding(ActivityMyHouseManage target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMyHouseManage_ViewBinding(final ActivityMyHouseManage target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rtv_add, "field 'rtvAdd' and method 'onViewClicked'");
    target.rtvAdd = Utils.castView(view, R.id.rtv_add, "field 'rtvAdd'", RTextView.class);
    rtvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityMyHouseManage target = this.target;
    // target is cleared on the first call, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.rtvAdd = null;

    rtvAddView.setOnClickListener(null);
    rtvAddView = null;
  }
}
