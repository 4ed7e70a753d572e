/*
 * Around-closure for the permission advice. When that advice proceeds, it unpacks the activity,
 * the view and the join point and runs saveImgSingleClick, the next layer.
 */
package com.teldetia.property.ui.pass;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SaveImgSingleClickClosure extends AroundClosure {
    public SaveImgSingleClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActivityMasterPass.saveImgSingleClick((ActivityMasterPass) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
