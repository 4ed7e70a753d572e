/*
 * Binds an ActivityUserInfo: the list and the refresh layout are found by required id and stored
 * in the activity's fields. unbind nulls them and then refuses a repeat call.
 */
package com.teldetia.property.ui.userinfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teldetia.property.R;

public class ActivityUserInfo_ViewBinding implements Unbinder {
  private ActivityUserInfo target;

  public ActivityUserInfo_ViewBinding(ActivityUserInfo target) {
    // Binds against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityUserInfo_ViewBinding(ActivityUserInfo target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityUserInfo target = this.target;
    // A second unbind throws, since target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.refresh = null;
  }
}
