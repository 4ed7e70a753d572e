package com.teldetia.property.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class GlideUtils {

    private GlideUtils() {
    }

    /**
     * Loads a URL or a local file path into the view; null or "" clears it.
     */
    public static void display(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
