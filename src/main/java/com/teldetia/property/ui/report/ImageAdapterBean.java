/*
 * Wraps one item for a multi-type list adapter. The view type, fixed at construction, selects an
 * add tile (ADD) or an image (IMG), and data carries the item's payload.
 */
package com.teldetia.property.ui.report;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ImageAdapterBean<T> implements MultiItemEntity {
    public static final int ADD=0;
    public static final int IMG=1;
    private int viewType;
    private T data;

    public T getData() {
        return data;
    }

    public ImageAdapterBean setData(T data) {
        this.data = data;
        return this;
    }

    @Override
    public int getItemType() {
        return viewType;
    }

    public ImageAdapterBean(int viewType) {
        this.viewType = viewType;
    }
}
