// Stand-in for the RWidgetHelper library, written from this app's calls and layouts: text colours per state and a left icon.
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.teldetia.property.R;

public class RTextViewHelper extends RBaseHelper {
    /**
     * There is no pressed state here: RWidgetHelper also takes text_color_pressed, which this stub
     * never reads.
     */
    private static final int[][] STATES = {{-android.R.attr.state_enabled}, {android.R.attr.state_selected}, {}};

    private final TextView view;
    /** Colours for disabled, selected; null where the layout gives none (the normal colour is used). */
    private final Integer[] stateColors = new Integer[2];
    private int textColorNormal;
    private Drawable iconNormalLeft;
    private final int iconWidth;
    private final int iconHeight;

    public RTextViewHelper(Context context, TextView view, AttributeSet attrs) {
        super(context, view, attrs);
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RTextView);
        textColorNormal = a.getColor(R.styleable.RTextView_text_color_normal, view.getCurrentTextColor());
        int[] indexes = {R.styleable.RTextView_text_color_unable, R.styleable.RTextView_text_color_selected};
        boolean anyColor = a.hasValue(R.styleable.RTextView_text_color_normal);
        for (int i = 0; i < indexes.length; i++) {
            if (a.hasValue(indexes[i])) {
                stateColors[i] = a.getColor(indexes[i], textColorNormal);
                anyColor = true;
            }
        }
        // Only the icon size comes from the layout; RWidgetHelper's icon_src_normal is not read,
        // so an icon appears only through setIconNormalLeft.
        iconWidth = a.getDimensionPixelSize(R.styleable.RTextView_icon_width, 0);
        iconHeight = a.getDimensionPixelSize(R.styleable.RTextView_icon_height, 0);
        a.recycle();
        if (anyColor) applyTextColor();
    }

    public void setTextColorNormal(int color) {
        textColorNormal = color;
        applyTextColor();
    }

    public void setIconNormalLeft(Drawable icon) {
        iconNormalLeft = icon;
        applyIcon();
    }

    private void applyTextColor() {
        int[] colors = new int[STATES.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = i < stateColors.length && stateColors[i] != null ? stateColors[i] : textColorNormal;
        }
        view.setTextColor(new ColorStateList(STATES, colors));
    }

    private void applyIcon() {
        iconNormalLeft.setBounds(0, 0, iconWidth > 0 ? iconWidth : iconNormalLeft.getIntrinsicWidth(),
                iconHeight > 0 ? iconHeight : iconNormalLeft.getIntrinsicHeight());
        Drawable[] drawables = view.getCompoundDrawables();
        view.setCompoundDrawables(iconNormalLeft, drawables[1], drawables[2], drawables[3]);
    }
}
