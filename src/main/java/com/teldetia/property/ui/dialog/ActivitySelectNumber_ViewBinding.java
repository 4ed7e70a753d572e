/*
 * Assigns ActivitySelectNumber's two RecyclerView fields and sends taps on iv_close and
 * rtv_confirm to onViewClicked, which tells them apart by view id. The one-argument constructor
 * uses the window's decor view as the lookup root. unbind clears both fields and both listeners.
 */
package com.teldetia.property.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldetia.property.R;

public class ActivitySelectNumber_ViewBinding implements Unbinder {
  private ActivitySelectNumber target;

  private View ivClose;

  private View rtvConfirm;

  public ActivitySelectNumber_ViewBinding(ActivitySelectNumber target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySelectNumber_ViewBinding(final ActivitySelectNumber target, View source) {
    this.target = target;

    View view;
    target.rcv1 = Utils.findRequiredViewAsType(source, R.id.rcv1, "field 'rcv1'", RecyclerView.class);
    target.rcv2 = Utils.findRequiredViewAsType(source, R.id.rcv2, "field 'rcv2'", RecyclerView.class);
    // The local view variable is reused for each clickable view. ivClose and rtvConfirm keep their
    // own references so that unbind can detach each listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivClose = view;
    // Each clickable view gets its own debouncing listener, so a rapid second tap on the same view
    // is dropped before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_confirm, "method 'onViewClicked'");
    rtvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySelectNumber target = this.target;
    // target is nulled right after this check, so only the first unbind succeeds and any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv1 = null;
    target.rcv2 = null;

    ivClose.setOnClickListener(null);
    ivClose = null;
    rtvConfirm.setOnClickListener(null);
    rtvConfirm = null;
  }
}
