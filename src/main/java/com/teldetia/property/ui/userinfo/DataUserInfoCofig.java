/*
 * Holds one profile row: a title, a value text, an optional head-image path or URL, and display
 * flags. Each setter except setTitle returns this, so a row can be built in one expression, as
 * ActivityUserInfo does. Only the title is set in the constructor, and the value and head image
 * start null.
 */
package com.teldetia.property.ui.userinfo;

public class DataUserInfoCofig {
    private String title;
    private String value;
    private String headImg;
    /**
     * By default the value shows bold and dark (deep), not red, unless a setter changes it.
     */
    private boolean blod = true;
    private boolean deep = true;
    private boolean red = false;

    public DataUserInfoCofig(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public DataUserInfoCofig setValue(String value) {
        this.value = value;
        return this;
    }

    public String getHeadImg() {
        return headImg;
    }

    public DataUserInfoCofig setHeadImg(String headImg) {
        this.headImg = headImg;
        return this;
    }

    public boolean isBlod() {
        return blod;
    }

    public DataUserInfoCofig setBlod(boolean blod) {
        this.blod = blod;
        return this;
    }

    public boolean isDeep() {
        return deep;
    }

    public DataUserInfoCofig setDeep(boolean deep) {
        this.deep = deep;
        return this;
    }

    public boolean isRed() {
        return red;
    }

    public DataUserInfoCofig setRed(boolean red) {
        this.red = red;
        return this;
    }
}
