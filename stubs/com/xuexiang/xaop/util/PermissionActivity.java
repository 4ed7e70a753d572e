// Stand-in for XAOP, written from this app's calls: the aspects are called from hand-woven code.
package com.xuexiang.xaop.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent screen that asks the user for permissions and hands back the denied ones.
 */
public class PermissionActivity extends Activity {
    private static final String KEY_PERMISSIONS = "permissions";

    public interface Callback {
        void onResult(List<String> denied);
    }

    private static Callback sCallback;

    public static void request(Context context, String[] permissions, Callback callback) {
        sCallback = callback;
        context.startActivity(new Intent(context, PermissionActivity.class)
                .putExtra(KEY_PERMISSIONS, permissions)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(KEY_PERMISSIONS), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request comes back with empty arrays: all asked count as denied.
        String[] asked = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(asked[i]);
        }
        Callback callback = sCallback;
        sCallback = null;
        finish();
        if (callback != null) callback.onResult(denied);
    }
}
