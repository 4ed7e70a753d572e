/*
 * Binds the visitor pass screen: the name, community, start and end labels, the QR image and a
 * clickable RRelativeLayout around it. Clicks on that layout go to onViewClicked(View). Its view
 * is held in rlQrcodeView so that unbind can detach the listener after nulling the six activity
 * fields. Every lookup is required, so the layout must contain each id with a matching type.
 */
package com.teldetia.property.ui.pass;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RRelativeLayout;
import com.teldetia.property.R;

public class ActivityVisitorsPass_ViewBinding implements Unbinder {
  private ActivityVisitorsPass target;

  private View rlQrcodeView;

  public ActivityVisitorsPass_ViewBinding(ActivityVisitorsPass target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityVisitorsPass_ViewBinding(final ActivityVisitorsPass target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    // Found untyped, so the same view serves as both the cast field and the click source.
    view = Utils.findRequiredView(source, R.id.rl_qrcode, "field 'rlQrcode' and method 'onViewClicked'");
    target.rlQrcode = Utils.castView(view, R.id.rl_qrcode, "field 'rlQrcode'", RRelativeLayout.class);
    rlQrcodeView = view;
    // Debounced, so a burst of taps on the QR area gives one handler call until the main thread
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityVisitorsPass target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCommunity = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.ivQrcode = null;
    target.rlQrcode = null;

    rlQrcodeView.setOnClickListener(null);
    rlQrcodeView = null;
  }
}
