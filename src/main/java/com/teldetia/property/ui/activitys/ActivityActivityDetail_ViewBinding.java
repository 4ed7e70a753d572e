/*
 * Fills ActivityActivityDetail's nine view fields from the layout by id and nulls them in unbind,
 * which may run only once. Each lookup is required: a missing id, or a view of another class,
 * throws during binding, and the quoted field name appears in the message.
 */
package com.teldetia.property.ui.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;
import com.teldetia.property.utils.wdigit.richtext.LollipopFixedWebView;

public class ActivityActivityDetail_ViewBinding implements Unbinder {
  private ActivityActivityDetail target;

  public ActivityActivityDetail_ViewBinding(ActivityActivityDetail target) {
    // Uses the window's decor view as the root, so the layout must already be set; otherwise every
    // lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityActivityDetail_ViewBinding(ActivityActivityDetail target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.timeDur = Utils.findRequiredViewAsType(source, R.id.time_dur, "field 'timeDur'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.rtvAction = Utils.findRequiredViewAsType(source, R.id.rtv_action, "field 'rtvAction'", RTextView.class);
    // The web view is looked up as LollipopFixedWebView, so the layout's webview element must be
    // that class or a subclass for the cast to succeed.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", LollipopFixedWebView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.village = Utils.findRequiredViewAsType(source, R.id.village, "field 'village'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityActivityDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.timeDur = null;
    target.address = null;
    target.count = null;
    target.rtvAction = null;
    target.webView = null;
    target.content = null;
    target.village = null;
  }
}
