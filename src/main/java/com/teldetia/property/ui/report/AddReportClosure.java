/*
 * Unpacks the state array as activity, view and join point and calls addReportBody; the
 * SingleClick aspect invokes run when it lets a click proceed.
 */
package com.teldetia.property.ui.report;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddReportClosure extends AroundClosure {
    public AddReportClosure(Object[] state){
        super(state);
    }
    public Object run(Object[] args){
        Object[] state = this.state;
        ActivityReports.addReportBody((ActivityReports) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
