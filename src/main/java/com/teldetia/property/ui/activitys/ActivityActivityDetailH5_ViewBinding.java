/*
 * Binds ActivityActivityDetailH5's web view and action button from its layout, and clears them
 * again in unbind. The decor-view constructor must run after the activity has set its content
 * view, or the required lookups fail.
 */
package com.teldetia.property.ui.activitys;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;

public class ActivityActivityDetailH5_ViewBinding implements Unbinder {
  private ActivityActivityDetailH5 target;

  public ActivityActivityDetailH5_ViewBinding(ActivityActivityDetailH5 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityActivityDetailH5_ViewBinding(ActivityActivityDetailH5 target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.rtvAction = Utils.findRequiredViewAsType(source, R.id.rtv_action, "field 'rtvAction'", RTextView.class);
  }

  @Override
  public void unbind() {
    ActivityActivityDetailH5 target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.rtvAction = null;
  }
}
