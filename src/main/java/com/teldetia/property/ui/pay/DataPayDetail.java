/*
 * Holds the full detail of one fee bill: totals, discount, balance, the paid and remaining
 * amounts, naming parts of the house, and how and when it was paid. It also holds the per-item fee
 * breakdown and the list of individual payments. pay_record_list contains the DataPayDetailRecord
 * items that AdapterPayDetailRecord renders, one row each. All amounts are strings, so any
 * arithmetic on them needs parsing first. Fields left out of the received data stay null.
 */
package com.teldetia.property.ui.pay;

import java.util.List;

/**
 * Detail counterpart of DataPay for a single bill, with extra location, timing and breakdown
 * fields.
 */
public class DataPayDetail {
    /**
     * total_fee : 9930.12
     * discount_fee : 0
     * total_need_fee : 929.06
     * left_fee : 929.06
     * id : 176559742512664576
     * out_trade_no : null
     * discount : 1
     * balance_fee : 1111
     * payed_fee : 8000
     * pay_way : WXPAY
     */

    private String total_fee;
    /**
     * Discount amount as text. In the sample it is "0" while discount is "1", so the two fields
     * are separate values.
     */
    private String discount_fee;
    /**
     * Amount still due. In the sample it equals left_fee at "929.06".
     */
    private String total_need_fee;
    private String id;
    private String left_fee;
    private String out_trade_no;
    /**
     * Full location text. The three fields below hold the same location split into village,
     * building and house names.
     */
    private String full_name;
    private String village_name;
    private String building_name;
    private String house_name;
    private String discount;
    private String balance_fee;
    /**
     * Amount paid so far, "8000" in the sample, against a total_fee of "9930.12".
     */
    private String payed_fee;
    /**
     * Payment time as the server's string, with no parsing applied here.
     */
    private String payed_time;
    /**
     * Expiration date as the server's string, with no parsing applied here.
     */
    private String expiration_date;
    /**
     * Payment method code, "WXPAY" in the sample.
     */
    private String pay_way;
    /**
     * Individual payments on this bill. They are passed to AdapterPayDetailRecord, and the list is
     * null if the key is absent.
     */
    private List<DataPayDetailRecord> pay_record_list;
    /**
     * Status code string. It is declared apart from the other fields but is handled just like
     * them.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Per-item fee breakdown for square, lift, press, light and public fees. These are the amounts
     * charged on this bill, while DataPayRule holds the rates behind them.
     */
    private String square_fee;
    private String lift_fee;


    private String press_fee;
    private String light_fee;


    private String public_fee;

    public String getSquare_fee() {
        return square_fee;
    }

    public void setSquare_fee(String square_fee) {
        this.square_fee = square_fee;
    }

    public String getLift_fee() {
        return lift_fee;
    }

    public void setLift_fee(String lift_fee) {
        this.lift_fee = lift_fee;
    }

    public String getPress_fee() {
        return press_fee;
    }

    public void setPress_fee(String press_fee) {
        this.press_fee = press_fee;
    }

    public String getLight_fee() {
        return light_fee;
    }

    public void setLight_fee(String light_fee) {
        this.light_fee = light_fee;
    }

    public String getPublic_fee() {
        return public_fee;
    }

    public void setPublic_fee(String public_fee) {
        this.public_fee = public_fee;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<DataPayDetailRecord> getPay_record_list() {
        return pay_record_list;
    }

    public void setPay_record_list(List<DataPayDetailRecord> pay_record_list) {
        this.pay_record_list = pay_record_list;
    }

    public String getExpiration_date() {
        return expiration_date;
    }

    public void setExpiration_date(String expiration_date) {
        this.expiration_date = expiration_date;
    }

    public String getLeft_fee() {
        return left_fee;
    }

    public void setLeft_fee(String left_fee) {
        this.left_fee = left_fee;
    }

    public String getTotal_need_fee() {
        return total_need_fee;
    }

    public void setTotal_need_fee(String total_need_fee) {
        this.total_need_fee = total_need_fee;
    }

    public String getDiscount_fee() {
        return discount_fee;
    }

    public void setDiscount_fee(String discount_fee) {
        this.discount_fee = discount_fee;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getVillage_name() {
        return village_name;
    }

    public void setVillage_name(String village_name) {
        this.village_name = village_name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getHouse_name() {
        return house_name;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    /**
     * Bill total before payments. It is "9930.12" in the sample while total_need_fee is "929.06",
     * so the two are not interchangeable.
     */
    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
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

    public String getPayed_time() {
        return payed_time;
    }

    public void setPayed_time(String payed_time) {
        this.payed_time = payed_time;
    }

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }
}
