/*
 * Binds the repair list screen's add button, refresh layout and recycler view. The add button also
 * gets a debounced click listener that calls onViewClicked, and unbind clears the fields and then
 * that listener.
 */
package com.teldetia.property.ui.fix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teldetia.property.R;

public class ActivityFixs_ViewBinding implements Unbinder {
  private ActivityFixs target;

  private View rtvAddView;

  public ActivityFixs_ViewBinding(ActivityFixs target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityFixs_ViewBinding(final ActivityFixs target, View source) {
    this.target = target;

    View view;
    // The field is rtv_add rather than a camel-case name, and both the lookup message and the
    // activity field use it as written.
    view = Utils.findRequiredView(source, R.id.rtv_add, "field 'rtv_add' and method 'onViewClicked'");
    target.rtv_add = Utils.castView(view, R.id.rtv_add, "field 'rtv_add'", RTextView.class);
    rtvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityFixs target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtv_add = null;
    target.refresh = null;
    target.rcv = null;

    // Removing the listener through rtvAddView still works after target.rtv_add was nulled, since
    // this class keeps its own reference to the view.
    rtvAddView.setOnClickListener(null);
    rtvAddView = null;
  }
}
