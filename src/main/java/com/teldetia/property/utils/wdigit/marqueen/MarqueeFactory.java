/*
 * Holds the item views built from the data and pushes them to the MarqueeView it is attached to.
 * setData rebuilds the whole list through generateMarqueeItemView and sends it on if a view is
 * attached. Attaching sends the current list at once, so setData and attaching can come in either
 * order.
 */
package com.teldetia.property.utils.wdigit.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns data items into the views a MarqueeView flips through.
 */
public abstract class MarqueeFactory<V extends View, E> {

    protected Context mContext;
    private final List<V> mViews = new ArrayList<>();
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    public abstract V generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        mViews.clear();
        for (E data : datas) {
            mViews.add(generateMarqueeItemView(data));
        }
        if (mMarqueeView != null) {
            mMarqueeView.setViews(mViews);
        }
    }

    void attachedToMarqueeView(MarqueeView marqueeView) {
        mMarqueeView = marqueeView;
        marqueeView.setViews(mViews);
    }
}
