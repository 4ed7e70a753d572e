/*
 * Closure the single-click aspect proceeds through. With the same three-slot state (activity,
 * view, join point), it calls chooseImgBody, which opens the image picker.
 */
package com.teldetia.property.ui.userinfo;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityCertifySingleClickClosure extends AroundClosure {
    public ActivityCertifySingleClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActivityCertify.chooseImgBody((ActivityCertify) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
