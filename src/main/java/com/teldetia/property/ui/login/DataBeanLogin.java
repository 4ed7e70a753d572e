/*
 * Holds one user's session token and profile as plain strings, each getter returning its field
 * unchanged. With no setters or constructor, the fields are written only through reflection, so
 * any key absent from the source leaves its field null.
 */
package com.teldetia.property.ui.login;

/**
 * The user record returned by login, register, password changes and User/getUserInfo; auth "1"
 * means verified.
 */
public class DataBeanLogin {

    /**
     * A plain string with no format check; it stays null when the source carried no token.
     */
    private String token;
    private String auth;
    private String headImage;
    private String nickName;
    private String phone;
    private String realName;
    private String realIdcard;
    private String realHeadUrl;
    private String sex;

    public String getToken() {
        return token;
    }

    public String getAuth() {
        return auth;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public String getRealIdcard() {
        return realIdcard;
    }

    public String getRealHeadUrl() {
        return realHeadUrl;
    }

    public String getSex() {
        return sex;
    }
}
