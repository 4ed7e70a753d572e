/*
 * Holds one day of the sign-in week as sent by the server; is_sign is read as 0 for unsigned and 1
 * for signed, boundary tells past from today, and the adapter shows week_name as the day label and
 * integral as the reward.
 */
package com.teldetia.property.ui.sign;

public class DataSignWeek {

    private String date;
    private String week_name;
    private String boundary; //"0"：当天 "-1"：过去时间
    private int is_sign;
    private String integral;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek_name() {
        return week_name;
    }

    public void setWeek_name(String week_name) {
        this.week_name = week_name;
    }

    public String getBoundary() {
        return boundary;
    }

    public void setBoundary(String boundary) {
        this.boundary = boundary;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
