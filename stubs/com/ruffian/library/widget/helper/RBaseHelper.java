// Stand-in for the RWidgetHelper library, written from this app's calls and layouts: rounded, bordered backgrounds per state.
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.teldetia.property.R;

/**
 * Reads the background attributes of an R view and, when any is given, sets a StateListDrawable
 * of rounded GradientDrawables (pressed, disabled, selected, normal).
 */
public class RBaseHelper {

    public RBaseHelper(Context context, View view, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RBaseView);
        if (a.getIndexCount() > 0) {
            float radius = a.getDimension(R.styleable.RBaseView_corner_radius, 0);
            // One border width and colour serve every state here; RWidgetHelper also reads
            // per-state borders such as border_color_pressed.
            int borderWidth = a.getDimensionPixelSize(R.styleable.RBaseView_border_width_normal, 0);
            int borderColor = a.getColor(R.styleable.RBaseView_border_color_normal, 0);
            int normal = a.getColor(R.styleable.RBaseView_background_normal, 0);
            int[] indexes = {R.styleable.RBaseView_background_pressed, R.styleable.RBaseView_background_unable,
                    R.styleable.RBaseView_background_selected};
            int[] states = {android.R.attr.state_pressed, -android.R.attr.state_enabled, android.R.attr.state_selected};
            StateListDrawable background = new StateListDrawable();
            for (int i = 0; i < indexes.length; i++) {
                if (a.hasValue(indexes[i])) {
                    background.addState(new int[]{states[i]},
                            rounded(a.getColor(indexes[i], normal), radius, borderWidth, borderColor));
                }
            }
            background.addState(new int[0], rounded(normal, radius, borderWidth, borderColor));
            view.setBackground(background);
        }
        a.recycle();
    }

    private static GradientDrawable rounded(int color, float radius, int borderWidth, int borderColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        if (borderWidth > 0) drawable.setStroke(borderWidth, borderColor);
        return drawable;
    }
}
