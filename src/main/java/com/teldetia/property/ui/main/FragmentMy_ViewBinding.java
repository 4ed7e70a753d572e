/*
 * Connects FragmentMy's view fields to views found under a root view and disconnects them. Each
 * field is looked up by id as a required view of the given type. The login label also gets a click
 * listener that calls onViewClicked, and its view is kept so unbind can detach that listener.
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.teldetia.property.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teldetia.property.R;

public class FragmentMy_ViewBinding implements Unbinder {
    private FragmentMy target;

    /**
     * Held only so that unbind can remove the click listener set in the constructor.
     */
    private View rtvLoginView;

    public FragmentMy_ViewBinding(final FragmentMy target, View source) {
        this.target = target;

        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.cvuser = Utils.findRequiredViewAsType(source, R.id.cvuser, "field 'cvuser'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rtv_login, "field 'rtvLogin' and method 'onViewClicked'");
        target.rtvLogin = Utils.castView(view, R.id.rtv_login, "field 'rtvLogin'", RTextView.class);
        rtvLoginView = view;
        // DebouncingOnClickListener filters rapid repeat taps before forwarding a click to
        // onViewClicked through doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.userinfo = Utils.findRequiredViewAsType(source, R.id.userinfo, "field 'userinfo'", Group.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.rtvPhone = Utils.findRequiredViewAsType(source, R.id.rtv_phone, "field 'rtvPhone'", RTextView.class);
        target.rtvCertify = Utils.findRequiredViewAsType(source, R.id.rtv_certify, "field 'rtvCertify'", RTextView.class);
        target.rcvEnter = Utils.findRequiredViewAsType(source, R.id.rcv_enter, "field 'rcvEnter'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FragmentMy target = this.target;
        // A null target marks that unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refresh = null;
        target.cvuser = null;
        target.rtvLogin = null;
        target.userinfo = null;
        target.ivHead = null;
        target.tvName = null;
        target.rtvPhone = null;
        target.rtvCertify = null;
        target.rcvEnter = null;

        // Removing the listener stops further clicks from reaching the fragment after its fields
        // have been cleared.
        rtvLoginView.setOnClickListener(null);
        rtvLoginView = null;
    }
}
