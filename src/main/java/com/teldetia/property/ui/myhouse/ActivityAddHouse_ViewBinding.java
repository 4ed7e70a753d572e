/*
 * Binds the five clickable RTextViews of ActivityAddHouse by id into its fields and sends every
 * click to the single onViewClicked handler, which tells them apart by view id. Each view is also
 * kept here so unbind can detach its listener. Unbind clears the target, so it can be called only
 * once.
 */
package com.teldetia.property.ui.myhouse;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;

public class ActivityAddHouse_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private ActivityAddHouse target;

  /**
   * These five references are held only so unbind can remove the click listener installed on each
   * view.
   */
  private View tvCommunityView;
  private View rtvBuildingView;
  private View tvNumberView;
  private View tvIdentityView;
  private View rtvNextView;

  public ActivityAddHouse_ViewBinding(ActivityAddHouse target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAddHouse_ViewBinding(final ActivityAddHouse target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if the id is absent from source, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_community, "field 'tvCommunity' and method 'onViewClicked'");
    target.tvCommunity = Utils.castView(view, R.id.tv_community, "field 'tvCommunity'", RTextView.class);
    tvCommunityView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive too soon after the previous one,
    // then forwards the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_building, "field 'rtvBuilding' and method 'onViewClicked'");
    target.rtvBuilding = Utils.castView(view, R.id.rtv_building, "field 'rtvBuilding'", RTextView.class);
    rtvBuildingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_number, "field 'tvNumber' and method 'onViewClicked'");
    target.tvNumber = Utils.castView(view, R.id.tv_number, "field 'tvNumber'", RTextView.class);
    tvNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity' and method 'onViewClicked'");
    target.tvIdentity = Utils.castView(view, R.id.tv_identity, "field 'tvIdentity'", RTextView.class);
    tvIdentityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_next, "field 'rtvNext' and method 'onViewClicked'");
    target.rtvNext = Utils.castView(view, R.id.rtv_next, "field 'rtvNext'", RTextView.class);
    rtvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityAddHouse target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommunity = null;
    target.rtvBuilding = null;
    target.tvNumber = null;
    target.tvIdentity = null;
    target.rtvNext = null;

    // Removing the listeners drops the anonymous listeners' references to target, so the views no
    // longer keep the activity reachable.
    tvCommunityView.setOnClickListener(null);
    tvCommunityView = null;
    rtvBuildingView.setOnClickListener(null);
    rtvBuildingView = null;
    tvNumberView.setOnClickListener(null);
    tvNumberView = null;
    tvIdentityView.setOnClickListener(null);
    tvIdentityView = null;
    rtvNextView.setOnClickListener(null);
    rtvNextView = null;
  }
}
