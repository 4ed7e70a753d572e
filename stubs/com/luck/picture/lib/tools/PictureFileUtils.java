// Stand-in for the PictureSelector 2.2-era API (XUI fork), written from this app's calls.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {
    private static String appName = "PictureSelector";

    /** Names the folder (under the app's cache dir) that picked images are copied to. */
    public static void setAppName(String name) {
        appName = name;
    }

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), appName);
        dir.mkdirs();
        return dir;
    }
}
