/*
 * Connects ActivityInput's et and tvcount fields to their views and routes taps on rtv_save to
 * onViewClicked. The single-argument constructor looks the views up from the window's decor view.
 * unbind undoes every assignment and may be called only once.
 */
package com.teldetia.property.ui.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldetia.property.R;
import com.teldetia.property.utils.wdigit.ClearEditText;

public class ActivityInput_ViewBinding implements Unbinder {
  private ActivityInput target;

  private View rtvSave;

  public ActivityInput_ViewBinding(ActivityInput target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityInput_ViewBinding(final ActivityInput target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or has a different type, and
    // puts the quoted text in its message.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", ClearEditText.class);
    target.tvcount = Utils.findRequiredViewAsType(source, R.id.tvcount, "field 'tvcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_save, "method 'onViewClicked'");
    rtvSave = view;
    // The debouncing listener passes one tap and drops the ones that follow until the main thread
    // has run again, so a quick double tap reaches onViewClicked once.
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
    ActivityInput target = this.target;
    // target is cleared right after this check, so a second unbind throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.tvcount = null;

    // Removing the listener drops the anonymous class's reference to target, so the save view no
    // longer holds the activity.
    rtvSave.setOnClickListener(null);
    rtvSave = null;
  }
}
