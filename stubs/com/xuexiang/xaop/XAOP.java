// Stand-in for XAOP, written from this app's calls: the aspects are called from hand-woven code.
package com.xuexiang.xaop;

import android.app.Application;
import android.util.Log;

import com.xuexiang.xaop.util.PermissionUtils;

public final class XAOP {
    private static Application sContext;
    private static boolean sDebug;
    private static int sPriority = Log.DEBUG;
    private static PermissionUtils.OnPermissionDeniedListener sOnPermissionDeniedListener;

    private XAOP() {
    }

    public static void init(Application application) {
        sContext = application;
    }

    /** Turns the aspects' log on or off. */
    public static void debug(boolean isDebug) {
        sDebug = isDebug;
    }

    /** Log priority of the aspects' log (android.util.Log levels). */
    public static void setPriority(int priority) {
        sPriority = priority;
    }

    public static void setOnPermissionDeniedListener(PermissionUtils.OnPermissionDeniedListener listener) {
        sOnPermissionDeniedListener = listener;
    }

    public static Application getContext() {
        return sContext;
    }

    public static PermissionUtils.OnPermissionDeniedListener getOnPermissionDeniedListener() {
        return sOnPermissionDeniedListener;
    }

    public static void log(String msg) {
        if (sDebug) Log.println(sPriority, "XAOP", msg);
    }
}
