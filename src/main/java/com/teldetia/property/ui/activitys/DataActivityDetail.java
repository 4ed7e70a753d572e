/*
 * Carries one activity's detail as read-only values. Nothing in the class assigns the fields, so
 * they stay null or 0 until they are filled from outside.
 */
package com.teldetia.property.ui.activitys;

/**
 * Detail of a community activity (Activity/getActivityInfo); status is computed for the calling
 * user.
 */
public class DataActivityDetail {

    private int status;
    private String title;
    private String create_time;
    private String start_time;
    private String end_time;
    private String address;
    /**
     * join_number and number are strings, so a caller that compares joined against total has to
     * parse them first.
     */
    private String join_number;
    private String number;

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getAddress() {
        return address;
    }

    public String getJoin_number() {
        return join_number;
    }

    public String getNumber() {
        return number;
    }
}
