/*
 * Shared strings: a web base address, a message key and an app id.
 */
package com.teldetia.property.base;

public interface Constants {

    String H5_IP = "http://h5.company.example/";

    String HIDE_LOADING_STATUS_MSG = "hide_loading_status_msg";

    String WEICHAT_APP_ID = "YOUR_WECHAT_APP_ID";   // 微信的appid
}
