/*
 * Connects ActivityAddMember's fields and click handling to the views in its layout. The
 * constructor looks up each required view and casts it to the field's type. For the five clickable
 * views it installs a DebouncingOnClickListener that forwards to onViewClicked, and keeps each
 * view in a field so unbind can detach it later. unbind nulls the activity's fields and listeners
 * and may run only once.
 */
package com.teldetia.property.ui.myhouse;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;
import com.teldetia.property.utils.wdigit.ClearEditText;

public class ActivityAddMember_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as released.
     */
    private ActivityAddMember target;

    /**
     * Kept only so unbind can remove the listener attached to each clickable view.
     */
    private View view7f09029d;
    private View view7f09012d;
    private View view7f090125;
    private View view7f0901f9;
    private View view7f090128;

    /**
     * Uses the window's decor view as the root, so every id is searched under the activity's whole
     * view tree.
     */
    public ActivityAddMember_ViewBinding(ActivityAddMember target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityAddMember_ViewBinding(final ActivityAddMember target, View source) {
        this.target = target;

        View view;
        target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
        // findRequiredView throws with the given description if the id is absent, so a layout
        // missing any of these views fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity' and method 'onViewClicked'");
        target.tvIdentity = Utils.castView(view, R.id.tv_identity, "field 'tvIdentity'", RTextView.class);
        view7f09029d = view;
        // Debouncing drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
        target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'etIdNumber'", ClearEditText.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_head_close, "field 'ivHeadClose' and method 'onViewClicked'");
        target.ivHeadClose = Utils.castView(view, R.id.iv_head_close, "field 'ivHeadClose'", ImageView.class);
        view7f09012d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.groupImgHead = Utils.findRequiredViewAsType(source, R.id.group_img_head, "field 'groupImgHead'", Group.class);
        view = Utils.findRequiredView(source, R.id.iv_add_img, "field 'ivAddImg' and method 'onViewClicked'");
        target.ivAddImg = Utils.castView(view, R.id.iv_add_img, "field 'ivAddImg'", ImageView.class);
        view7f090125 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.groupImgTip = Utils.findRequiredViewAsType(source, R.id.group_img_tip, "field 'groupImgTip'", Group.class);
        view = Utils.findRequiredView(source, R.id.rtv_save, "field 'rtvSave' and method 'onViewClicked'");
        target.rtvSave = Utils.castView(view, R.id.rtv_save, "field 'rtvSave'", RTextView.class);
        view7f0901f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_close_tip has no field in the activity; it is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_close_tip, "method 'onViewClicked'");
        view7f090128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityAddMember target = this.target;
        // A second unbind call throws instead of silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guideline = null;
        target.tvIdentity = null;
        target.etName = null;
        target.etIdNumber = null;
        target.ivHead = null;
        target.ivHeadClose = null;
        target.groupImgHead = null;
        target.ivAddImg = null;
        target.groupImgTip = null;
        target.rtvSave = null;

        // Detaching the listeners stops the anonymous listener classes from keeping the activity
        // reachable through the views.
        view7f09029d.setOnClickListener(null);
        view7f09029d = null;
        view7f09012d.setOnClickListener(null);
        view7f09012d = null;
        view7f090125.setOnClickListener(null);
        view7f090125 = null;
        view7f0901f9.setOnClickListener(null);
        view7f0901f9 = null;
        view7f090128.setOnClickListener(null);
        view7f090128 = null;
    }
}
