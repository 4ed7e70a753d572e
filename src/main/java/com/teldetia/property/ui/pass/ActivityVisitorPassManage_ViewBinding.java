/*
 * Binds the visitor pass list screen: an add button, a RecyclerView and a SmartRefreshLayout. The
 * add button is bound first, and its clicks call the no-argument onViewClicked(), since it is the
 * only clickable view to route. rtvAddView is kept so that unbind can remove its listener.
 */
package com.teldetia.property.ui.pass;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teldetia.property.R;

public class ActivityVisitorPassManage_ViewBinding implements Unbinder {
  private ActivityVisitorPassManage target;

  private View rtvAddView;

  public ActivityVisitorPassManage_ViewBinding(ActivityVisitorPassManage target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityVisitorPassManage_ViewBinding(final ActivityVisitorPassManage target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rtv_add, "field 'rtvAdd' and method 'onViewClicked'");
    target.rtvAdd = Utils.castView(view, R.id.rtv_add, "field 'rtvAdd'", RTextView.class);
    rtvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is dropped because the target method takes no argument.
        target.onViewClicked();
      }
    });
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityVisitorPassManage target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtvAdd = null;
    target.rcv = null;
    target.refresh = null;

    rtvAddView.setOnClickListener(null);
    rtvAddView = null;
  }
}
