/*
 * Connects an ActivityDealDialog to its layout. The constructor looks up the image list and the
 * content editor by id and stores them in the dialog's fields, then routes clicks on the confirm
 * and title views to the dialog's onViewClicked. unbind reverses this once, and the held target
 * serves as the bound flag.
 */
package com.teldetia.property.ui.report;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.REditText;
import com.teldetia.property.R;

public class ActivityDealDialog_ViewBinding implements Unbinder {
  private ActivityDealDialog target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View rtvConfirmView;

  private View tvTitleView;

  public ActivityDealDialog_ViewBinding(ActivityDealDialog target) {
    // Binds against the window's decor view, so every id is searched in the whole dialog layout.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityDealDialog_ViewBinding(final ActivityDealDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, naming the quoted field, when the id is
    // absent or the view has another type.
    target.rcvImg = Utils.findRequiredViewAsType(source, R.id.rcv_img, "field 'rcvImg'", RecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", REditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_confirm, "method 'onViewClicked'");
    rtvConfirmView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both views share this handler, which must tell them apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityDealDialog target = this.target;
    // A second unbind fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvImg = null;
    target.et_content = null;

    rtvConfirmView.setOnClickListener(null);
    rtvConfirmView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
