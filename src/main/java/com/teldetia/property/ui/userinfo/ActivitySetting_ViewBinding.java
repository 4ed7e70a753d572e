/*
 * Binds ActivitySetting's views: it looks up the list and the logout view under a root view,
 * stores the list in the activity's rcv field and passes clicks on the logout view to onViewClick
 * through a debouncing listener. unbind releases both.
 */
package com.teldetia.property.ui.userinfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldetia.property.R;

public class ActivitySetting_ViewBinding implements Unbinder {
  private ActivitySetting target;

  private View logoutView;

  public ActivitySetting_ViewBinding(ActivitySetting target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySetting_ViewBinding(final ActivitySetting target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rtv_logout, "method 'onViewClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivitySetting target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
