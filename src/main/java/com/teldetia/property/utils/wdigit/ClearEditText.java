/*
 * Draws its clear icon as a ShapeDrawable and keeps it in the right compound-drawable slot. Text
 * and focus changes both call updateClearIcon, which adds or removes the icon. onTouchEvent checks
 * whether a release lands on the icon's strip and empties the field. The other three compound
 * drawables are kept as they are.
 */
package com.teldetia.property.utils.wdigit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that shows a "×" at its right end while focused and not empty; tapping it clears the text.
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * The identity of this object is what marks the right slot as holding the clear icon.
     */
    private Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An 18dp square; at density 2 it becomes 36px.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        clearDrawable = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                // getWidth here is the Shape's width, the drawable's 18dp bounds, so at density 2
                // r is 18, the cross arm a is 7.2 and the stroke is 3.6.
                float r = getWidth() / 2;
                float a = r * 0.4f;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFCCCCCC);
                canvas.drawCircle(r, r, r, paint);
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(r / 5);
                canvas.drawLine(r - a, r - a, r + a, r + a, paint);
                canvas.drawLine(r + a, r - a, r - a, r + a, paint);
            }
        });
        // Bounds must be set here, because setCompoundDrawables uses a drawable's existing bounds
        // and this shape has no intrinsic size.
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // onTextChanged also runs inside the super constructor, before the drawable exists.
        if (clearDrawable == null) {
            return;
        }
        boolean show = isFocused() && length() > 0;
        Drawable[] d = getCompoundDrawables();
        // Replaces the drawables only when visibility changes, avoiding a relayout on every
        // keystroke.
        if ((d[2] == clearDrawable) != show) {
            setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area runs the full height from the icon's left edge (width minus right padding
        // minus icon width) to the right edge; only the release is checked.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // Clearing fires onTextChanged, which then hides the icon because the length is 0.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
