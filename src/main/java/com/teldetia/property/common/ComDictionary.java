/*
 * Groups the integer and string codes the app shares for payment channels, payment results,
 * payment states, car expiry, parking position, processing steps, repair and complaint states, and
 * screen size classes. Every member is a compile-time constant, some held in nested classes and
 * the rest directly on the outer class. DataProvide switches on several of them to pick display
 * labels.
 */
package com.teldetia.property.common;

public class ComDictionary {

    /**
     * Nested classes here are not static, but they may still declare static final fields because
     * each one is a compile-time constant.
     */
    public class PayType {
        public static final int WEICHATPAY = 1;// 微信支付
        public static final int ALIPAY = 2;// 支付宝
    }

    public class PayResult {
        public static final int PayResult0 = 0;// 支付成功
        public static final int PayResult1 = 1;// 支付失败
        public static final int PayResult2 = 2;// 取消
    }

    //主页项目选择
    public class MainAdapterDialgo {
        public static final int no_function = 0;
        public static final int phone = 1;
    }


    public class PayStatus {


        /**
         * These codes are strings, so compare them with equals rather than against int codes.
         */
        public static final String can_pay = "1";//可支付
        public static final String no_pay = "0";//尚未到缴费时间
        public static final String alrady_pay = "2";//已支付
    }

    /**
     * getCarEntType switches on these two values, and it ignores them when a car is marked
     * permanent.
     */
    public static final int CAR_END_YES = 1;//已到期
    public static final int CAR_END_NO = 0;// 正常

    /**
     * getCarParkingType labels 0 as an above-ground space and 1 as an underground one.
     */
    public static final int CAR_PARKING_TYPE_UP = 0;
    public static final int CAR_PARKING_TYPE_DOWN = 1;

    /**
     * The step codes share the numbers 0 to 4 with the fix and report codes, but here 3 means
     * unresolved and 4 means completed.
     */
    public static final int STEP_STATUS_0 = 0;// 已提交
    public static final int STEP_STATUS_1 = 1;// 待处理
    public static final int STEP_STATUS_2 = 2;// 已处理
    public static final int STEP_STATUS_3 = 3;// 未解决
    public static final int STEP_STATUS_4 = 4;// 已完成

     /**
     * 维修状态：
     0 已提交
     1 待处理
     2 已处理
     3 再次报修
     4 已结束
     */

    public static final int FIX_STATUS_0 = 0;
    public static final int FIX_STATUS_1 = 1;
    public static final int FIX_STATUS_2 = 2;
    public static final int FIX_STATUS_3 = 3;
    public static final int FIX_STATUS_4 = 4;


    /**
     * 投诉状态：
     0 已提交
     1 待处理
     2 已处理
     3 再次投诉
     4 已结束
     */

    public static final int REPORT_STATUS_0 = 0;
    public static final int REPORT_STATUS_1 = 1;
    public static final int REPORT_STATUS_2 = 2;
    public static final int REPORT_STATUS_3 = 3;
    public static final int REPORT_STATUS_4 = 4;

    /**
     * 手机屏幕类型
     */
    public static final class ScreenType {
        public static final int PHONE = 1;
        public static final int SMALL_TABLET = 2;
        public static final int BIG_TABLET = 3;
    }

}
