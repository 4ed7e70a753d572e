/*
 * Flips through the views its MarqueeFactory hands over: setMarqueeFactory attaches the factory,
 * which calls setViews with its list at once and again on each setData. The constructor fixes a 3
 * second interval and a 500 ms slide in which the new view rises from below as the old one leaves
 * upward.
 */
package com.teldetia.property.utils.wdigit.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * ViewFlipper that shows its factory's views one after another, each sliding up every 3 seconds.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // The offsets are fractions of the view's own height: 1 starts a full height below, and -1
        // ends a full height above.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setMarqueeFactory(MarqueeFactory factory) {
        factory.attachedToMarqueeView(this);
    }

    void setViews(List<? extends View> views) {
        // Replaces all children, so a new data list drops the old views.
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
    }
}
