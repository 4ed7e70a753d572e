/*
 * Holds one complaint row: identity, status, house, type name, time, text and its handling
 * records, readable only through getters.
 */
package com.teldetia.property.ui.report;

import java.util.List;

/**
 * A complaint in the list (Report/getReportList); reportRecordList is newest first.
 */
public class DataReport {

    /**
     * With no setters, the fields are filled reflectively, and with Gson's default naming the JSON
     * keys are these camelCase names as written.
     */
    private String id;
    private String reportNum;
    private int status;
    private String house;
    private String reportTypeName;
    private String createTime;
    private String content;
    /**
     * Stays null when the response lacks the key, so readers should check before iterating.
     */
    private List<ReportRecordListBean> reportRecordList;

    public String getId() {
        return id;
    }

    public String getReportNum() {
        return reportNum;
    }

    public int getStatus() {
        return status;
    }

    public String getHouse() {
        return house;
    }

    public String getReportTypeName() {
        return reportTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public List<ReportRecordListBean> getReportRecordList() {
        return reportRecordList;
    }

    /**
     * A handling record of the complaint ({create_time, desc}).
     */
    public static class ReportRecordListBean extends DataDealStep {
    }
}
