/*
 * Holds one merchant card's data: id, name, contact, hours and picture URL, read only through
 * getters.
 */
package com.teldetia.property.ui.service;

/**
 * A merchant of the special service list.
 */
public class DataBeanServiceShop {

    /**
     * The id is what a detail request would need, since DataServiceDetail itself carries none.
     */
    private String id;
    private String merchant_name;
    private String merchant_contact;
    private String business_hours;
    private String img_url;

    public String getId() {
        return id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getMerchant_contact() {
        return merchant_contact;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public String getImg_url() {
        return img_url;
    }
}
