/*
 * Holds one notice as four read-only strings set by reflection. description must go through an
 * HTML renderer before display, and createTime stays unparsed text.
 */
package com.teldetia.property.ui.notice;

/**
 * A notice of Notice/getNoticeList; description is HTML.
 */
public class DataNotice {

    private String title;
    private String description;
    private String createTime;
    private String h5Url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getH5Url() {
        return h5Url;
    }
}
