/*
 * Around-closure for the single-click advice. When that advice proceeds, it unpacks the activity,
 * the view and the join point from its state and runs saveImgBody.
 */
package com.teldetia.property.ui.pass;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SaveImgClosure extends AroundClosure {
    public SaveImgClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActivityMasterPass.saveImgBody((ActivityMasterPass) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
