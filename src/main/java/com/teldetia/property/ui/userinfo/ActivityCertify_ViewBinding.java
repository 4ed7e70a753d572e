/*
 * Connects ActivityCertify's annotated fields to views under a given root. Clicks on the add,
 * close-tip, remove-photo and save views go to onViewClicked through debouncing listeners. Those
 * four clickable views are kept so unbind can detach their listeners; unbind clears every field
 * and may run only once.
 */
package com.teldetia.property.ui.userinfo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RImageView;
import com.teldetia.property.R;
import com.teldetia.property.utils.wdigit.ClearEditText;

public class ActivityCertify_ViewBinding implements Unbinder {
  private ActivityCertify target;

  private View ivAddImgView;

  private View ivCloseTipView;

  private View ivHeadCloseView;

  private View rtvSaveView;

  @UiThread
  public ActivityCertify_ViewBinding(ActivityCertify target) {
    // Uses the window's decor view as the root, so the activity's content must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCertify_ViewBinding(final ActivityCertify target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", ClearEditText.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RImageView.class);
    // ivAddImg is both a field and a click source. It is found once, cast for the field and kept
    // for its listener.
    view = Utils.findRequiredView(source, R.id.iv_add_img, "field 'ivAddImg' and method 'onViewClicked'");
    target.ivAddImg = Utils.castView(view, R.id.iv_add_img, "field 'ivAddImg'", ImageView.class);
    ivAddImgView = view;
    // The debouncing listener drops rapid repeat clicks, on top of the SingleClick guard on
    // chooseImg.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupImgTip = Utils.findRequiredViewAsType(source, R.id.group_img_tip, "field 'groupImgTip'", Group.class);
    target.groupImgHead = Utils.findRequiredViewAsType(source, R.id.group_img_head, "field 'groupImgHead'", Group.class);
    view = Utils.findRequiredView(source, R.id.iv_close_tip, "method 'onViewClicked'");
    ivCloseTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_close, "method 'onViewClicked'");
    ivHeadCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_save, "method 'onViewClicked'");
    rtvSaveView = view;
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
    ActivityCertify target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etId = null;
    target.ivHead = null;
    target.ivAddImg = null;
    target.groupImgTip = null;
    target.groupImgHead = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    ivAddImgView.setOnClickListener(null);
    ivAddImgView = null;
    ivCloseTipView.setOnClickListener(null);
    ivCloseTipView = null;
    ivHeadCloseView.setOnClickListener(null);
    ivHeadCloseView = null;
    rtvSaveView.setOnClickListener(null);
    rtvSaveView = null;
  }
}
