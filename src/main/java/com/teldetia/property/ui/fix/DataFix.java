/*
 * Holds one repair list item as read-only values. Its handling records are typed as a nested
 * subclass of DataDealStep that adds nothing.
 */
package com.teldetia.property.ui.fix;

import com.teldetia.property.ui.report.DataDealStep;

import java.util.List;

/**
 * A repair in the list (Event/getEventList); eventRecordList is newest first.
 */
public class DataFix {

    private String id;
    private String eventNum;
    private int status;
    private String house;
    private String eventTypeName;
    private String createTime;
    private String content;
    /**
     * May be null or empty; the newest-first order is as received, since nothing here sorts the
     * list.
     */
    private List<EventRecordListBean> eventRecordList;

    public String getId() {
        return id;
    }

    public String getEventNum() {
        return eventNum;
    }

    public int getStatus() {
        return status;
    }

    public String getHouse() {
        return house;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public List<EventRecordListBean> getEventRecordList() {
        return eventRecordList;
    }

    /**
     * A handling record of the repair ({create_time, desc}).
     */
    public static class EventRecordListBean extends DataDealStep {
    }
}
