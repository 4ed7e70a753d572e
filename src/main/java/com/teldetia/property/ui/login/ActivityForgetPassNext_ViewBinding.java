/*
 * Binds the second password-reset step: two password inputs and a next button whose debounced
 * click calls onViewClicked. unbind clears the three fields and then the button's listener.
 */
package com.teldetia.property.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;
import com.teldetia.property.utils.wdigit.ClearEditText;

public class ActivityForgetPassNext_ViewBinding implements Unbinder {
  private ActivityForgetPassNext target;

  private View rtvNextView;

  public ActivityForgetPassNext_ViewBinding(ActivityForgetPassNext target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityForgetPassNext_ViewBinding(final ActivityForgetPassNext target, View source) {
    this.target = target;

    View view;
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", ClearEditText.class);
    target.etPassSure = Utils.findRequiredViewAsType(source, R.id.et_pass_sure, "field 'etPassSure'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_next, "field 'rtvNext' and method 'onViewClicked'");
    target.rtvNext = Utils.castView(view, R.id.rtv_next, "field 'rtvNext'", RTextView.class);
    rtvNextView = view;
    // Unlike the other screens, this handler calls onViewClicked with no argument, so the tapped
    // view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityForgetPassNext target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPass = null;
    target.etPassSure = null;
    target.rtvNext = null;

    // rtvNextView is the same view as target.rtvNext; the separate field lets the listener be
    // removed after the target's copy is nulled.
    rtvNextView.setOnClickListener(null);
    rtvNextView = null;
  }
}
