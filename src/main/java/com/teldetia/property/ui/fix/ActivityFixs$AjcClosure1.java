package com.teldetia.property.ui.fix;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityFixs$AjcClosure1 extends AroundClosure {
    public ActivityFixs$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The state array holds the activity, view and join point in the order addFix puts them in
        // args.
        Object[] state = this.state;
        ActivityFixs.addFix_aroundBody0((ActivityFixs) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
