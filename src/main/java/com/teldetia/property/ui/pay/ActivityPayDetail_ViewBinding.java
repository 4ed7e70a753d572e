/*
 * Wires the detail screen's view fields. The constructors look up every annotated view by id and
 * assign it to the matching field, and unbind clears them again so the screen no longer holds its
 * views.
 */
package com.teldetia.property.ui.pay;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;

public class ActivityPayDetail_ViewBinding implements Unbinder {
  private ActivityPayDetail target;

  /**
   * Uses the window's decor view as the search root, so views are found anywhere in the activity's
   * content tree.
   */
  public ActivityPayDetail_ViewBinding(ActivityPayDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the view is missing or has another type,
   * so every id here must exist in the activity's layout.
   */
  public ActivityPayDetail_ViewBinding(ActivityPayDetail target, View source) {
    this.target = target;

    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.tvHouseContent = Utils.findRequiredViewAsType(source, R.id.tv_house_content, "field 'tvHouseContent'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.tvFeeRange = Utils.findRequiredViewAsType(source, R.id.fee_range, "field 'tvFeeRange'", TextView.class);
    target.rtvTotleFee = Utils.findRequiredViewAsType(source, R.id.totle_fee, "field 'rtvTotleFee'", RTextView.class);
    target.info_value1 = Utils.findRequiredViewAsType(source, R.id.info_value1, "field 'info_value1'", TextView.class);
    target.info_value2 = Utils.findRequiredViewAsType(source, R.id.info_value2, "field 'info_value2'", TextView.class);
    target.info_value3 = Utils.findRequiredViewAsType(source, R.id.info_value3, "field 'info_value3'", TextView.class);
    target.info_value4 = Utils.findRequiredViewAsType(source, R.id.info_value4, "field 'info_value4'", TextView.class);
    target.info_value5 = Utils.findRequiredViewAsType(source, R.id.info_value5, "field 'info_value5'", TextView.class);
    target.clTotalInfo = Utils.findRequiredViewAsType(source, R.id.cl_total_info, "field 'clTotalInfo'", ConstraintLayout.class);
    target.rcvRecord = Utils.findRequiredViewAsType(source, R.id.rcv_record, "field 'rcvRecord'", RecyclerView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tvNoRecord, "field 'tvNoRecord'", TextView.class);
    target.rtvGopay = Utils.findRequiredViewAsType(source, R.id.rtv_gopay, "field 'rtvGopay'", RTextView.class);
  }

  @Override
  public void unbind() {
    ActivityPayDetail target = this.target;
    // A second unbind throws instead of repeating quietly, because the first call drops the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target and nulling each field below releases the views, so the binding no
    // longer keeps them alive after unbinding.
    this.target = null;

    target.tvHouse = null;
    target.tvHouseContent = null;
    target.rcv = null;
    target.tvFeeRange = null;
    target.rtvTotleFee = null;
    target.info_value1 = null;
    target.info_value2 = null;
    target.info_value3 = null;
    target.info_value4 = null;
    target.info_value5 = null;
    target.clTotalInfo = null;
    target.rcvRecord = null;
    target.tvNoRecord = null;
    target.rtvGopay = null;
  }
}
