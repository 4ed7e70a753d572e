package com.teldetia.property.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImgUtils {

    private ImgUtils() {
    }

    /**
     * Decodes a Base64 image, with or without a "data:image/...;base64," prefix; null if it does
     * not decode.
     */
    public static Bitmap stringToBitmap(String s) {
        try {
            byte[] bytes = Base64.decode(s.substring(s.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Writes the bitmap as PNG to filePath, creating its folders; returns the path, or null on
     * failure.
     */
    public static String bitmap2Path(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return filePath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * JPEG bytes of the bitmap (a WeChat thumbnail must stay under 32 KB).
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
