package com.teldetia.property.ui.events;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import me.samlss.broccoli.PlaceholderParameter;

/**
 * Broccoli placeholder for a skeleton row: the view is covered by a light grey rounded block.
 */
public final class PlaceholderHelper {

    private PlaceholderHelper() {
    }

    public static PlaceholderParameter getParameter(View view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFFE8E8E8);
        drawable.setCornerRadius(4 * Resources.getSystem().getDisplayMetrics().density);
        return new PlaceholderParameter.Builder().setView(view).setDrawable(drawable).build();
    }
}
