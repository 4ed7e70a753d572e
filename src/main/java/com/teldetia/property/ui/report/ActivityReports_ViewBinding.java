/*
 * Binds an ActivityReports screen: it fills the list, the add button and the refresh layout
 * fields, and it routes add clicks to onViewClicked. unbind clears all three fields and the
 * listener, and it may be called only once.
 */
package com.teldetia.property.ui.report;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teldetia.property.R;

public class ActivityReports_ViewBinding implements Unbinder {
  private ActivityReports target;

  private View rtvAddView;

  public ActivityReports_ViewBinding(ActivityReports target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityReports_ViewBinding(final ActivityReports target, View source) {
    this.target = target;

    View view;
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    // One lookup serves both the rtvAdd field and the click binding, so the description names both
    // uses.
    view = Utils.findRequiredView(source, R.id.rtv_add, "field 'rtvAdd' and method 'onViewClicked'");
    // castView checks that the view found is an RTextView and throws IllegalStateException
    // otherwise.
    target.rtvAdd = Utils.castView(view, R.id.rtv_add, "field 'rtvAdd'", RTextView.class);
    rtvAddView = view;
    // Debounced: rapid repeat taps on add reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityReports target = this.target;
    // Throws on a second unbind, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.rtvAdd = null;
    target.refresh = null;

    rtvAddView.setOnClickListener(null);
    rtvAddView = null;
  }
}
