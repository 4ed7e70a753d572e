/*
 * Binds five TextView fields of an ActivityPayRules to views looked up by id, and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument
 * constructor does the lookups, failing if a view is missing or has the wrong type. unbind nulls
 * every field.
 */
package com.teldetia.property.ui.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldetia.property.R;

public class ActivityPayRules_ViewBinding implements Unbinder {
  private ActivityPayRules target;

  public ActivityPayRules_ViewBinding(ActivityPayRules target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPayRules_ViewBinding(ActivityPayRules target, View source) {
    this.target = target;

    target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", TextView.class);
    target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", TextView.class);
    target.value3 = Utils.findRequiredViewAsType(source, R.id.value3, "field 'value3'", TextView.class);
    target.value4 = Utils.findRequiredViewAsType(source, R.id.value4, "field 'value4'", TextView.class);
    target.value5 = Utils.findRequiredViewAsType(source, R.id.value5, "field 'value5'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityPayRules target = this.target;
    // unbind works only once: the first call clears target, so a second call throws here instead
    // of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value1 = null;
    target.value2 = null;
    target.value3 = null;
    target.value4 = null;
    target.value5 = null;
  }
}
