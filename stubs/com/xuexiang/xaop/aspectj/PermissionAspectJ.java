// Stand-in for XAOP, written from this app's calls: the aspects are called from hand-woven code.
package com.xuexiang.xaop.aspectj;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.xuexiang.xaop.XAOP;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xaop.util.PermissionActivity;
import com.xuexiang.xaop.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Proceeds once the permissions of the named groups that the manifest declares are granted,
 * asking the user first if needed; otherwise gives the denied ones to XAOP's listener.
 */
public class PermissionAspectJ {
    private static final PermissionAspectJ INSTANCE = new PermissionAspectJ();

    public static PermissionAspectJ aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(final ProceedingJoinPoint joinPoint, Permission permission) throws Throwable {
        Context context = XAOP.getContext();
        String[] requested = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        List<String> declared = requested == null ? new ArrayList<String>() : Arrays.asList(requested);
        List<String> asked = new ArrayList<>();
        for (String name : permission.value()) {
            for (String p : expand(name)) {
                if (declared.contains(p) && !asked.contains(p)
                        && context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    asked.add(p);
                }
            }
        }
        if (asked.isEmpty()) return joinPoint.proceed();

        PermissionActivity.request(context, asked.toArray(new String[0]), denied -> {
            if (denied.isEmpty()) {
                try {
                    joinPoint.proceed();
                } catch (Throwable t) {
                    throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
                }
                return;
            }
            XAOP.log("权限被拒绝：" + denied);
            PermissionUtils.OnPermissionDeniedListener listener = XAOP.getOnPermissionDeniedListener();
            if (listener != null) listener.onDenied(denied);
        });
        return null;
    }

    private static String[] expand(String name) {
        switch (name) {
            case Manifest.permission_group.STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case Manifest.permission_group.CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case Manifest.permission_group.CALENDAR:
                return new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
            case Manifest.permission_group.LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            // Only four groups are expanded here; any other group name is kept as if it were one
            // permission, which the manifest normally does not declare, so it is dropped and the
            // method proceeds without asking. XAOP also expands groups such as MICROPHONE,
            // CONTACTS and SMS.
            default:
                return new String[]{name};
        }
    }
}
