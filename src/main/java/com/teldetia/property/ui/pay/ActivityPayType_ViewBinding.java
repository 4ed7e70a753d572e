/*
 * Binds the pay type screen: the amount label, the RadioGroup of payment methods and a pay button
 * whose clicks go to onViewClicked(View). unbind nulls the three fields, detaches the button's
 * listener and throws if called twice.
 */
package com.teldetia.property.ui.pay;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;

public class ActivityPayType_ViewBinding implements Unbinder {
  private ActivityPayType target;

  private View rtvPayView;

  public ActivityPayType_ViewBinding(ActivityPayType target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPayType_ViewBinding(final ActivityPayType target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rgtype = Utils.findRequiredViewAsType(source, R.id.rgtype, "field 'rgtype'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rtv_pay, "field 'rtvPay' and method 'onViewClicked'");
    target.rtvPay = Utils.castView(view, R.id.rtv_pay, "field 'rtvPay'", RTextView.class);
    rtvPayView = view;
    // Debouncing ignores taps that arrive before clicks are re-enabled on the main thread, so a
    // fast double tap gives one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityPayType target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.rgtype = null;
    target.rtvPay = null;

    // rtvPayView is non-null on the first unbind, since the required lookup in the constructor
    // would have thrown otherwise.
    rtvPayView.setOnClickListener(null);
    rtvPayView = null;
  }
}
