/*
 * Lays out tab titles as equal-weight TextViews and tracks one selected index, which starts at -1
 * for none. addTab only records a tab, and notifyDataChanged must run after the tabs are added to
 * build the views; it colours the index that is already selected. selectTab recolours the
 * children, redraws so that dispatchDraw places the indicator under the selected child, and then
 * tells each listener about the old and new index. Children are cast to TextView throughout, so
 * they are expected to be the ones notifyDataChanged adds.
 */
package com.teldetia.property.utils.wdigit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equally wide text tabs. The selected tab is drawn in blue with the indicator drawable
 * under it; clicks select tabs and are reported to the listeners.
 */
public class TabSegment extends LinearLayout {

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF409EFF;

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Drawable indicator;
    /**
     * -1 means no tab is selected: dispatchDraw then skips the indicator, and selectTab sends no
     * onTabUnselected for it.
     */
    private int selected = -1;

    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabSegment addTab(Tab tab) {
        tabs.add(tab);
        return this;
    }

    public void setIndicatorDrawable(Drawable indicator) {
        this.indicator = indicator;
        invalidate();
    }

    /** Only false, the indicator as wide as the tab, is drawn. */
    public void setIndicatorWidthAdjustContent(boolean adjust) {
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /** Rebuilds the tab views from the added tabs. */
    public void notifyDataChanged() {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // Copied to a final local so that each click lambda keeps its own position.
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(tabs.get(i).text);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            tv.setOnClickListener(v -> selectTab(index));
            // A width of 0 with weight 1 splits the row evenly: three tabs in a 360 px row get 120
            // px each.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void selectTab(int index) {
        int old = selected;
        // Selecting the current tab again returns here, so listeners hear nothing.
        if (index == old) {
            return;
        }
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
        // Each listener gets onTabUnselected(old) and then onTabSelected(index) before the next
        // listener is called. Selecting 2 after 0 sends 0 and then 2 to the first listener, and
        // then the same to the second.
        for (OnTabSelectedListener l : listeners) {
            if (old >= 0) {
                l.onTabUnselected(old);
            }
            l.onTabSelected(index);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the indicator lies over them.
        super.dispatchDraw(canvas);
        // Also skips when the selected index is past the children, for example after a selectTab
        // that came before notifyDataChanged built the views.
        if (indicator == null || selected < 0 || selected >= getChildCount()) {
            return;
        }
        TextView tab = (TextView) getChildAt(selected);
        // Uses the drawable's own height, or 2dp when it reports none (a ColorDrawable reports
        // -1). At density 3 the fallback is 6 px.
        int height = indicator.getIntrinsicHeight() > 0 ? indicator.getIntrinsicHeight()
                : (int) (2 * getResources().getDisplayMetrics().density);
        // The bounds span the selected child from its left to its right edge and sit flush with
        // the bottom of this layout.
        indicator.setBounds(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight());
        indicator.draw(canvas);
    }

    public static class Tab {
        private final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }

    /** Only onTabSelected and onTabUnselected are called. */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }
}
