/*
 * Builds fixed lists of menu, picker and settings items, and turns numeric or string status codes
 * into Chinese display labels. Each list method creates a new ArrayList on every call, so a caller
 * can change its copy without affecting other callers. Most label methods return an empty string
 * for an unknown code, while getMemberTypeName falls back to "其他" and getRatName falls back to
 * "满意". The car methods switch on ComDictionary constants, and the other label methods use literal
 * numbers that match ComDictionary's fix, report and step codes.
 */
package com.teldetia.property.common;

import com.teldetia.property.R;
import com.teldetia.property.ui.dialog.DataBeanSelect;
import com.teldetia.property.ui.main.DataBeanEvents;
import com.teldetia.property.ui.main.DataMyEnter;
import com.teldetia.property.ui.main.GridItemData;
import com.teldetia.property.ui.party.DataBeanPartys;
import com.teldetia.property.ui.userinfo.DataUserInfoCofig;
import com.teldetia.property.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DataProvide {

    /**
     * Holds eight home grid entries whose third argument runs from 0 to 7 in list order, so it
     * matches each entry's index.
     */
    public static List<GridItemData> getMainGridData() {
        List<GridItemData> data = new ArrayList<>();
        data.add(new GridItemData(R.mipmap.ic_grid_0, "通行凭证", 0));
        data.add(new GridItemData(R.mipmap.ic_grid_1, "访客通行", 1));
        data.add(new GridItemData(R.mipmap.ic_grid_2, "我的房屋", 2));
        data.add(new GridItemData(R.mipmap.ic_grid_3, "物业缴费", 3));
        data.add(new GridItemData(R.mipmap.ic_grid_4, "社区党建", 4));
        data.add(new GridItemData(R.mipmap.ic_grid_5, "报事报修", 5));
        data.add(new GridItemData(R.mipmap.ic_grid_6, "投诉举报", 6));
        data.add(new GridItemData(R.mipmap.ic_grid_7, "服务电话", 7));
        return data;
    }

    /**
     * 生活服务
     */
    public static List<Integer> getMainServiceData() {
        List<Integer> data = new ArrayList<>();

        return data;
    }

    /**
     * Holds seven entries in display order. setCertify(false) must return the item itself, because
     * add receives the result of that chained call.
     */
    public static List<DataMyEnter> getDefaultMyEnter() {
        List<DataMyEnter> data = new ArrayList<>();
        data.add(new DataMyEnter(R.mipmap.ic_my_house, "我的房屋"));
        data.add(new DataMyEnter(R.mipmap.ic_my_car, "我的车辆"));
        data.add(new DataMyEnter(R.mipmap.ic_my_certify, "实名信息").setCertify(false));
        data.add(new DataMyEnter(R.mipmap.ic_my_fix, "报事报修"));
        data.add(new DataMyEnter(R.mipmap.ic_my_complain, "投诉举报"));
        data.add(new DataMyEnter(R.mipmap.ic_my_inout, "我参与的活动"));

        data.add(new DataMyEnter(R.mipmap.ic_setting, "设置"));
        return data;
    }

    /**
     * 获取成员身份
     */
    public static List<DataBeanSelect> getMemerType() {
        List<DataBeanSelect> data = new ArrayList<>();
        data.add(new DataBeanSelect("0", "业主"));
        data.add(new DataBeanSelect("1", "成员"));
        data.add(new DataBeanSelect("2", "亲朋"));
        data.add(new DataBeanSelect("3", "租客"));
        data.add(new DataBeanSelect("4", "其他"));
        return data;
    }

    /**
     * 获取成员身份（不含业主）
     */
    public static List<DataBeanSelect> getMemerTypeSim() {
        List<DataBeanSelect> data = new ArrayList<>();
        data.add(new DataBeanSelect("1", "成员"));
        data.add(new DataBeanSelect("2", "亲朋"));
        data.add(new DataBeanSelect("3", "租客"));
        data.add(new DataBeanSelect("4", "其他"));
        return data;
    }

    public static List<DataUserInfoCofig> getUserInfoConfig() {
        List<DataUserInfoCofig> data = new ArrayList<>();
        // Only the first row carries a head image value, and it starts as an empty string.
        data.add(new DataUserInfoCofig("我的头像").setHeadImg(""));
        data.add(new DataUserInfoCofig("昵称"));
        data.add(new DataUserInfoCofig("性别"));
        return data;
    }

    public static List<DataUserInfoCofig> getSettingConfig() {
        List<DataUserInfoCofig> data = new ArrayList<>();
        data.add(new DataUserInfoCofig("修改密码"));
        data.add(new DataUserInfoCofig("清除缓存"));
        data.add(new DataUserInfoCofig("隐私政策"));
        data.add(new DataUserInfoCofig("版本更新"));
        return data;
    }


    /**
     * A switch on a String throws NullPointerException when type is null. Any unmatched code, such
     * as "4" or "9", falls through to "其他".
     */
    public static String getMemberTypeName(String type) {
        switch (type) {
            case "0":
                return "业主";
            case "1":
                return "成员";
            case "2":
                return "亲朋";
            case "3":
                return "租客";
            default:
                return "其他";

        }
    }

    /**
     * An empty score returns "" before any parsing happens. Any non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static String getRatName(String score) {

        if (StringUtil.isEmpty(score)) {
            return "";
        }
        int rat = Integer.parseInt(score);
        // Scores of 2 and below count as dissatisfied, so 0 and negative scores also return "不满意".
        if (rat <= 2) {
            return "不满意";
        } else if (rat == 3) {
            return "一般";
        } else if (rat == 4) {
            return "满意";
        } else if (rat == 5) {
            return "非常满意";
        }
        // Only scores above 5 reach this line, so "6" returns "满意".
        return "满意";
    }


    /**
     * The returned list always has size two and holds default-constructed items.
     */
    public static List<DataBeanEvents> getBroccoliEvent() {
        List<DataBeanEvents> data = new ArrayList<>();
        data.add(new DataBeanEvents());
        data.add(new DataBeanEvents());
        return data;
    }

    /**
     * Like getBroccoliEvent, this returns exactly two default-constructed items.
     */
    public static List<DataBeanPartys> getBroccoliPartys() {
        List<DataBeanPartys> data = new ArrayList<>();
        data.add(new DataBeanPartys());
        data.add(new DataBeanPartys());
        return data;
    }

    /**
     * The codes are not contiguous: 0, 2, 10, 11 and 12 have labels, while 1 and any other value
     * return "".
     */
    public static String getActivityStatusName(int state) {

        String result = "";
        switch (state) {
            case 0:// 未开始
                result = "未开始";
                break;
            case 10:// 立即报名
                result = "立即报名";
                break;
            case 11:// 已经报名
                result = "已报名";
                break;
            case 12:// 已经报满
                result = "已报满";
                break;
            case 2:// 已结束
                result = "已结束";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * isPermanent is checked first, so a permanent car reads "正常" even when state is CAR_END_YES
     * (1). A state other than 0 or 1 returns "".
     */
    public static String getCarEntType(int state, boolean isPermanent) {
        if (isPermanent){
            return "正常";
        }
        String result = "";
        switch (state) {
            case ComDictionary.CAR_END_NO:// 正常
                result = "正常";
                break;
            case ComDictionary.CAR_END_YES:// 到期
                result = "已到期";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Any value other than 0 or 1 returns "".
     */
    public static String getCarParkingType(int state) {
        String result = "";
        switch (state) {
            case ComDictionary.CAR_PARKING_TYPE_UP:// 地上
                result = "地上车位";
                break;
            case ComDictionary.CAR_PARKING_TYPE_DOWN:// 地下
                result = "地下车位";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Codes 0 to 4 match ComDictionary.FIX_STATUS, and 3 reads as a repeated repair request. The
     * default branch sets "" again even though result already holds "".
     */
    public static String getFixStatusName(int state) {
        String result = "";
        switch (state) {
            case 0:
                result = "已提交";
                break;
            case 1:
                result = "待处理";
                break;
            case 2:
                result = "已处理";
                break;
            case 3:
                result = "再次报修";
                break;
            case 4:
                result = "已结束";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * The codes start at -1: -1 means not yet in effect, 0 means in effect and 1 means expired.
     * Any other value returns "".
     */
    public static String getPassStatus(int status) {
        String result = "";
        switch (status) {
            case -1:
                result = "未生效";
                break;
            case 0:
                result = "生效中";
                break;
            case 1:
                result = "已过期";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * 获取缴费状态
     */
    public static String getPayStatusName(int status) {

        String result = "";

        switch (status) {
            case 0:
                result = "已缴清";
                break;
            case 1:
                result = "待缴费";
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * The labels match getFixStatusName except for code 3, which reads as a repeated complaint.
     */
    public static String getReportStatusName(int status) {

        String result = "";
        switch (status) {
            case 0:
                result = "已提交";
                break;
            case 1:
                result = "待处理";
                break;
            case 2:
                result = "已处理";
                break;
            case 3:
                result = "再次投诉";
                break;
            case 4:
                result = "已结束";
                break;
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * The labels follow ComDictionary.STEP_STATUS, where 3 reads as unresolved and 4 as completed,
     * unlike the fix and report labels.
     */
    public static String getStepName(int status) {
        String result = "";
        switch (status) {
            case 0:
                result = "已提交";
                break;
            case 1:
                result = "待处理";
                break;
            case 2:
                result = "已处理";
                break;
            case 3:
                result = "未解决";
                break;
            case 4:
                result = "已完成";
                break;

            default:
                break;
        }
        return result;
    }
}
