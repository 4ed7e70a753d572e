/*
 * Wraps one home list entry as a view type plus a payload of any type. AdapterMainList picks a
 * layout from getItemType and casts getData to match.
 */
package com.teldetia.property.ui.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class EntityMainList<T> implements MultiItemEntity {
    public static final int item_0 = 0;
    public static final int item_1 = 1;
    public static final int item_2 = 2;
    public static final int item_3 = 3;
    public static final int item_4 = 4;
    public static final int item_5 = 5;
    public static final int item_6 = 6;
    public static final int item_7 = 7;

    private int viewType;
    private T data;

    public T getData() {
        return data;
    }

    /**
     * Returns this, so an entry can be built in one expression, as in new
     * EntityMainList(item_3).setData(notices).
     */
    public EntityMainList setData(T data) {
        this.data = data;
        return this;
    }

    public EntityMainList(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemType() {
        return viewType;
    }
}
