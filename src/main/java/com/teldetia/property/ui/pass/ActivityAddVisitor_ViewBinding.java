/*
 * Binds the views of ActivityAddVisitor's layout to the activity's fields and sends clicks on four
 * of them (community, start, end, save) to the activity's onViewClicked. The constructor must run
 * after the layout is set. unbind reverses the work exactly once. The four click views are also
 * kept here, because unbind nulls the activity's fields before it removes the listeners.
 */
package com.teldetia.property.ui.pass;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;
import com.teldetia.property.utils.wdigit.ClearEditText;

public class ActivityAddVisitor_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null here means the bindings are already cleared.
     */
    private ActivityAddVisitor target;

    /**
     * Kept only for views that got a click listener, so unbind can detach those listeners.
     */
    private View tvCommunityView;
    private View tvStartView;
    private View tvEndView;
    private View rtvSaveView;

    public ActivityAddVisitor_ViewBinding(ActivityAddVisitor target) {
        // Searches the whole window by using its decor view as the root, so this only works after
        // the activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityAddVisitor_ViewBinding(final ActivityAddVisitor target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The description string is
        // what appears in that error message.
        view = Utils.findRequiredView(source, R.id.tv_community, "field 'tvCommunity' and method 'onViewClicked'");
        target.tvCommunity = Utils.castView(view, R.id.tv_community, "field 'tvCommunity'", RTextView.class);
        tvCommunityView = view;
        // The debouncing listener drops rapid repeat clicks before calling the activity. All four
        // listeners share the single onViewClicked, which must tell them apart by the view it
        // receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // etName and etCar have no click handler, so no extra view reference is kept for them.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
        target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
        tvStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onViewClicked'");
        target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
        tvEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_save, "field 'rtvSave' and method 'onViewClicked'");
        target.rtvSave = Utils.castView(view, R.id.rtv_save, "field 'rtvSave'", RTextView.class);
        rtvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etCar = Utils.findRequiredViewAsType(source, R.id.et_car, "field 'etCar'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        ActivityAddVisitor target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommunity = null;
        target.etName = null;
        target.tvStart = null;
        target.tvEnd = null;
        target.rtvSave = null;
        target.etCar = null;

        // Removing the listeners drops the anonymous listeners, each of which holds the activity
        // through its captured target.
        tvCommunityView.setOnClickListener(null);
        tvCommunityView = null;
        tvStartView.setOnClickListener(null);
        tvStartView = null;
        tvEndView.setOnClickListener(null);
        tvEndView = null;
        rtvSaveView.setOnClickListener(null);
        rtvSaveView = null;
    }
}
