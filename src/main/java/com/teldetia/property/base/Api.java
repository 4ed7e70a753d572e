/*
 * Server endpoint URLs, built as static strings when the class is first loaded. host comes from
 * the api.host system property or a default, api appends the PHP entry script, and each endpoint
 * appends a controller and action path. Static initialisers run in textual order, so host must
 * stay above api and api above every endpoint. Changing host or api later does not change strings
 * that were already built. Several field names differ from their paths: getMyActivityList uses
 * Person/getMyActivity, getMyHouseEvent uses Event/getMyHouse, and setReportResult and
 * setEventResult both call setResult, each on its own controller.
 */
package com.teldetia.property.base;

import android.os.Environment;

public class Api {
    /**
     * Read once at class load. To override it, set the api.host property before anything touches
     * Api.
     */
    public static String host = System.getProperty("api.host", "https://api.company.example/");
    /**
     * host with /appapi.php appended. Every endpoint below is built from this value, so it must be
     * initialised before them.
     */
    public static String api = host + "/appapi.php";
    /**
     * Built from Environment at class load: the Screenshots folder under Pictures in external
     * storage.
     */
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/Pictures/Screenshots/";

    //登录、注册
    public static final String sendRegCode = api + "/User/sendRegCode";
    /**
     * Each endpoint is api plus /Controller/action; here the User controller handles registration
     * and login.
     */
    public static final String reg = api + "/User/reg";
    public static final String sendLoginCode = api + "/User/sendLoginCode";
    public static final String loginByPwd = api + "/User/loginByPwd";
    public static final String loginByCode = api + "/User/loginByCode";
    public static final String sendForgetCode = api + "/User/sendForgetCode";
    public static final String resetPwd = api + "/User/resetPwd";
    /**
     * Also on the User controller, and built from the same api value as the login endpoints.
     */
    public static final String getUserInfo = api + "/User/getUserInfo";

    //公用
    public static final String getImgUrl = api + "/Upload/getImgUrl";


    //首页
    public static final String getBannerList = api + "/Home/getBannerList";
    /**
     * Home-screen endpoints all use the Home controller.
     */
    public static final String getHomeNotice = api + "/Home/getHomeNotice";
    public static final String getHomeNews = api + "/Home/getHomeNews";
    public static final String getHomeActivity = api + "/Home/getHomeActivity";
    /**
     * Uses Home/getMyVillage. The separate getMyVillage field further down uses
     * Visitor/getMyVillage.
     */
    public static final String getHomeMyVillage = api + "/Home/getMyVillage";
    /**
     * Like the other home endpoints, this is fixed when the class loads.
     */
    public static final String getHomeData = api + "/Home/getHomeData";

    /**
     * 物业服务
     *      公告列表
     *      活动列表
     *      活动详情
     *      活动报名
     *      新闻资讯
     *      物业费用
     *      停车管理
     *      物业报修
     *      电子门禁
     */

    //公告列表
    public static final String getNoticeList = api + "/Notice/getNoticeList";
    //活动列表
    public static final String getActivityList = api + "/Activity/getActivityList";

    //我的活动
    public static final String getMyActivityList = api + "/Person/getMyActivity";
    //活动详情
    public static String getActivityInfo = api + "/Activity/getActivityInfo";
    //活动报名
    public static String subActivity = api + "/Activity/subActivity";

    //新闻资讯
    public static final String getNewsList = api + "/News/getNewsList";

    //房屋列表
    public static final String getHouseList = api + "/House/getHouseList";

    //所有社区
    public static final String getAllVillage = api + "/House/getAllVillage";
    //获取楼栋
    public static final String getBuildingByVillageId = api + "/House/getBuildingByVillageId";
    //获取单元
    public static final String getHouseByBuildingId = api + "/House/getHouseByBuildingId";
    //添加房屋
    public static final String addHouse = api + "/House/addHouse";
    //发送绑定验证码
    public static final String sendBindCode = api + "/House/sendBindCode";

    //房屋成员列表
    public static final String getMemberList = api + "/House/getMemberList";
    //添加成员
    public static final String addMember = api + "/House/addMember";
    //编辑成员
    public static final String editMember = api + "/House/editMember";
    //删除成员
    public static final String delMember = api + "/House/delMember";
    //获取楼层
    public static String getFloorByBuildingId = api + "/House/getFloorByBuildingId";
    //获取单元门牌号
    public static String getHouseByFloorId = api + "/House/getHouseByFloorId";
    //上传人脸
    public static final String upFace = api + "/Face/upFace";
    //验证人脸
    public static final String validateFace = api + "/Face/validateFace";

    //我的二维码
    public static final String myCode = api + "/Person/myCode";

    //查看通行码
    public static final String viewPassCode = api + "/Visitor/viewPassCode";
    //添加访客
    public static final String addVisitor = api + "/Visitor/addVisitor";
    //访客列表
    public static final String getVisitorList = api + "/Visitor/getVisitorList";
    //获取社区
    public static final String getMyVillage = api + "/Visitor/getMyVillage";
    //删除访客
    public static final String delVisitor = api + "/Visitor/delVisitor";

    //车辆列表
    public static final String getCarList = api + "/Car/getCarList";

    //维修列表
    public static final String getReportList = api + "/Report/getReportList";
    //我的房屋
    public static final String getMyHouse = api + "/Report/getMyHouse";
    //获取维修类型
    public static final String getReportType = api + "/Report/getReportType";
    //添加报修
    public static final String addReport = api + "/Report/addReport";
    //维修详情
    public static final String getReportInfo = api + "/Report/getReportInfo";
    //完成维修
    public static final String setReportResult = api + "/Report/setResult";
    //评价
    public static final String setReportScore = api + "/Report/setScore";
    //投诉列表
    public static final String getEventList = api + "/Event/getEventList";

    //投诉详情
    public static final String getEventInfo = api + "/Event/getEventInfo";
    //投诉房屋
    public static final String getMyHouseEvent = api + "/Event/getMyHouse";
    //获取投诉类型
    public static final String getEventType = api + "/Event/getEventType";
    //添加投诉
    public static final String addEvent = api + "/Event/addEvent";
    //完成投诉
    public static final String setEventResult = api + "/Event/setResult";
    //评价
    public static final String setEventScore = api + "/Event/setScore";

    //物业费用列表
    public static final String getPropertyList = api + "/Property/getPropertyList";
    //待缴费列表
    public static final String getNeedPayList = api + "/Property/getNeedPayList";
    //历史缴费
    public static final String getPayedRecord = api + "/Property/getPayedRecord";
    //物业费详情
    public static final String getPropertyFeeDetail = api + "/Property/getPropertyFeeDetail";

    //获取支付宝支付数据
    public static final String getPayDataAli = api + "/Pay/getPayDataAli";
    //获取微信支付数据
    public static final String getPayDataWx = api + "/Pay/getPayDataWx";

    //上传头像
    public static final String setHeadImage = api + "/Person/setHeadImage";
    //设置昵称
    public static final String setNickName = api + "/Person/setNickName";
    //设置性别
    public static final String setSex = api + "/Person/setSex";
    //发送更新验证码
    public static final String sendUpdateCode = api + "/Person/sendUpdateCode";
    //修改密码
    public static final String updatePwd = api + "/Person/updatePwd";

    //获取最新版本信息
    public static final String getLastVersion = api + "/Version/getLastVersion";
    //获取物业费配置
    public static final String getPropertyFeeConfig = api + "/Property/getPropertyFeeConfig";

    //党员新闻列表
    public static final String getPartyNewsList = api + "/PartyNews/getPartyNewsList";

    //签到
    public static final String getSummary = api + "/Sign/getSummary";
    /**
     * The summary, sign and record endpoints all use the Sign controller.
     */
    public static final String sign = api + "/Sign/sign";
    /**
     * Built from api like the others, so it follows any api.host override present at class load.
     */
    public static final String getSignRecord = api + "/Sign/getSignRecord";
    //积分明细
    public static final String myJifenDetail = api + "/Person/myJifenDetail";
    //特色服务
    public static final String getSpecialServiceList = api + "/Service/getSpecialServiceList";
    /**
     * Pairs with getSpecialServiceList on the Service controller.
     */
    public static final String getSpecialServiceDetail = api + "/Service/getSpecialServiceDetail";


}
