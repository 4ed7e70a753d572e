/*
 * Holds one payment of a bill as four read-only strings set through reflection. payed_fee stays
 * text, so any sum needs parsing, and create_time is not parsed here either.
 */
package com.teldetia.property.ui.pay;

/**
 * A payment of a bill (DataPayDetail.pay_record_list); pay_type "1" is offline.
 */
public class DataPayDetailRecord {

    private String create_time;
    private String pay_type;
    private String pay_way_str;
    private String payed_fee;

    public String getCreate_time() {
        return create_time;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_way_str() {
        return pay_way_str;
    }

    public String getPayed_fee() {
        return payed_fee;
    }
}
