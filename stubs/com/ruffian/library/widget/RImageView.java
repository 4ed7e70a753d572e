// Stand-in for the RWidgetHelper library, written from this app's calls and layouts.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RImageView extends AppCompatImageView {

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RBaseHelper(context, this, attrs);
        // Clip the image to the rounded background.
        setClipToOutline(true);
    }
}
