/*
 * Binds the repair detail screen: thirteen views are stored on the activity, among them the
 * evaluation card, rating bar, step and image lists, refresh layout and the deal Group. Two more
 * views, rtv_down and rtv_down_un, are never stored on the activity; they are kept here only for
 * their click listeners, and both listeners call onViewClicked with the tapped view. unbind nulls
 * the activity's fields, then detaches both listeners.
 */
package com.teldetia.property.ui.fix;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teldetia.property.R;
import com.teldetia.property.utils.wdigit.ratingbar.RatingBar;

public class ActivityFixDetail_ViewBinding implements Unbinder {
  private ActivityFixDetail target;

  /**
   * The two button views live only in these fields, so these are the only references unbind has
   * for removing their listeners.
   */
  private View rtvDownView;

  private View rtvDownUnView;

  public ActivityFixDetail_ViewBinding(ActivityFixDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityFixDetail_ViewBinding(final ActivityFixDetail target, View source) {
    this.target = target;

    View view;
    target.clEvaluate = Utils.findRequiredViewAsType(source, R.id.cl_evaluate, "field 'clEvaluate'", RConstraintLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", RTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBuilding = Utils.findRequiredViewAsType(source, R.id.tv_building, "field 'tvBuilding'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rcvStep = Utils.findRequiredViewAsType(source, R.id.rcv_step, "field 'rcvStep'", RecyclerView.class);
    target.rcvImg = Utils.findRequiredViewAsType(source, R.id.rcv_img, "field 'rcvImg'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // deal is a ConstraintLayout Group, which shows or hides the views it references together
    // rather than containing them.
    target.deal = Utils.findRequiredViewAsType(source, R.id.deal, "field 'deal'", Group.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", RTextView.class);
    target.tvRat = Utils.findRequiredViewAsType(source, R.id.tv_rat, "field 'tvRat'", TextView.class);
    // The description names only the method, since the activity has no field for this view; it
    // appears in the error if rtv_down is missing.
    view = Utils.findRequiredView(source, R.id.rtv_down, "method 'onViewClicked'");
    rtvDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons reach the same handler, with the tapped view as its argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_down_un, "method 'onViewClicked'");
    rtvDownUnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityFixDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clEvaluate = null;
    target.ratingBar = null;
    target.tvId = null;
    target.tvTime = null;
    target.tvBuilding = null;
    target.tvType = null;
    target.tvContent = null;
    target.rcvStep = null;
    target.rcvImg = null;
    target.refresh = null;
    target.deal = null;
    target.tvEvaluate = null;
    target.tvRat = null;

    // Detaching here stops the views from holding the listener, and through it the activity, after
    // unbind.
    rtvDownView.setOnClickListener(null);
    rtvDownView = null;
    rtvDownUnView.setOnClickListener(null);
    rtvDownUnView = null;
  }
}
