/*
 * Names the keys under which the user record, token, password, login flag, authorization and role,
 * avatar, phone numbers, village choices, first-launch flag and user id are stored. Every member
 * is a string constant.
 */
package com.teldetia.property.common;

public class SpKey {

    public static final String SP_USER = "sp_user";
    public static final String SP_TOKEN = "sp_token";
    public static final String SP_PASSW = "sp_passw";

    public static final String SP_USERNAME = "sp_username";
    public static final String SP_PHONE = "sp_phone";
    public static final String SP_LOGIN = "sp_login";

    public static final String SP_USER_AUTHED = "sp_user_authed";
    public static final String SP_USERROLE = "sp_userrole";

    public static final String SP_USERHEAD = "sp_userhead";

    public static final String SP_USERPHONE = "sp_userphone";

    public static final String SP_D_VILLAGE = "sp_d_village";

    public static final String SP_BINDVILLAGE = "sp_bindvillage";
    /**
     * This key has no "sp_" prefix, so it is stored as "first_app".
     */
    public static final String FIRST_APP = "first_app";

    public static final String SP_USERID = "sp_userid";
}
