/*
 * Shows the items in a focusable PopupWindow below an anchor view. create must run first, because
 * it builds the ListView, its adapter and the window that setHasDivider and showDown use. A tap on
 * a row dismisses the window and then passes the adapter, the item and its position to the
 * listener.
 */
package com.teldetia.property.utils.wdigit.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Popup list under an anchor view; a picked row closes it and is reported with its position.
 */
public class XUISimplePopup<T> {

    private final Context context;
    private final List<T> items;
    private PopupWindow popupWindow;
    private ListView listView;

    public XUISimplePopup(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** Builds the popup with the given width in pixels. */
    public XUISimplePopup<T> create(int width, OnPopupItemClickListener<T> listener) {
        // simple_list_item_1 shows each item's toString on one line.
        ArrayAdapter<T> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissed before the callback, so this popup is already closed when the listener
            // runs, even if it opens another popup or screen.
            popupWindow.dismiss();
            listener.onItemClick(adapter, adapter.getItem(position), position);
        });
        // The last argument makes the window focusable, so it takes key events and back closes it.
        // Its height wraps the rows.
        popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set and outside touches enabled, a touch outside the window dismisses
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        // 8dp elevation in pixels, which is 16 at density 2.
        popupWindow.setElevation(8 * context.getResources().getDisplayMetrics().density);
        return this;
    }

    public XUISimplePopup<T> setHasDivider(boolean hasDivider) {
        // true keeps the ListView's default divider.
        if (!hasDivider) {
            listView.setDivider(null);
        }
        return this;
    }

    public void showDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public interface OnPopupItemClickListener<T> {
        void onItemClick(ArrayAdapter<T> adapter, T item, int position);
    }
}
