/*
 * Binds ActivityCars' recycler view and its empty-state text view from the activity's layout, and
 * releases them in unbind.
 */
package com.teldetia.property.ui.car;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;

public class ActivityCars_ViewBinding implements Unbinder {
  private ActivityCars target;

  public ActivityCars_ViewBinding(ActivityCars target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityCars_ViewBinding(ActivityCars target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    // tvEmpty is required as well, so the layout must contain tv_empty even when the list has
    // data; a missing id throws during binding.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", RTextView.class);
  }

  @Override
  public void unbind() {
    ActivityCars target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.tvEmpty = null;
  }
}
