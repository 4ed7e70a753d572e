/*
 * Holds four nullable counts: members, property fees, reports and events. Boxed Integer fields let
 * a missing value stay null rather than become 0.
 */
package com.teldetia.property.ui.main;

public class DataMyTopData {
    /**
     * Callers must null-check each getter before unboxing to int.
     */
    private Integer member_count;
    private Integer property_fee_count;
    private Integer report_count;
    private Integer event_count;

    public Integer getMember_count() {
        return member_count;
    }

    public void setMember_count(Integer member_count) {
        this.member_count = member_count;
    }

    public Integer getProperty_fee_count() {
        return property_fee_count;
    }

    public void setProperty_fee_count(Integer property_fee_count) {
        this.property_fee_count = property_fee_count;
    }

    public Integer getReport_count() {
        return report_count;
    }

    public void setReport_count(Integer report_count) {
        this.report_count = report_count;
    }

    public Integer getEvent_count() {
        return event_count;
    }

    public void setEvent_count(Integer event_count) {
        this.event_count = event_count;
    }
}
