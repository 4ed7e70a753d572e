package com.teldetia.property.ui.fix;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddFixClosure extends AroundClosure {
    public AddFixClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state array holds the activity, view and join point in the order addFix puts them in.
        Object[] state = this.state;
        ActivityFixs.addFixBody((ActivityFixs) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
