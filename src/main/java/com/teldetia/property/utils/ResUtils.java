/*
 * Lets code without its own Context read strings and colours by id, through App.getContext.
 */
package com.teldetia.property.utils;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.teldetia.property.App;

/**
 * Resources through the application context.
 */
public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(@StringRes int id) {
        return App.getContext().getString(id);
    }

    public static int getColor(@ColorRes int id) {
        // ContextCompat picks the colour lookup that fits the device's API level.
        return ContextCompat.getColor(App.getContext(), id);
    }
}
