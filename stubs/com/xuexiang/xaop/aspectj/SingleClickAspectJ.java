// Stand-in for XAOP, written from this app's calls: the aspects are called from hand-woven code.
package com.xuexiang.xaop.aspectj;

import android.os.SystemClock;
import android.view.View;

import com.xuexiang.xaop.XAOP;
import com.xuexiang.xaop.annotation.SingleClick;

import java.util.Map;
import java.util.WeakHashMap;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Proceeds only when the View among the arguments was not clicked within the annotation's interval.
 */
public class SingleClickAspectJ {
    private static final SingleClickAspectJ INSTANCE = new SingleClickAspectJ();

    private final Map<View, Long> lastClicks = new WeakHashMap<>();

    public static SingleClickAspectJ aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) view = (View) arg;
        }
        if (view == null) return null;

        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(view);
        if (last != null && now - last < singleClick.value()) {
            XAOP.log("快速点击，已忽略：" + joinPoint.getSignature());
            return null;
        }
        lastClicks.put(view, now);
        return joinPoint.proceed();
    }
}
