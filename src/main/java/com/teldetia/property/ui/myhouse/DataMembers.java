package com.teldetia.property.ui.myhouse;

/**
 * A binding of a house (House/getMemberList); id is sent back as user_customer_village_id; idcard
 * pre-fills the member editor.
 */
public class DataMembers {

    private String id;
    private String head_image;
    private String user_name;
    private String role;
    private String idcard;

    public String getId() {
        return id;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getRole() {
        return role;
    }

    public String getIdcard() {
        return idcard;
    }
}
