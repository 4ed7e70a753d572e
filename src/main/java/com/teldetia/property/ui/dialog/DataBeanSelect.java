package com.teldetia.property.ui.dialog;

/**
 * An id/name item of every picker list; phone is the service phone of a village
 * (Home/getMyVillage).
 */
public class DataBeanSelect {

    private String id;
    private String name;
    private String phone;

    public DataBeanSelect(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
