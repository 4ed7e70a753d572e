/*
 * Closure used as the single-click aspect's proceed target: run ignores its arguments and calls
 * showGrantedToast with the activity, view and join point held in state.
 */
package com.teldetia.property.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowGrantedToastClosure extends AroundClosure {
    public ShowGrantedToastClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ActivityTest.showGrantedToast((ActivityTest) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
