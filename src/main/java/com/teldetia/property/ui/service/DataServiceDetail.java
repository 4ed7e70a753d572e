/*
 * Holds a merchant's detail for display: picture, name, contact, charge standard, hours and
 * introduction, all as strings.
 */
package com.teldetia.property.ui.service;

/**
 * Detail of a merchant; introduction may be HTML.
 */
public class DataServiceDetail {

    private String img_url;
    private String merchant_name;
    private String merchant_contact;
    private String charging_standard;
    private String business_hours;
    /**
     * May hold markup, so it is suited to a web view rather than a plain TextView.
     */
    private String introduction;

    public String getImg_url() {
        return img_url;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getMerchant_contact() {
        return merchant_contact;
    }

    public String getCharging_standard() {
        return charging_standard;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public String getIntroduction() {
        return introduction;
    }
}
