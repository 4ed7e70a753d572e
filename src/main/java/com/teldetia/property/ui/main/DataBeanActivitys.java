/*
 * Carries one activity row as six read-only strings set only through reflection. The start and end
 * times stay unparsed text, so callers must parse them before any ordering or comparison.
 */
package com.teldetia.property.ui.main;

/**
 * A community activity in a list (Activity/getActivityList, Person/getMyActivity); times as yyyy-
 * MM-dd HH:mm:ss.
 */
public class DataBeanActivitys {

    private String id;
    private String h5Url;
    private String titleImg;
    private String title;
    private String startTime;
    private String endTime;

    public String getId() {
        return id;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
