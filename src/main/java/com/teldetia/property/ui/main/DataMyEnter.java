/*
 * Describes one menu row built in code: the constructor takes an icon resource id and a title, and
 * setCertify chains to flag the row. count is never assigned in this class, so it stays null
 * unless set by reflection.
 */
package com.teldetia.property.ui.main;

/**
 * A row of the "My" page menu.
 */
public class DataMyEnter {

    private int resId;
    private String title;
    private boolean certify;
    private String count;

    public DataMyEnter(int resId, String title) {
        this.resId = resId;
        this.title = title;
    }

    public DataMyEnter setCertify(boolean certify) {
        this.certify = certify;
        return this;
    }

    public boolean isCertify() {
        return certify;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }
}
