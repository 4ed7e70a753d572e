/*
 * Fills the activity's package-visible view fields by finding each id under a root view, and
 * clears them again on unbind. It must run after the activity's layout is set, because each lookup
 * requires the view to exist.
 */
package com.teldetia.property.ui.userinfo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldetia.property.R;

public class ActivityMyJfen_ViewBinding implements Unbinder {
  private ActivityMyJfen target;

  public ActivityMyJfen_ViewBinding(ActivityMyJfen target) {
    // The window's decor view is used as the root, so every view in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityMyJfen_ViewBinding(ActivityMyJfen target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or has a different type, and the quoted field name
    // appears in that message.
    target.tv_jifen_all = Utils.findRequiredViewAsType(source, R.id.tv_jifen_all, "field 'tv_jifen_all'", TextView.class);
    target.tv_jifen_canuse = Utils.findRequiredViewAsType(source, R.id.tv_jifen_canuse, "field 'tv_jifen_canuse'", TextView.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityMyJfen target = this.target;
    // The first unbind nulls target, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_jifen_all = null;
    target.tv_jifen_canuse = null;
    target.tv_rule = null;
    target.rcv = null;
  }
}
