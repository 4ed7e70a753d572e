/*
 * Assigns ActivitySelectDialog's rcv field from the given source view; the single-argument
 * constructor uses the window's decor view as that source. No click handlers are bound, so unbind
 * has only this one field to reset.
 */
package com.teldetia.property.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldetia.property.R;

public class ActivitySelectDialog_ViewBinding implements Unbinder {
  private ActivitySelectDialog target;

  public ActivitySelectDialog_ViewBinding(ActivitySelectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySelectDialog_ViewBinding(ActivitySelectDialog target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySelectDialog target = this.target;
    // Because target is nulled just after this check, any second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
