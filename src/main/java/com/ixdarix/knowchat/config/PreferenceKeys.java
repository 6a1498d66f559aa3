/*
 * Names the keys for values kept in shared preferences, one public static String per entry. The
 * fields are not final, so any code can reassign a key at runtime. Several uppercase fields are
 * initialised from lowercase ones and so hold the same string. Both names then address one stored
 * entry, and a write through either is seen through the other. The copy happens once at class
 * initialisation, so reassigning the source field later leaves the alias on the old string.
 */
package com.ixdarix.knowchat.config;

/**
 * 参数设置SP保存的key
 */
public class PreferenceKeys {

    public static String nodeUnid = "nodeUnid";
    /** 私信页顶部的警示文案与其循环间隔（秒） */
    public static String NOTICE_WARNING_CONTENT = "NoticeWarningContent";
    public static String NOTICE_WARNING_TIME = "NoticeWarningTime";
    public static String udpHost = "udpHost";
    public static String udpPort = "udpPort";
    /**
     * Its own entry, apart from udpHost, so writing one does not change the other.
     */
    public static String fixedUdpHost = "FixedUDPHost";
    public static String onlineInterval = "onlineInterval";

    public static String isWhiteList = "IsWhiteList";
    public static String nimTokenId = "NIMTokenID";
    public static String honorIsAnswer = "HonorIsAnswer";
    public static String showVideoFlag = "ShowVideoFlag";
    public static String getHelpFinish = "GetHelpFinish";
    public static String moduleShowInfo = "ModuleShowInfo";
    public static String couponSwitch = "CouponSwitch";

    public static String keyHide = "keyHide";
    public static String haveRequestLocationPermission = "haveRequestLocationPermission";
    // 推广是否自增激活用户量
    public static String advertSendIncreaseActivateApp = "AdvertSendIncreaseActivateApp";
    public static String isFirstStart = "isFirstStart";//是否是首次启动
    public static String firstStartTime = "firstStartTime";
    public static String isGuidancePending = "isGuidancePending";
    public static String needVerifyActivitedUser = "isNeedVerifyActivitedUser";

    public static String hasRecharge = "HasRecharge ";//是否充值过
    public static String isFirstProvide = "isFirstProvide";//是否首次供给
    public static String distributeFreeTime = "Distribute_FreeTime";
    public static String advertisementMarkTime = "Advertisement_Mark_Time";
    public static String couponsCheckMonth = "Coupons_Check_Month";//卡券检查月份
    public static String couponsCheckDay = "Coupons_Check_Day";//卡券检查日
    /**
     * Same month and day split as the coupon check keys above, stored under its own names.
     */
    public static String personHomeCheckMonth = "Person_Home_Check_Month";
    public static String personHomeCheckDay = "Person_Home_Check_Day";

    /**
     * Stored under memberID, which is a different entry from userId's userID.
     */
    public static String memberId = "memberID";//登录会员ID
    /**
     * Each number from 1 to 13 has one time key and one content key with the same suffix. Time
     * keys 1 to 6 are declared further down, after localPlanIdMsg.
     */
    public static String guidanceConfigTime7 = "GuidanceConfig_time_7";
    public static String guidanceConfigTime8 = "GuidanceConfig_time_8";
    public static String guidanceConfigTime9 = "GuidanceConfig_time_9";
    public static String guidanceConfigTime10 = "GuidanceConfig_time_10";
    public static String guidanceConfigTime11 = "GuidanceConfig_time_11";
    public static String guidanceConfigTime12 = "GuidanceConfig_time_12";
    public static String guidanceConfigTime13 = "GuidanceConfig_time_13";
    public static String guidanceConfigContent1 = "GuidanceConfig_content_1";
    public static String guidanceConfigContent2 = "GuidanceConfig_content_2";
    public static String guidanceConfigContent3 = "GuidanceConfig_content_3";
    public static String guidanceConfigContent4 = "GuidanceConfig_content_4";
    public static String guidanceConfigContent5 = "GuidanceConfig_content_5";
    public static String guidanceConfigContent6 = "GuidanceConfig_content_6";
    public static String guidanceConfigContent7 = "GuidanceConfig_content_7";
    public static String guidanceConfigContent8 = "GuidanceConfig_content_8";
    public static String guidanceConfigContent9 = "GuidanceConfig_content_9";
    public static String guidanceConfigContent10 = "GuidanceConfig_content_10";
    public static String guidanceConfigContent11 = "GuidanceConfig_content_11";
    public static String guidanceConfigContent12 = "GuidanceConfig_content_12";
    public static String guidanceConfigContent13 = "GuidanceConfig_content_13";
    /**
     * Provide, Notice and Message each get a Float_Url key and a matching Float_Route_Url key, six
     * entries in all.
     */
    public static String provideFloatUrl = "Provide_Float_Url";
    public static String noticeFloatUrl = "Notice_Float_Url";
    public static String messageFloatUrl = "Message_Float_Url";
    public static String provideFloatRouteUrl = "Provide_Float_Route_Url";
    public static String noticeFloatRouteUrl = "Notice_Float_Route_Url";
    public static String messageFloatRouteUrl = "Message_Float_Route_Url";
    public static String personHomeCheckId = "Person_Home_Check_ID";
    public static String firstOpenAudioPrice = "FirstOpenAudioPrice";//首次供给-开放语音价格
    public static String firstCloseAudioPrice = "FirstCloseAudioPrice";//首次关闭语音价格
    public static String firstOpenVideoPrice = "FirstOpenVideoPrice";//首次供给-开放视频价格
    public static String firstCloseVideoPrice = "FirstCloseVideoPrice";//首次供给-关闭视频价格
    public static String videoQualityLevel = "VideoQuality_Level";//视频质量等级

    public static String missedCallsOpenTime = "MissedCallsOpenTime";//漏接电话--开通时间
    public static String sVideoGuideTimes = "SVideoGuideTimes";//视频引导次数
    public static String videoGaussianGuideShow = "Video_Gaussian_Guide_Show";

    public static String videoGaussianAction = "Video_Gaussian_Action";
    public static String userDealAction = "User_Deal_Action";//用户处置动作
    public static String userOpenPermissionReject = "User_Open_Permission_Reject";

    public static String homePageMainConfigBrowse = "HomePageMainConfigBrowse";
    public static String taskCenterCheckTime = "TaskCenterCheckTime";
    public static String taskCenterController = "TaskCenterController";
    public static String meetUserController = "MeetUserController";

    public static String hallPopupAdvertiseRouter = "HallPopupAdvertiseRouter";
    public static String startAdvertiseRouter = "StartAdvertiseRouter";
    public static String localRouterMsg = "LocalRouterMsg";
    public static String localPlanIdMsg = "LocalPlanIDMsg";
    /**
     * Time keys 1 to 6 of the numbered guidance set; keys 7 to 13 and all content keys are
     * declared with the other guidance keys above.
     */
    public static String guidanceConfigTime1 = "GuidanceConfig_time_1";
    public static String guidanceConfigTime2 = "GuidanceConfig_time_2";
    public static String guidanceConfigTime3 = "GuidanceConfig_time_3";
    public static String guidanceConfigTime4 = "GuidanceConfig_time_4";
    public static String guidanceConfigTime5 = "GuidanceConfig_time_5";
    public static String guidanceConfigTime6 = "GuidanceConfig_time_6";

    public static String iconImageKey = "iconImage3";

    public static String beatHost = "KEY_BEAT_HOST";
    public static String beatInterval = "KEY_BEAT_INTERVAL";

    /**
     * One of five keys sharing the KEY_SENSOR_SEND_MSG_ stem, each storing its own value.
     */
    public static String sensorSendMsgAccess = "KEY_SENSOR_SEND_MSG_ACCESS";
    public static String sensorSendMsgChargeType = "KEY_SENSOR_SEND_MSG_CHARGE_TYPE";
    public static String sensorSendMsgBaseNumber = "KEY_SENSOR_SEND_MSG_BASE_NUMBER";
    public static String sensorSendMsgMoreNumber = "KEY_SENSOR_SEND_MSG_MORE_NUMBER";
    public static String sensorSendMsgLabelNumber = "KEY_SENSOR_SEND_MSG_LABEL_NUMBER";
    public static String birthDate = "birthDate";
    /**
     * Read by CITY at class initialisation, so CITY keeps this string even if city is reassigned
     * later.
     */
    public static String city = "city";
    /**
     * Copied into GENDER, USER_GENDER, SEX and MY_GENDER, so these five fields name one entry, and
     * a value saved under any of them is what all the others read.
     */
    public static String gender = "gender";
    public static String smDidKey = "sm_did_key";
    /**
     * NICKNAME copies this string, so both fields store to and read from one entry.
     */
    public static String nickname = "nickname";
    public static String personalSign = "PersonalSign";

    public static String isAutoLogin = "is_auto_login";
    public static String userIsVip = "user_is_VIP";//会员是否是VIP
    public static String userIsSuperVip = "user_is_Super_VIP";//会员是否是Super Vip
    public static String rechargePayWay = "rechargePayWay";
    public static String exit = "exit";
    public static String isPhoneLogin = "isPhoneLogin";//是否手机登陆
    public static String isAuthorizeLogin = "isAuthorizeLogin";
    public static String isSmsCodeLogin = "isSmsCodeLogin";//是否验证码登陆
    public static String isShanyanFastLogin = "isShanyanFastLogin";//是否闪验一键登陆
    public static String isTemporaryPassword = "isTemporaryPassword"; //是否临时设置的密码
    public static String emoticonCoverBrowse = "Emoticon_Cover_Browse";

    /**
     * Same literal as COUNTRY_CODE, so the two fields name one entry even though neither is copied
     * from the other.
     */
    public static String countryCode = "countryCode";
    /**
     * Differs from PHONE_NUMBER's phoneNumber, so the two store separate values.
     */
    public static String phoneNum = "phoneNum";
    public static String passWord = "passWord";
    public static String userId = "userID";
    public static String unionId = "unionID";
    public static String userType = "userType";

    public static String portPassword = "portPassword";  //接口密码
    // 发布动态：昵称、年龄、性别、省份与发布页提示（NICKNAME/GENDER 与 nickname/gender 为同一键）
    public static String NICKNAME = nickname;
    /**
     * Unlike NICKNAME and GENDER in this group, AGE has its own literal and is not shared with
     * another field.
     */
    public static String AGE = "age";
    public static String GENDER = gender;
    /**
     * Distinct from USER_REGION_CODE, so province and region codes are stored apart.
     */
    public static String PROVINCE_CODE = "provinceCode";
    /**
     * Content and seconds are two entries, and updating one leaves the other unchanged.
     */
    public static String RELEASE_TIPS_CONTENT = "ReleaseTipsContent";
    public static String RELEASE_TIPS_SECONDS = "ReleaseTipsSeconds";

    /** 绑定手机号：国家码、手机号、第三方凭证、注册时绑定标志 */
    public static String COUNTRY_CODE = "countryCode";
    public static String PHONE_NUMBER = "phoneNumber";
    public static String TOKEN = "token";
    public static String REGISTER_BIND = "registerBind";

    /** 聊场与交友：性别与城市（与 gender / city 为同一键），同城列表的地区编码 */
    public static String USER_GENDER = gender;
    /**
     * A second name in this group for the same gender entry as USER_GENDER.
     */
    public static String SEX = gender;
    /** 个人主页：本人性别（与 gender 为同一键） */
    public static String MY_GENDER = gender;
    /**
     * Value copied once from city when the class initialises; reassigning city afterwards leaves
     * this field on the old string.
     */
    public static String CITY = city;
    /**
     * Its own key, distinct from both city and PROVINCE_CODE.
     */
    public static String USER_REGION_CODE = "userRegionCode";

    /** 主界面启动任务：卡券弹窗日期与卡券检查同一键；每日免费通话记录与免费时长发放同一键 */
    public static String COUPON_POP_MONTH = couponsCheckMonth;
    /**
     * A write through either COUPON_POP_DAY or couponsCheckDay replaces the date read through the
     * other.
     */
    public static String COUPON_POP_DAY = couponsCheckDay;
    /**
     * Through the shared string, recording the provide status overwrites the value stored as
     * distributeFreeTime, and the reverse holds too.
     */
    public static String PROVIDE_STATUS_RECORD = distributeFreeTime;
    /**
     * Ends in an underscore, as does POPUP_ADVERTISE_PREFIX. No other key here starts with either
     * stem, so keys built by appending to them stay apart from the rest.
     */
    public static String NEW_PERSON_GIFT_RECORD = "NewPersonGiftRecord_";
    public static String POPUP_ADVERTISE_PREFIX = "PopupAdvertise_";
    /**
     * Separate month and day entries like the coupon pair, but not shared with couponsCheckMonth
     * or couponsCheckDay.
     */
    public static String CALL_RESET_MONTH = "CallResetMonth";
    public static String CALL_RESET_DAY = "CallResetDay";
    public static String CALL_RESET_CONFIG = "CallResetConfig";
    public static String HALL_INFO_FLAG = "HallInfoFlag";
}
