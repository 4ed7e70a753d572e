/*
 * Holds one property-fee bill as received from the server, with money amounts and codes kept as
 * strings rather than numbers. AdapterPayList reads house_info, full_name, total_need_fee, status
 * and status_str to draw each bill row. status drives the badge state and whether the pay button
 * is shown. The other fields are carried as data with plain getters and setters.
 */
package com.teldetia.property.ui.pay;

/**
 * One fee bill for a house and year. Field names mirror the keys in the sample below.
 */
public class DataPay {

    /**
     * total_need_fee : 1994.01
     * house_id : 1516470395140243456
     * status_str : 待支付
     * status : 0
     * discount_fee : 0
     * out_trade_no : null
     * discount : 0
     * balance_fee : 1111
     * payed_fee : 0
     * left_fee : 1994.01
     * can_pay : 1
     * id : 176559742512664576
     * year : 2023
     * total_fee : 1994.01
     */

    private String total_need_fee;
    /**
     * House identifier as a string. The sample value has 19 digits, which is too large for an int,
     * so it is not kept as a number.
     */
    private String house_id;
    /**
     * Human-readable status text, shown verbatim on the list badge.
     */
    private String status_str;
    /**
     * Status code that AdapterPayList compares as text. "0" selects the badge, "1" disables it and
     * "2" hides the pay button.
     */
    private String status;
    private String discount_fee;
    /**
     * Trade number, which is null in the sample for an unpaid bill.
     */
    private String out_trade_no;
    /**
     * Shown as the building line of the bill row.
     */
    private String full_name;
    /**
     * Shown as the identifying line of the bill row.
     */
    private String house_info;
    private String discount;
    private String balance_fee;
    private String payed_fee;
    private String left_fee;
    /**
     * The only int field, so it stays 0 until it is set, unlike the string fields, which stay
     * null.
     */
    private int can_pay;
    /**
     * Bill identifier. Its sample value matches the id in DataPayDetail's sample.
     */
    private String id;
    /**
     * Year kept as text, for example "2023".
     */
    private String year;
    private String total_fee;

    /**
     * Returned as the raw string. The list appends 元 without parsing or rounding, so "1994.01"
     * shows as "1994.01元".
     */
    public String getTotal_need_fee() {
        return total_need_fee;
    }

    public void setTotal_need_fee(String total_need_fee) {
        this.total_need_fee = total_need_fee;
    }

    public String getHouse_id() {
        return house_id;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDiscount_fee() {
        return discount_fee;
    }

    public void setDiscount_fee(String discount_fee) {
        this.discount_fee = discount_fee;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getHouse_info() {
        return house_info;
    }

    public void setHouse_info(String house_info) {
        this.house_info = house_info;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getBalance_fee() {
        return balance_fee;
    }

    public void setBalance_fee(String balance_fee) {
        this.balance_fee = balance_fee;
    }

    public String getPayed_fee() {
        return payed_fee;
    }

    public void setPayed_fee(String payed_fee) {
        this.payed_fee = payed_fee;
    }

    public String getLeft_fee() {
        return left_fee;
    }

    public void setLeft_fee(String left_fee) {
        this.left_fee = left_fee;
    }

    public int getCan_pay() {
        return can_pay;
    }

    public void setCan_pay(int can_pay) {
        this.can_pay = can_pay;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }
}
