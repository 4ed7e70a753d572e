/*
 * Draws a round toggle whose look comes from one checked field. performClick flips the field, asks
 * for a redraw and then tells the listener, and onDraw reads the field to draw either a grey ring
 * or a blue disc with a white tick. The view asks for 20dp on each side and makes itself clickable
 * so that taps reach performClick.
 */
package com.teldetia.property.utils.wdigit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round check box: a grey ring when unchecked, a filled blue disc with a white tick when checked.
 * A click toggles it and reports the new state.
 */
public class SmoothCheckBox extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // Flipped before the listener is called, so isChecked inside the callback already returns
        // the same value the listener receives.
        checked = !checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
        // super.performClick runs any OnClickListener after the toggle and returns whether one was
        // set.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 20dp in pixels: at density 2 this is 40, which resolveSize keeps unless the spec is
        // EXACTLY or AT_MOST a smaller size.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density * 1.5f;
        // The radius leaves one stroke width inside the bounds. In a 40 px view at density 2 the
        // stroke is 3 and the radius 17, so the ring's outer edge at 18.5 stays inside the 20 px
        // half width.
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(stroke);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF409EFF);
            canvas.drawCircle(cx, cy, r, paint);
            tick.reset();
            // Tick points are fractions of r around the centre, so the tick scales with the view:
            // it starts left of centre, drops below centre, then rises to the upper right.
            tick.moveTo(cx - r * 0.45f, cy);
            tick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            tick.lineTo(cx + r * 0.5f, cy - r * 0.3f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFCCCCCC);
            canvas.drawCircle(cx, cy, r, paint);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
