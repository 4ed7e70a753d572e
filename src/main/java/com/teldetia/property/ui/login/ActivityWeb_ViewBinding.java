/*
 * Binds ActivityWeb's single web view from the activity's content and nulls it in unbind, which
 * throws if called a second time.
 */
package com.teldetia.property.ui.login;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldetia.property.R;

public class ActivityWeb_ViewBinding implements Unbinder {
  private ActivityWeb target;

  public ActivityWeb_ViewBinding(ActivityWeb target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityWeb_ViewBinding(ActivityWeb target, View source) {
    this.target = target;

    // The lowercase webview is the activity's field name as written; a missing element with this
    // id, or one that is not a WebView, fails binding.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    ActivityWeb target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
