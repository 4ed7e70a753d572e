/*
 * Immutable holder for a drawable resource id, a display title and an integer code; all three are
 * set once in the constructor and read only through getters.
 */
package com.teldetia.property.ui.main;

public class GridItemData {
    private int resId;
    private String title;
    private int code;
    public GridItemData(int resId, String title, int code) {
        this.resId = resId;
        this.title = title;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

}
