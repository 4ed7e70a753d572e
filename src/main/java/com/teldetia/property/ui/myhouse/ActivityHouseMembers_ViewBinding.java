/*
 * Binds ActivityHouseMembers' views and click handlers from a view tree and clears them again. The
 * constructor fills the four view fields and routes clicks on the add button and the back icon to
 * onViewClicked through debouncing listeners. unbind nulls those fields, detaches both listeners,
 * and may run only once per binding.
 */
package com.teldetia.property.ui.myhouse;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ActivityHouseMembers_ViewBinding implements Unbinder {
  private ActivityHouseMembers target;

  private View rtvAddView;

  private View ivBackView;

  @UiThread
  public ActivityHouseMembers_ViewBinding(ActivityHouseMembers target) {
    // Uses the window's decor view as the root, so the activity's layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityHouseMembers_ViewBinding(final ActivityHouseMembers target, View source) {
    this.target = target;

    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.tvHouseContent = Utils.findRequiredViewAsType(source, R.id.tv_house_content, "field 'tvHouseContent'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", SwipeRecyclerView.class);
    View view;
    // The description string names both the field and the click method that depend on this id.
    view = Utils.findRequiredView(source, R.id.rtv_add, "field 'rtvAdd' and method 'onViewClicked'");
    target.rtvAdd = Utils.castView(view, R.id.rtv_add, "field 'rtvAdd'", RTextView.class);
    // Kept so unbind can detach this listener.
    rtvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    ActivityHouseMembers target = this.target;
    // A second call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHouse = null;
    target.tvHouseContent = null;
    target.rcv = null;
    target.rtvAdd = null;

    rtvAddView.setOnClickListener(null);
    rtvAddView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
