/*
 * Binds the report form: building and type selectors, the content editor, the image RecyclerView
 * and a confirm button. The three clickable views share one onViewClicked(View), so the handler
 * must branch on the view it receives. Each is stored in its own field so that unbind can detach
 * its listener. unbind nulls the five activity fields first, then clears the listeners, and a
 * repeated call throws.
 */
package com.teldetia.property.ui.report;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;

public class ActivityAddReport_ViewBinding implements Unbinder {
  private ActivityAddReport target;

  private View tvBuildingView;

  private View tvTypeView;

  private View rtvConfirmView;

  public ActivityAddReport_ViewBinding(ActivityAddReport target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAddReport_ViewBinding(final ActivityAddReport target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found untyped, cast into its field, stored and given a listener, in
    // that order. The stored reference lets unbind reach the view after the activity field is
    // nulled.
    view = Utils.findRequiredView(source, R.id.tv_building, "field 'tvBuilding' and method 'onViewClicked'");
    target.tvBuilding = Utils.castView(view, R.id.tv_building, "field 'tvBuilding'", RTextView.class);
    tvBuildingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", RTextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", REditText.class);
    target.rcvImg = Utils.findRequiredViewAsType(source, R.id.rcv_img, "field 'rcvImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rtv_confirm, "field 'rtvConfirm' and method 'onViewClicked'");
    target.rtvConfirm = Utils.castView(view, R.id.rtv_confirm, "field 'rtvConfirm'", RTextView.class);
    rtvConfirmView = view;
    // Debouncing is shared across these listeners, so a tap on confirm right after a selector tap
    // is ignored until clicks are re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityAddReport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBuilding = null;
    target.tvType = null;
    target.etContent = null;
    target.rcvImg = null;
    target.rtvConfirm = null;

    tvBuildingView.setOnClickListener(null);
    tvBuildingView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    // All three views were found as required in the constructor, so none of these references is
    // null on the first unbind.
    rtvConfirmView.setOnClickListener(null);
    rtvConfirmView = null;
  }
}
