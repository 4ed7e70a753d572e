/*
 * Binds FragmentMain's two view fields from a root view and releases them again. Both views are
 * required and type-checked by id. unbind nulls both fields and throws IllegalStateException if it
 * is called a second time.
 */
package com.teldetia.property.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RTextView;
import com.teldetia.property.R;

public class FragmentMain_ViewBinding implements Unbinder {
    private FragmentMain target;

    public FragmentMain_ViewBinding(FragmentMain target, View source) {
        this.target = target;

        target.rtvName = Utils.findRequiredViewAsType(source, R.id.rtv_name, "field 'rtvName'", RTextView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FragmentMain target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rtvName = null;
        target.rcv = null;
    }
}
