/*
 * Holds shared key strings for values passed between screens and sent with requests, including the
 * authorization header name and its scheme prefix. It also holds integer codes that tag events and
 * choice screens. Every member is a constant.
 */
package com.teldetia.property.common;

public class ComExtras {


    public static final String JSON = "json";

    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String CODE = "code";
    public static final String NAME = "name";
    public static final String PHONE = "phone";
    public static final String HEAD = "head";
    public static final String MAX = "max";
    public static final String NUM = "number";
    public static final String VALUE = "value";
    public static final String URL = "url";

    public static final String BUILDING_ID = "building_id";
    public static final String VILLIAGE_ID = "villiage_id";
    public static final String HOUSE_ID = "house_id";

    public static final String TITLE = "title";

    /**
     * This is the header name under which the bearer prefix and the token are sent.
     */
    public static final String Authorization = "Authorization";

    /**
     * The trailing space lets the prefix be joined straight onto a token, so a token abc becomes
     * "bearer abc".
     */
    public static final String bearer = "bearer ";

    /**
     * EVENT_CODE_LOGIN and EVENT_CODE_LOGIN_IN share the value 0, so both names stand for the same
     * event. No code from 2 to 5 is declared here.
     */
    public static final int EVENT_CODE_LOGIN = 0;
    public static final int EVENT_CODE_LOGIN_IN = 0;
    public static final int EVENT_CODE_LOGIN_OUT = 1;
    public static final int EVENT_CODE_ADD_HOUSE = 6;
    public static final int EVENT_CODE_ADD_MEMBER = 7;
    public static final int EVENT_CODE_CERTIFY = 8;
    public static final int EVENT_CODE_ADD_VISITOR = 9;
    public static final int EVENT_CODE_ADD_REPORT = 10;
    public static final int EVENT_CODE_ADD_FIX = 11;
    public static final int EVENT_CODE_EVALUATE = 12;
    public static final int EVENT_CODE_PAY_CUCCESS = 13;
    public static final int EVENT_CODE_WX_PAY = 14;
    public static final int EVENT_CODE_UPDATE_NICK_NAME = 15;


    /**
     * The choice codes run from 2 to 10 but are not declared in numeric order. INTENT_CHOOSE_SAX
     * is written in decimal as 10, which is the value that follows 0x09.
     */
    public static final int INTENT_CHOOSE_BUILDING = 0x03;//	选择楼栋
    public static final int INTENT_CHOOSE_VILILLAGE = 0x02;//选择小区
    public static final int INTENT_CHOOSE_NUMBER = 0x04;//选择门牌号码
    public static final int INTENT_CHOOSE_IDENTITY = 0x05;//  选择身份
    public static final int INTENT_CHOOSE_IMG = 0x06; //添加身份证
    public static final int INTENT_CHOOSE_TYPE = 0x07;// 房屋类型
    public static final int INTENT_DEAL_RESULT = 0x08;//处理结果
    public static final int INTNET_INPUT = 0x09;//需输入的内容
    public static final int INTENT_CHOOSE_SAX = 10;//性别

    /**
     * This key string is the same as the constant's own name, unlike the lower-case keys above.
     */
    public static final String IMAGE_IDS ="IMAGE_IDS";

}
