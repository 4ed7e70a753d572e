package com.teldetia.property.ui.pay;

/**
 * A paid bill of Property/getPayedRecord; payedTime starts with yyyy-MM-dd.
 */
public class DataPayRecord {

    private String year;
    private String payedTime;
    private String payedFee;

    public String getYear() {
        return year;
    }

    public String getPayedTime() {
        return payedTime;
    }

    public String getPayedFee() {
        return payedFee;
    }
}
