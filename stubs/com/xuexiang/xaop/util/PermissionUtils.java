// Stand-in for XAOP, written from this app's calls: the aspects are called from hand-woven code.
package com.xuexiang.xaop.util;

import java.util.List;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public interface OnPermissionDeniedListener {
        void onDenied(List<String> permissionsDenied);
    }
}
