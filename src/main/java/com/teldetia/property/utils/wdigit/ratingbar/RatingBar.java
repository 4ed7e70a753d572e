/*
 * Draws five stars from one unit-square path and keeps a float rating that sets how much of each
 * star is filled. onMeasure fits five 24dp stars with 8dp gaps plus padding. onTouchEvent turns
 * the touch x into a whole star count through setRating, which redraws and notifies the listener
 * only when the value changes. A rating set from code may be fractional, and onDraw then fills the
 * last star in part, while touches only give 0 to 5.
 */
package com.teldetia.property.utils.wdigit.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars filled up to the rating. While enabled, touching or dragging over the stars sets a
 * whole-star rating and reports it; set android:enabled="false" for a display-only bar.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Both are in pixels, fixed at construction from the density.
     */
    private final float starSize;
    private final float starSpacing;
    private float rating;
    private OnRatingChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = 24 * density;
        starSpacing = 8 * density;
        // Unit star path: five outer and five inner points around the centre.
        for (int i = 0; i < 10; i++) {
            // Ten points at 36 degree steps, starting straight up. Even points lie on the outer
            // radius 0.5 and odd ones on the inner radius 0.2, so tips and notches alternate.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? 0.5f : 0.2f;
            float x = 0.5f + (float) (r * Math.cos(angle));
            // The centre sits at y 0.53 instead of 0.5, which lowers the star inside its square:
            // the top tip lands at 0.03 and the lower tips at about 0.93.
            float y = 0.53f + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // This is an exact float comparison, so setting the same value neither redraws nor
        // notifies. A new value set from code reaches the listener too.
        if (this.rating == rating) {
            return;
        }
        this.rating = rating;
        invalidate();
        if (listener != null) {
            listener.onRatingChange(this, rating);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 this is 5*48 + 4*16 = 304 px wide and 48 px tall, before padding.
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch goes on to the parent.
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Each star and the gap after it form one slot of starSize+starSpacing, and ceil gives
            // the slot that was touched. At density 2 a slot is 64 px: x 70 gives ceil(1.09) = 2
            // stars, x 0 or less gives 0, and any x past the fifth slot clamps to 5.
            setRating(Math.max(0, Math.min(STAR_COUNT, (int) Math.ceil(x / (starSize + starSpacing)))));
        }
        // Returns true for every event while enabled, so ACTION_DOWN is consumed and the MOVE and
        // UP events keep arriving.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpacing);
            // The fraction of star i to fill: rating 2.5 gives 1, 1, 0.5, 0 and 0 for the five
            // stars.
            float fill = Math.max(0, Math.min(1, rating - i));
            canvas.save();
            canvas.translate(left, getPaddingTop());
            // After the translate and scale, the unit path maps onto a starSize square at this
            // star's slot.
            canvas.scale(starSize, starSize);
            paint.setColor(0xFFE0E0E0);
            canvas.drawPath(star, paint);
            if (fill > 0) {
                // The clip is in unit space and covers the left fill fraction of the square, so a
                // half star shows its left half in colour over the grey.
                canvas.clipRect(0, 0, fill, 1);
                paint.setColor(0xFFFFB400);
                canvas.drawPath(star, paint);
            }
            // Restores the matrix and clip, so the next star starts again from the padding origin.
            canvas.restore();
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(RatingBar ratingBar, float rating);
    }
}
