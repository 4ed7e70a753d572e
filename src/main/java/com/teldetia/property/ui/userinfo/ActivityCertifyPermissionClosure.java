/*
 * Closure the permission aspect proceeds through. Its state holds the activity, the clicked view
 * and the join point, in that order, and running it calls chooseImgSingleClickBody, the
 * click-guard step.
 */
package com.teldetia.property.ui.userinfo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityCertifyPermissionClosure extends AroundClosure {
    public ActivityCertifyPermissionClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActivityCertify.chooseImgSingleClickBody((ActivityCertify) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
