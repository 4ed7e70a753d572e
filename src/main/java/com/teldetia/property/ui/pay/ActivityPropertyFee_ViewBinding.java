/*
 * Binds the views of an ActivityPropertyFee screen to its fields and sends debounced taps on the
 * pay button to onViewClicked. The constructor looks up each view by id under the given root and
 * fails at once if one is missing or has the wrong type. unbind reverses this by clearing every
 * bound field and the pay button's listener, and it may be called only once per binding.
 */
package com.teldetia.property.ui.pay;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teldetia.property.R;

public class ActivityPropertyFee_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind, which marks this binding as
   * cleared.
   */
  private ActivityPropertyFee target;

  /**
   * Pay button kept here so that unbind can detach its click listener after the activity's fields
   * are gone.
   */
  private View view7f0902ab;

  public ActivityPropertyFee_ViewBinding(ActivityPropertyFee target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPropertyFee_ViewBinding(final ActivityPropertyFee target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted field name appears in the error.
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", RTextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", RTextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", RTextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.groupPay = Utils.findRequiredViewAsType(source, R.id.group_pay, "field 'groupPay'", Group.class);
    target.groupEmpty = Utils.findRequiredViewAsType(source, R.id.group_empty, "field 'groupEmpty'", Group.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.rcvRecord = Utils.findRequiredViewAsType(source, R.id.rcv_record, "field 'rcvRecord'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    view7f0902ab = view;
    // The debouncing listener ignores a tap that arrives right after one it has just handled, so
    // fast repeated taps on pay reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityPropertyFee target = this.target;
    // A second call to unbind lands here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields keeps the state "already cleared" even if a later line
    // throws.
    this.target = null;

    target.tvHouse = null;
    target.tvExchange = null;
    target.tvYear = null;
    target.tvMoney = null;
    target.groupPay = null;
    target.groupEmpty = null;
    target.refresh = null;
    target.rcvRecord = null;

    // Detaching the listener drops the anonymous class's reference to the activity, which it holds
    // through the captured target.
    view7f0902ab.setOnClickListener(null);
    view7f0902ab = null;
  }
}
