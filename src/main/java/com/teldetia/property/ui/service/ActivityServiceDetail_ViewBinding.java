/*
 * Binds an ActivityServiceDetail to its layout: image, title, price, hours, contact button, text
 * and web view are looked up by id into the activity's fields. There are no click bindings, so
 * unbind only nulls the seven fields, and it throws if called twice.
 */
package com.teldetia.property.ui.service;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;
import com.teldetia.property.utils.wdigit.richtext.LollipopFixedWebView;

public class ActivityServiceDetail_ViewBinding implements Unbinder {
  private ActivityServiceDetail target;

  /**
   * Uses the window's decor view as the root to search for ids.
   */
  public ActivityServiceDetail_ViewBinding(ActivityServiceDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source parameter lets a caller bind against any view tree holding these ids.
   */
  public ActivityServiceDetail_ViewBinding(ActivityServiceDetail target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Only the field is bound; any click behaviour must be set by the activity itself.
    target.btnConcat = Utils.findRequiredViewAsType(source, R.id.btn_concat, "field 'btnConcat'", RTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // Must be a LollipopFixedWebView in the layout; another WebView class fails the type check
    // with IllegalStateException.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", LollipopFixedWebView.class);
  }

  @Override
  public void unbind() {
    ActivityServiceDetail target = this.target;
    // Rejects a second unbind, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.btnConcat = null;
    target.content = null;
    target.webView = null;
  }
}
