package com.teldetia.property.ui.main;

/**
 * A news item of News/getNewsList; blank ones serve as skeleton rows.
 */
public class DataBeanEvents {

    private String titleImg;
    private String title;
    private String createTime;
    private String h5Url;

    public String getTitleImg() {
        return titleImg;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getH5Url() {
        return h5Url;
    }
}
