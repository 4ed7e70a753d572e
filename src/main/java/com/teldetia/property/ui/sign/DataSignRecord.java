/*
 * Holds one point record as two server strings: the change amount, shown after a plus sign by
 * AdapterSignRecord, and the time, shown unchanged.
 */
package com.teldetia.property.ui.sign;

public class DataSignRecord {

    private String change_amount; //积分变化量
    private String add_time; //记录时间

    public String getChange_amount() {
        return change_amount;
    }

    public void setChange_amount(String change_amount) {
        this.change_amount = change_amount;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
