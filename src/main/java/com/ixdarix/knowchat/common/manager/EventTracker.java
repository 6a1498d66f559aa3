/*
 * Reports user actions and timing events to the Sensors Analytics SDK, and writes user profile
 * attributes to it. Most methods build a fresh HashMap of properties and pass it to
 * EventReporter.track or EventReporter.trackTimer, sometimes after turning raw codes into display
 * labels. The push-related and profile methods instead build org.json objects and call
 * SensorsDataAPI.sharedInstance() directly, and initSensors creates and configures the shared SDK
 * instance those calls use. The only mutable state is heartbeatTimer, an RxJava subscription that
 * startHeartbeat creates, stopHeartbeat releases and isHeartbeatRunning inspects, and that sends a
 * heartbeat event once a minute. requestBrowseFreeNotice is the one method that queues a Volley
 * network request instead of reporting an event.
 */
package com.ixdarix.knowchat.common.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.entity.MemberAlbum;
import com.ixdarix.knowchat.entity.channel.ChannelUtils;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.network.newpack.onpack.BrowseFreeNoticeOnPack;
import com.ixdarix.knowchat.network.topack.PersonHomeInfoQueryToPack;
import com.ixdarix.knowchat.utils.AppUtils;
import com.ixdarix.knowchat.utils.EventReporter;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件添加埋点
 * <p>神策数据统计
 */
public class EventTracker {

    private static final boolean debugEnabled = false;//调试开关

    /**
     * Holds the running heartbeat subscription; it is null before the first start and after
     * stopHeartbeat has disposed it. startHeartbeat, stopHeartbeat and isHeartbeatRunning all read
     * or replace this field. Because it is public and static, every caller sees the same single
     * subscription.
     */
    public static io.reactivex.disposables.Disposable heartbeatTimer;

    /**
     * 初始化神策
     */
    public static void initSensors(Context context) {
        // The SDK instance is created first with the server URL and debug mode off, because every
        // later call in this class uses the argument-free sharedInstance(). Any exception from
        // setup or from a JSON put is caught and only printed, so a failure leaves analytics
        // partly configured instead of stopping app start.
        try {
            SensorsDataAPI.sharedInstance(context, ServerConfig.SENSORS_SERVER_URL, SensorsDataAPI.DebugMode.DEBUG_OFF);
            // These three values are registered as super properties, so the SDK attaches them to
            // later events and no track method here has to add the app name, type or channel code
            // itself.
            JSONObject properties = new JSONObject();
            properties.put("APPName", AppUtils.getAppName(context));
            properties.put("APPType", "103");//应用type
            properties.put("channel_code", ChannelUtils.getChannelCode(context));//渠道code
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);

            //自动采集 App 启动或退出
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);//启动
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);//退出
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);

            //开启可视化全埋点
            SensorsDataAPI.sharedInstance().enableHeatMap();

            //关闭 App 点击图进行可视化全埋点时的提示
            SensorsDataAPI.sharedInstance().enableAppHeatMapConfirmDialog(false);

            //关闭神策数据 Log
            SensorsDataAPI.sharedInstance().enableLog(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * APP首次安装
     */
    public static void trackAppInstall() {
        // Reports through trackInstallation rather than plain track, with the channel code taken
        // from the application instance under DownloadChannel. Any failure is only printed, and no
        // event is sent.
        try {
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", ChannelUtils.getChannelCode(MyApplication.getInstance()));
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取验证码
     * <p>- Location_page注册、重置密码、更换设备 、更换绑定 、 登录
     */
    public static void trackGetCode(String phoneNum, String codeType, boolean isSuccess) {
        // Maps codeType to a page label: "1" register, "2" reset password, "3" change device, "4"
        // change binding, "5" login. Any other value, including null, leaves the label empty, and
        // the event is still sent with that empty label. For example, codeType "3" with isSuccess
        // false reports the change-device label and isSuccess false, together with the phone
        // number.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("phone", phoneNum);
        String location = "";
        if ("1".equals(codeType)) {//注册
            location = "注册";
        } else if ("2".equals(codeType)) {//重置
            location = "重置密码";
        } else if ("3".equals(codeType)) {
            location = "更换设备";
        } else if ("4".equals(codeType)) {
            location = "更换绑定";
        } else if ("5".equals(codeType)) {//登录
            location = "登录";
        }
        properties.put("location_page", location);
        properties.put("isSuccess", isSuccess);

        EventReporter.track("getCode", properties);
    }


    /**
     * Derives the entry point from requestCode: the two register codes give the register label,
     * the three login codes give the login label, and any other value gives an empty string that
     * is still reported. The two booleans are passed through unchanged as the gender-edited and
     * birthday-edited flags.
     */
    public static void trackPerfectInformation(String requestCode, boolean isGender, boolean isBirthday) {
        HashMap<String, Object> properties = new HashMap<>();
        String informationAccess = "";
        if ("type_code_register".equals(requestCode) || "type_auth_regist".equals(requestCode)) {//注册
            informationAccess = "注册";
        } else if ("type_code_login".equals(requestCode)
                || "type_auth_login".equals(requestCode)
                || "type_password_login".equals(requestCode)) {//登录
            informationAccess = "登录";
        }
        properties.put("Information_Access", informationAccess);//信息完善入口
        properties.put("isEditedGender", isGender);//是否修改过性别
        properties.put("isEditedBirthday", isBirthday);//是否修改过生日

        EventReporter.track("PerfectInformation", properties);
    }


    /**
     * 个人主页
     */
    public static void trackPersonalHome(PersonHomeInfoQueryToPack toPack, String comeFrom) {
        // Reads every value straight from the profile query pack, so toPack must be non-null. The
        // score and price strings go through NumberUtils.parseNumber before they are reported.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("anchorLevel", toPack.getRoleLevelName());
        properties.put("anchorFaceScore", NumberUtils.parseNumber(toPack.getAppearanceGrade()));//颜值
        properties.put("anchorEvaluationScore", NumberUtils.parseNumber(toPack.getPickerBeEvaluateMark()));//评价分
        // Putting the literal first makes these checks null-safe: a null value, or anything other
        // than "Allow", reports false.
        properties.put("isVideo", "Allow".equals(toPack.getVideoEnabled()));
        properties.put("isVoice", "Allow".equals(toPack.getAudioEnabled()));
        properties.put("VideoPrice", NumberUtils.parseNumber(toPack.getVideoPrice()));//视频聊天价格
        properties.put("VoicePrice", NumberUtils.parseNumber(toPack.getAudioPrice()));//语音聊天价格
        properties.put("comeFrom", comeFrom);//来源
        properties.put("anchorID", toPack.getMemberID());

        EventReporter.track("PersonalHomePage", properties);
    }


    /**
     * 好友列表
     */
    public static void trackFriendsList(String originArea) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Location_Friendslist", originArea);

        EventReporter.track("ViewFriendslist", properties);
    }


    /**
     * 搜索
     */
    public static void trackSearchAccess() {
        // Sends an explicitly empty map, while trackGuardAccess and trackNearbyAccess below call
        // the single-argument EventReporter.track overload instead.
        HashMap<String, Object> properties = new HashMap<>();

        EventReporter.track("SearchAccess", properties);
    }

    /**
     * 守护入口
     */
    public static void trackGuardAccess() {
        EventReporter.track("GuardAccess");
    }


    /**
     * 附近入口
     */
    public static void trackNearbyAccess() {
        EventReporter.track("NearbyAccess");
    }

    /**
     * 动态情绪故事-话题
     */
    public static void trackMotionStoryAccess(String originArea) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Story_Access", originArea);

        EventReporter.track("MotionStoryAccess", properties);
    }

    /**
     * 动态情绪故事-话题
     */
    public static void trackMotionStorySubmission(boolean isStory) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Story_Submission", isStory);

        EventReporter.track("MotionStorySubmission", properties);
    }

    /**
     * 主页面-话题
     */
    public static void trackHomePageTab(String tabType) {
        // Reports the HomePage event with the tab name; endHomePage and endHomePageTab later use
        // trackTimer with the same event name "HomePage".
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Page_tab", tabType);// 页签名称

        EventReporter.track("HomePage", properties);
    }

    /**
     * Calls trackTimer for HomePage with no properties; endHomePageTab is the variant that also
     * sends the tab name.
     */
    public static void endHomePage() {
        EventReporter.trackTimer("HomePage");
    }

    public static void endHomePageTab(String tabType) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Page_tab", tabType);// 页签名称

        EventReporter.trackTimer("HomePage", properties);
    }

    /**
     * 主页悦见列表-话题
     */
    public static void trackVideoCards(String originArea) {
        // Reports ViewVideoCards with the entry area; the two end methods below use trackTimer
        // with the same event name.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Location_Video", originArea);

        EventReporter.track("ViewVideoCards", properties);
    }

    /**
     * Calls trackTimer for ViewVideoCards with no properties; endVideoCardsWithLocation also sends
     * Location_Video.
     */
    public static void endVideoCards() {
        EventReporter.trackTimer("ViewVideoCards");
    }

    public static void endVideoCardsWithLocation(String originArea) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Location_Video", originArea);

        EventReporter.trackTimer("ViewVideoCards", properties);
    }


    /**
     * 主页-话题
     */
    public static void trackHomeCard(MemberAlbum memberAlbum, String category) {
        // Reads public fields of MemberAlbum directly, so memberAlbum must be non-null. As in
        // trackPersonalHome, any enabled flag other than "Allow", including null, reports false.
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("isVideo", "Allow".equals(memberAlbum.videoEnabled));
        properties.put("isVoice", "Allow".equals(memberAlbum.audioEnabled));
        properties.put("VideoPrice", NumberUtils.parseNumber(memberAlbum.videoPrice));
        properties.put("VoicePrice", NumberUtils.parseNumber(memberAlbum.audioPrice));
        properties.put("Emotion_Story", memberAlbum.coverStoryName);// 故事Name
        properties.put("Page_tab", category);// 页签名称
        properties.put("anchorID", memberAlbum.memberID);

        EventReporter.track("HomeCard", properties);
    }

    /**
     * 发送消息-话题
     */
    public static void trackSendMessage(String messageDataType, String userAreaNum, boolean isSuccess,String failReason) {
        // Turns the message data type string into a label. Text, audio, location and gift each
        // have one code, while three image codes all map to the image label. Any other type,
        // including null, leaves the label empty.
        String messageType = "";
        if ("#PER#$PersonText$".equals(messageDataType)) {//文本
            messageType = "私信";
        } else if ("#PER#$PersonAudio$".equals(messageDataType)) {//语音
            messageType = "语音";
        } else if ("#PER#$PersonImage$".equals(messageDataType)
                || "#CCN#$ConsumeCallImage$".equals(messageDataType)
                || "#PCN#$ProvideCallImage$".equals(messageDataType)) {//图片
            messageType = "图片";
        } else if ("#PLA#$PersonLocation$".equals(messageDataType)) {//定位
            messageType = "定位";
        } else if ("#TGN#$GiftNotice$".equals(messageDataType)) {//打赏
            messageType = "打赏";
        }

        // Returns before anything is read from UserManager, so an unrecognised message type sends
        // no SendMessages event at all.
        if (StringUtils.isEmpty(messageType)) return;


        // The access type, charging type and the three profile counts are read from UserManager
        // each time this runs, not passed in by the caller, so they show the current user's state
        // when the message is sent.
        String messageAccess = UserManager.getMessageAccess();//消息回复的类型

        String chargingType = UserManager.getChargingType();//计费类型
        int baseDataNum = UserManager.getBaseDataNumber();//基础资料数
        int otherDataNum = UserManager.getMoreDataNumber();// 附加资料数
        int tagNum = UserManager.getLabelNumber();//标签数

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Message_Type", messageType);
        properties.put("isSuccess", isSuccess);
        properties.put("Message_Access", messageAccess);
        properties.put("charging_type", chargingType);
        properties.put("fail_reason", failReason);
        properties.put("base_data_number", baseDataNum);
        properties.put("more_data_number", otherDataNum);
        properties.put("label_number", tagNum);
        properties.put("anchorID", userAreaNum);

        EventReporter.track("SendMessages", properties);
    }

    /**
     * 获取对方招呼控制
     */
    public static void requestBrowseFreeNotice(String userAreaNum, boolean isCharged, String source) {
        // Builds the request pack from the current member id, the target user and a false flag,
        // then posts the pack's XML as the body to the URL the pack supplies. The response goes to
        // a BrowseFreeNoticeListener that carries userAreaNum, isCharged and source, and errors go
        // to EmptyVolleyErrorListener. Nothing is tracked here: the request is queued through
        // RequestManager and completes later.
        BrowseFreeNoticeOnPack onPack = new BrowseFreeNoticeOnPack(UserManager.getMemberId(), userAreaNum, false);
        SessionKeyRequest sessionKeyRequest = new SessionKeyRequest(Request.Method.POST, onPack.getBrowseFreeNoticeUrl(),
                new BrowseFreeNoticeListener(userAreaNum, isCharged,source), new EmptyVolleyErrorListener());

        sessionKeyRequest.setBody(onPack.getXml());

        RequestManager.getInstance().addRequest(sessionKeyRequest);
    }

    /**
     * 一键招呼弹窗
     */
    static void trackOneKeyCallSent(String anchorID,boolean isSucess,String failReason,
                                            int baseDataNumber,int moreDataNumber,int tagDataNumber) {

        // Package-private. Reports SendMessages with a fixed text-message type and the one-key
        // greeting popup as access label. Unlike trackSendMessage, the three profile counts come
        // from the caller, and only the charging type is read from UserManager.
        String messageAccess = "一键招呼弹窗";//消息回复的类型
        String chargingType = UserManager.getChargingType();//计费类型

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Message_Type", "私信");
        properties.put("isSuccess", isSucess);
        properties.put("Message_Access", messageAccess);
        properties.put("charging_type", chargingType);
        properties.put("fail_reason", failReason);

        properties.put("base_data_number", baseDataNumber);
        properties.put("more_data_number", moreDataNumber);
        properties.put("label_number", tagDataNumber);
        properties.put("anchorID", anchorID);

        EventReporter.track("SendMessages", properties);
    }

    /**
     * 接收消息-话题
     */
    public static void trackReceiveMessage(String messageDataType, String userAreaNum) {
        // Uses the same code-to-label table as trackSendMessage. An unrecognised type returns
        // early without sending ReceiveMessages.
        String messageType = "";
        if ("#PER#$PersonText$".equals(messageDataType)) {//文本
            messageType = "私信";
        } else if ("#PER#$PersonAudio$".equals(messageDataType)) {//语音
            messageType = "语音";
        } else if ("#PER#$PersonImage$".equals(messageDataType)
                || "#CCN#$ConsumeCallImage$".equals(messageDataType)
                || "#PCN#$ProvideCallImage$".equals(messageDataType)) {//图片
            messageType = "图片";
        } else if ("#PLA#$PersonLocation$".equals(messageDataType)) {//定位
            messageType = "定位";
        } else if ("#TGN#$GiftNotice$".equals(messageDataType)) {//打赏
            messageType = "打赏";
        }

        if (StringUtils.isEmpty(messageType)) return;

        HashMap<String, Object> properties = new HashMap<>();

        properties.put("Message_Type", messageType);
        properties.put("anchorID", userAreaNum);

        EventReporter.track("ReceiveMessages", properties);
    }

    /**
     * 动态详情页-话题
     */
    public static void trackMomentsDetails(String originArea, String anchorID) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Location_Moments", originArea);
        properties.put("anchorID", anchorID);

        EventReporter.track("ViewMomentsDetails", properties);
    }


    /**
     * 悦见模块-话题
     */
    public static void trackVideoDetails(String originArea, String anchorID) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Location_Video", originArea);
        properties.put("anchorID", anchorID);

        EventReporter.track("ViewVideoDetails", properties);
    }


    /**
     * 注册类型-话题
     */
    public static void trackRegisterType(String typeCode) {
        // typeCode is reported unchanged under ClickType; no mapping is applied here.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("ClickType", typeCode);

        EventReporter.track("RegisterType", properties);
    }


    /**
     * 用户分享-话题
     */
    public static void trackShare(String shareAccess, String premiumLink, String channelCode, String premienPhoto) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Share_Access", shareAccess);
        // link_Num and share_url are added only when premiumLink is non-empty, and Poster_Num only
        // when premienPhoto is non-empty. A plain share with both empty reports only Share_Access.
        if (StringUtils.isNotEmpty(premiumLink)) {
            properties.put("link_Num", premiumLink);
            properties.put("share_url", channelCode);
        }
        if (StringUtils.isNotEmpty(premienPhoto)) {
            properties.put("Poster_Num", premienPhoto);
        }

        EventReporter.track("Share", properties);
    }

    /**
     * 页面浏览（通讯录各标签）
     */
    public static void trackPageView(String pageName) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Page_name", pageName);
        EventReporter.track("PageView", properties);
    }

    /**
     * 首页唤醒匹配-小区域
     */
    public static void trackClickMeet() {
        // Uses the no-properties overload, so ClickMeet carries no fields of its own.
        EventReporter.track("ClickMeet");
    }


    /**
     * 个人首页视频弹窗滑动-小区域
     */
    public static void trackSlideBlur() {
        EventReporter.track("SlideBlur");
    }


    /**
     * 本地保存图片-小区域
     */
    public static void trackSavePhoto(String photoType) {
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("PhotoNum", photoType);
        EventReporter.track("SavePhoto", properties);
    }

    /**
     * 视频更多按钮-小区域
     */
    public static void trackVideoMoreClick(String cameraType) {
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("ButtonType", cameraType);
        EventReporter.track("ClickVideoMore", properties);
    }

    /**
     * 聚合主页唤醒匹配 -小区域
     */
    public static void trackClickMeetBoy() {
        EventReporter.track("ClickMeetBoy");
    }

    /**
     * 点赞-小区域
     */
    public static void trackMusicLike(String destPosition, int pageIndex) {
        HashMap<String, Object> properties = new HashMap<>();

        // destPosition is reported under PlayTime and pageIndex under anchorFaceScore, both passed
        // through unchanged.
        properties.put("PlayTime", destPosition);//视频时间节点
        properties.put("anchorFaceScore", pageIndex);

        EventReporter.track("MusicLike", properties);
    }


    /**
     * 小声叮嘱-小区域
     */
    public static void trackLittleCommand(String startType) {
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("ClickType", startType);

        EventReporter.track("LittleCommand", properties);
    }

    /**
     * 关注（入口、被关注人）
     */
    public static void trackAttention(String originArea, String anchorID) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("AttentionAccess", originArea);
        properties.put("anchorID", anchorID);
        EventReporter.track("Attention", properties);
    }

    /**
     * 个人主页首次显示
     */
    public static void trackPersonHomeView() {
        // Sends an explicitly empty map instead of using the single-argument track overload.
        EventReporter.track("PersonalHomeView", new HashMap<String, Object>());
    }

    /**
     * 兴趣-小区域
     */
    public static void trackInterest(String originArea, String anchorID) {
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("InterestAccess", originArea);
        properties.put("anchorID", anchorID);

        EventReporter.track("Interest", properties);
    }

    /**
     * 不感兴趣-小区域
     */
    public static void trackUninterest(String originArea, String anchorID) {
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("UninterestAccess", originArea);
        properties.put("anchorID", anchorID);

        EventReporter.track("Uninterest", properties);
    }


    /**
     * 限时礼包-礼包领取-小区域
     */
    public static void trackTimeLimitGet(int day) {
        HashMap<String, Object> properties = new HashMap<>();
        // get_day is reported as the raw int the caller passes, with no range check.
        properties.put("get_day",day);
        EventReporter.track("time_limit_package_get", properties);
    }
    /**
     * 限时礼包-礼包关闭-小区域
     */
    public static void trackTimeLimitClose(int day,String hasGet) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("get_day",day);
        // hasGet is reported as a string under has_gotten, not as a boolean.
        properties.put("has_gotten",hasGet);
        EventReporter.track("time_limit_package_close", properties);
    }

    /**
     * 首页消息通知点击-小区域
     */
    public static void trackNoticeClick(String id,String text,String sender) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("notice_id",id);
        properties.put("notice_text",text);
        properties.put("notice_sender",sender);
        EventReporter.track("notice_click", properties);
    }

    /**
     * 首页banner点击-小区域
     */
    public static void trackBannerClick(int tabType, String bannerId) {
        // Maps tabType 1 to 4 to the recommend, same-city, active and newcomer labels. Any other
        // value, such as 0 or 5, falls back to the recommend label, so Page_tab is never empty.
        // For example, tabType 2 reports the same-city label together with the given BannerId.
        String tabName = "";
        if (1 == tabType) {
            tabName = "推荐";
        } else if (2 == tabType) {
            tabName = "同城";
        } else if (3 == tabType) {
            tabName = "活跃";
        } else if (4 == tabType) {
            tabName = "新人";
        } else {
            tabName = "推荐";
        }

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Page_tab", tabName);
        properties.put("BannerId", bannerId);

        EventReporter.track("ClickBanner", properties);
    }

    /**
     * 美颜-小区域
     */
    public static void trackBeautify(String beautifyClickType) {
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("ClickType", beautifyClickType);
        EventReporter.track("beautify", properties);
    }

    /**
     * 大厅筛选主播-小区域
     */
    public static void trackScreenAnchor(String sex, String callType, String fees) {
        // Each of the three filters falls back to the "all" label when its input matches none of
        // the known values, so null inputs report that dimension as unfiltered. For example, sex
        // "Female", callType null and fees "2" report female, all, and the 200-350 range.
        String sexType = "";
        if ("Male".equals(sex)) {
            sexType = "男";
        } else if ("Female".equals(sex)) {
            sexType = "女";
        } else {
            sexType = "全部";
        }

        String videoType = "";
        if ("Video".equals(callType)) {
            videoType = "视频";
        } else if ("Audio".equals(callType)) {
            videoType = "语音";
        } else {
            videoType = "全部";
        }
        String fee = "";
        if ("1".equals(fees)) {
            fee = "100-200";
        } else if ("2".equals(fees)) {
            fee = "200-350";
        } else if ("3".equals(fees)) {
            fee = "350-500";
        } else {
            fee = "全部";
        }

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("ScreeningGender", sexType);
        properties.put("ScreeningCall_type", videoType);
        properties.put("ScreeningPrice", fee);
        EventReporter.track("ScreenAnchor", properties);
    }

    /**
     * 大厅滑动取消效果-小区域
     */
    public static void trackCancellation(boolean hitBox) {
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("CancellationResult", hitBox);
        EventReporter.track("Cancellation", properties);
    }


    /**
     * 聊天等待页面点击-小区域
     */
    public static void trackShowDialing(String did, String callWay, String calltype, String callButton) {
        // Call_AccessNextLevel is read from preferences under "Call_Access_Next_Level" on every
        // call, so it carries whatever value was stored there last. trackDialingStop,
        // trackSuccessConnection and trackInitiativeHangUp add it the same way.
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("call_ID", did);
        properties.put("dial_type", callWay);
        properties.put("call_Type", calltype);
        properties.put("Call_Access", callButton);
        properties.put("Call_AccessNextLevel", PreferenceHelper.getString("Call_Access_Next_Level"));
        EventReporter.track("ShowDialingPage", properties);
    }

    /**
     * 拨号停留时间-小区域
     */
    public static void trackDialingStop(String callWay, String calltype, String did, int price, int time, String stopListener, String remark) {
        HashMap<String, Object> properties = new HashMap<>();

        // price and time are ints reported as given, and remark is sent as the stop reason.
        properties.put("dial_type", callWay);//拨打方式
        properties.put("call_ID", did);
        properties.put("call_Type", calltype);
        properties.put("call_Price", price);
        properties.put("dial_Time", time);//停留时间
        properties.put("Call_Access", stopListener);//监听点
        properties.put("stop_reason", remark);
        properties.put("Call_AccessNextLevel", PreferenceHelper.getString("Call_Access_Next_Level"));
        EventReporter.track("DialingStop", properties);
    }

    /**
     * 接通通道-小区域
     */
    public static void trackSuccessConnection(String did, String providerAreaNum, String callButton, String calltype, String videoType) {
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("call_ID", did);
        // providerAreaNum goes under Caller and calltype under BizType, while videoType fills
        // call_Type.
        properties.put("Caller", providerAreaNum);
        properties.put("Call_Access", callButton);
        properties.put("BizType", calltype);
        properties.put("call_Type", videoType);
        properties.put("Call_AccessNextLevel", PreferenceHelper.getString("Call_Access_Next_Level"));
        EventReporter.track("SuccessConnection", properties);
    }

    /**
     * 用户主动挂断-小区域
     */
    public static void trackInitiativeHangUp(String did, String calltype, String videoType, String buttonType, String providerAreaNum, long refundPrice, long decuctPrice, long consumePrice) {
        HashMap<String, Object> properties = new HashMap<>();
        // The three long amounts are passed straight through, with no unit conversion, beside the
        // ids and button type.
        properties.put("call_ID", did);
        properties.put("Biz_Type",calltype);
        properties.put("call_Type", videoType);
        properties.put("Call_Access", buttonType);
        properties.put("Call_AccessNextLevel", PreferenceHelper.getString("Call_Access_Next_Level"));
        properties.put("Caller", providerAreaNum);
        properties.put("call_Price", refundPrice);
        properties.put("Call_Time", decuctPrice);
        properties.put("Call_Consume", consumePrice);

        EventReporter.track("InitiativeHang", properties);
    }

    /**
     * Two labels are derived from callType independently. Only 1 gives the voice label, and every
     * other value, including 0, 2 and 3, gives video. For the business type, 2 and 3 give one
     * label, 0 and 1 give the other, and any other value leaves it empty. For example, callType 3
     * reports video with the first business label, and callType 1 reports voice with the second.
     */
    public static void trackCallEvaluation(String did, String remoteId, int callType,int marks) {
        String videoType = "";
        if (1 == callType) {
            videoType = "语音";
        } else {
            videoType = "视频";
        }
        String typeName = "";
        if (2 == callType || 3 == callType) {
            typeName = "聊场";
        } else if (callType ==0 || callType == 1) {
            typeName = "求抢聊";
        }

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("call_ID", did);
        properties.put("Caller", remoteId);
        properties.put("call_Type", videoType);//视频语音
        properties.put("EvaluationScore", marks);
        properties.put("BizType", typeName);//业务类型

        EventReporter.track("CallEvaluation", properties);
    }

    /**
     * 结束获取DID返回
     */
    public static void endGetDid() {
        // Each end/track pair below shares one event name starting with "M_" and goes through
        // EventReporter.trackTimer. The end variant passes no properties, and the track variant
        // adds outcome fields such as is_success or return_flag.
        EventReporter.trackTimer("M_GetDid");
    }

    /**
     * 获取DID返回
     */
    public static void trackGetDid(boolean render){
        HashMap<String, Object> properties = new HashMap<>();

        // The render flag is reported as the success outcome of the DID fetch.
        properties.put("is_success", render);
        EventReporter.trackTimer("M_GetDid",properties);
    }

    /**
     * 结束登录返回
     */
    public static void endLoginRes() {
        EventReporter.trackTimer("M_LoginRes");
    }

    /**
     * 登录返回
     */
    public static void trackLoginRes(String loginWay,String remark){
        HashMap<String, Object> properties = new HashMap<>();

        // The login method and the returned flag text are passed through unchanged.
        properties.put("login_type", loginWay);
        properties.put("return_flag", remark);
        EventReporter.trackTimer("M_LoginRes",properties);
    }

    /**
     * 结束ShanYan认证返回
     */
    public static void endShanYanAuth() {
        EventReporter.trackTimer("M_ShanYanAuth");
    }

    /**
     * ShanYan认证返回
     */
    public static void trackShanYanAuth(boolean render){
        HashMap<String, Object> properties = new HashMap<>();

        // As in trackGetDid, the boolean parameter becomes is_success.
        properties.put("is_success", render);
        EventReporter.trackTimer("M_ShanYanAuth",properties);
    }

    /**
     * 结束注册返回
     */
    public static void endRegisterRes() {
        EventReporter.trackTimer("M_RegisterRes");
    }

    /**
     * 注册返回
     */
    public static void trackRegisterRes(String type,String remark){
        HashMap<String, Object> properties = new HashMap<>();

        // Mirrors trackLoginRes with register_type instead of login_type.
        properties.put("register_type", type);
        properties.put("return_flag", remark);
        EventReporter.trackTimer("M_RegisterRes",properties);
    }

    /**
     * 结束发送通知返回
     */
    public static void endNoticeSend() {
        EventReporter.trackTimer("M_NoticeSend");
    }

    /**
     * 发送通知返回
     */
    public static void trackNoticeSend(String type,String remark,int flag){
        HashMap<String, Object> properties = new HashMap<>();

        // send_flag is the only int field in these timer events; type and remark are strings.
        properties.put("notice_type", type);
        properties.put("return_flag", remark);
        properties.put("send_flag", flag);
        EventReporter.trackTimer("M_NoticeSend",properties);
    }

    /**
     * 结束发送通知返回(NIM)
     */
    public static void endNoticeSendByNIM() {
        EventReporter.trackTimer("M_NoticeSendByNIM");
    }

    /**
     * 发送通知返回(NIM)
     */
    public static void trackNoticeSendByNIM(String remark){
        HashMap<String, Object> properties = new HashMap<>();

        // remark is reported under the key exception.
        properties.put("exception", remark);
        EventReporter.trackTimer("M_NoticeSendByNIM",properties);
    }

    /**
     * 结束登录后置处理
     */
    public static void endStartReqTime() {
        EventReporter.trackTimer("M_StartReqTime");
    }

    /**
     * 登录后置处理
     */
    public static void trackStartReqTime(String remark){
        HashMap<String, Object> properties = new HashMap<>();

        // remark is reported under login_type, not under return_flag.
        properties.put("login_type", remark);
        EventReporter.trackTimer("M_StartReqTime",properties);
    }

    /**
     * 结束个人主页封面加载
     */
    public static void endPersonalHomeCover() {
        EventReporter.trackTimer("M_PersonalHomeCoverShowTime");
    }

    /**
     * 个人主页封面加载
     */
    public static void trackPersonalHomeCover(boolean render){
        HashMap<String, Object> properties = new HashMap<>();

        // render is reported under isCache for the cover-load timing.
        properties.put("isCache", render);
        EventReporter.trackTimer("M_PersonalHomeCoverShowTime",properties);
    }

    /**
     * 结束播主供给时间
     */
    public static void endProvideReqTime() {
        // Both this method and finishProvideReqTime use the same event name. This one calls the
        // overload without properties, and the other passes an empty map.
        EventReporter.trackTimer("M_ProvideReqTime");
    }

    /**
     * 结束播主供给时间
     */
    public static void finishProvideReqTime(){
        EventReporter.trackTimer("M_ProvideReqTime", new HashMap<String, Object>());
    }

    /**
     * 选择充值金额-话题
     */
    public static void trackChooseRecharge(String rechargeScene, String rechargeOrigin, float rechargeAmount, float rechargeSetMeal) {
        // The two amounts are floats reported as given. trackSubmitRechargeOrder below sends the
        // same four fields plus the payment type and the order id.
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("recharge_Scene", rechargeScene);//具体场景
        properties.put("recharge_Access", rechargeOrigin);//具体场景入口
        properties.put("recharge_Amount", rechargeAmount);//充值金额
        properties.put("recharge_SetMeal", rechargeSetMeal);//充值套餐

        EventReporter.track("ChooseRecharge", properties);
    }

    /**
     * 提交充值订单-话题
     */
    public static void trackSubmitRechargeOrder(String rechargeScene, String rechargeOrigin, float rechargeAmount, float rechargeSetMeal,String rechargetype,String rechargeOrder) {
        HashMap<String, Object> properties = new HashMap<>();

        // The same scene, entry, amount and package fields as trackChooseRecharge, so both events
        // can be matched on those values.
        properties.put("recharge_Scene", rechargeScene);//具体场景
        properties.put("recharge_Access", rechargeOrigin);//具体场景入口
        properties.put("recharge_Amount", rechargeAmount);//充值金额
        properties.put("recharge_SetMeal", rechargeSetMeal);//充值套餐
        properties.put("recharge_Type", rechargetype);
        properties.put("Recharge_order", rechargeOrder);

        EventReporter.track("SubmitRechargeOrder", properties);
    }

    /**
     * 充值具体入口-话题
     */
    public static void trackRechargeAccess(String rechargeScene, String rechargeOrigin) {
        HashMap<String, Object> properties = new HashMap<>();

        // Only scene and entry are sent; no amount is known at this step.
        properties.put("recharge_Scene", rechargeScene);//具体场景
        properties.put("recharge_Access", rechargeOrigin);//具体场景入口

        EventReporter.track("RechargeAccess", properties);
    }

    /**
     * 录制视频页面进入-话题
     */
    public static void trackTranscribeVideoPage() {
        EventReporter.track("TranscribeVideoPage", new HashMap<String, Object>());
    }

    /**
     * 选择视频成功-话题
     */
    public static void trackChoseVideo() {
        EventReporter.track("ChoseVideo", new HashMap<String, Object>());
    }

    /**
     * 投稿视频页面进入-话题
     */
    public static void trackPostVideo(String tag) {
        HashMap<String, Object> properties = new HashMap<>();
        // tag is reported as the video source under videoFrom.
        properties.put("videoFrom", tag);
        EventReporter.track("PostVideo", properties);
    }

    /**
     * SVIP页面-话题
     */
    public static void trackSVIPPage(String tag) {
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("Mine_VIP", tag);
        EventReporter.track("SVIPPage", properties);
    }

    /**
     * VIP页面-话题
     */
    public static void trackVIPPage(String tag) {
        HashMap<String, Object> properties = new HashMap<>();

        properties.put("VIP_Scene", tag);
        EventReporter.track("VIPPage", properties);
    }

    /**
     * VIP主动弹窗-话题
     */
    public static void trackChooseVIPPopup(String tag) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("VIP_Scene", tag);
        EventReporter.track("ChooseVIPPopup", properties);
    }


    /**
     * VIP被动弹窗-话题
     */
    public static void trackVIPPopup(String popUpType, String vipLevelType) {
        HashMap<String, Object> properties = new HashMap<>();
        // popUpType goes under VIP_Type and vipLevelType under vip_SetMeal, the same keys
        // trackSubmitVIP uses.
        properties.put("VIP_Type", popUpType);
        properties.put("vip_SetMeal", vipLevelType);

        EventReporter.track("VIPPopup", properties);
    }

    /**
     * 提交VIP订单-话题
     */
    public static void trackSubmitVIP(String vipLevelType, float price, String buyType, String popUpSource, String vipLevelOfDuration) {
        // The argument order does not match the key order: popUpSource fills VIP_Scene,
        // vipLevelOfDuration fills VIP_Type, vipLevelType fills vip_SetMeal, and buyType fills
        // recharge_Type.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("VIP_Scene", popUpSource);
        properties.put("VIP_Type", vipLevelOfDuration);
        properties.put("vip_SetMeal", vipLevelType);
        properties.put("vip_Amount", price);//金额
        properties.put("recharge_Type", buyType);//购买方式

        EventReporter.track("SubmitVIP", properties);
    }


    /**
     * 高价题-话题
     */
    public static void trackHighPrice(boolean action) {
        HashMap<String, Object> properties = new HashMap<>();
        // The boolean is reported as isSuccess for the high-price event.
        properties.put("isSuccess", action);

        EventReporter.track("HighPrice", properties);
    }

    /**
     *访客记录-话题
     */
    public static void trackVisitorRecord(boolean isVIP) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("isVIP", isVIP);

        EventReporter.track("VisitorRecord", properties);
    }

    /**
     *隐身-话题
     */
    public static void trackStealth(String cause, boolean action) {
        HashMap<String, Object> properties = new HashMap<>();
        // cause is sent as the failure reason even when action is true; the caller decides what to
        // pass.
        properties.put("stealth_false_reason", cause);
        properties.put("isSuccess", action);

        EventReporter.track("Stealth", properties);
    }

    /**
     *change mark-话题
     */
    public static void trackChangeMark(boolean isVIP) {
        HashMap<String, Object> properties = new HashMap<>();
        // trackChangeMark carries the VIP flag, while trackChangeMarkSuccess below sends an empty
        // map.
        properties.put("isVIP", isVIP);

        EventReporter.track("ChangeMark", properties);
    }

    /**
     *change mark-话题
     */
    public static void trackChangeMarkSuccess() {
        HashMap<String, Object> properties = new HashMap<>();

        EventReporter.track("ChangeMarkSuccess", properties);
    }

    /**
     * 详情页点击（如动态详情页"查看更多回复"）
     */
    public static void trackDetailPageClick(String pageName, String anchorId) {
        HashMap<String, Object> properties = new HashMap<>();
        // The key here is Anchor_id, not the anchorID spelling used by most other events.
        properties.put("Page_name", pageName);
        properties.put("Anchor_id", anchorId);

        EventReporter.track("DetailPageClick", properties);
    }

    /**
     *follow-话题
     */
    public static void trackFollow(String cause) {
        HashMap<String, Object> properties = new HashMap<>();
        // Only the failure reason is sent; there is no success flag in this event.
        properties.put("follow_false_reason", cause);

        EventReporter.track("Follow", properties);
    }

    /**
     * 电话列表-话题
     */
    public static void trackHomeCall(String tag) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Page_tab", tag);

        EventReporter.track("HomeCall", properties);
    }

    // 每分钟心跳流程定时器 (onHeartbeatTick())
    public static void startHeartbeat() {
        // Stopping first keeps at most one interval subscription alive, so a second startHeartbeat
        // call does not double the heartbeat rate.
        stopHeartbeat(); // 防重复

        // An initial delay of 0 makes the first tick fire at once and then every minute. RxJava
        // runs interval on its computation scheduler by default, so trackHeartbeat runs off the
        // main thread. The returned Disposable is stored so that stopHeartbeat can cancel it.
        heartbeatTimer = io.reactivex.Observable.interval(0L, 1L, TimeUnit.MINUTES)
                .subscribe(EventTracker::onHeartbeatTick);
    }

    // 每分钟心跳流程 (trackHeartbeat())
    private static void onHeartbeatTick(Long aLong) throws Exception {

        // The emitted tick count is ignored; each tick sends exactly one heartbeat event.
        trackHeartbeat();
    }

    /**
     * startHeartbeat calls this before every start, and it can also be called alone to end the
     * heartbeat; it does nothing while the field is null.
     */
    public static void stopHeartbeat() {
        // The field is reset to null only when both checks pass. If isDisposed() already returns true, the
        // old reference stays in the field, and isHeartbeatRunning still returns false for it.
        if (EventTracker.heartbeatTimer != null
                && !EventTracker.heartbeatTimer.isDisposed()) {

            EventTracker.heartbeatTimer.dispose();
            EventTracker.heartbeatTimer = null;
        }
    }

    public static boolean isHeartbeatRunning() {
        // True only while a subscription is stored and not yet disposed.
        return EventTracker.heartbeatTimer != null
                && !EventTracker.heartbeatTimer.isDisposed();
    }

    /**
     * 心跳流程
     */
    private static void trackHeartbeat() {
        HashMap<String, Object> properties = new HashMap<>();
        // The device id is read from UserManager again on every tick, so each heartbeat carries
        // the value current at that moment.
        properties.put("duDeviceID", UserManager.getDuDeviceId());

        EventReporter.track("Heart", properties);
    }

    public static void trackImageLoadFail(String URI, String desc) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("URI", URI);
        properties.put("desc", desc);
        // The device id is added beside the failing URI and description.
        properties.put("duDeviceID", UserManager.getDuDeviceId());

        EventReporter.track("ImageLoadFail", properties);
    }

    public static void trackServerFail(String URI, String code, String httpStatus, String desc, String rt, String reason) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("URI", URI);
        properties.put("code", code);
        properties.put("httpStatus", httpStatus);
        properties.put("desc", desc);
        properties.put("rt", rt);
        properties.put("reason", reason);
        // All six values are strings passed through unchanged, and the device id is appended the
        // same way as in the image-failure event.
        properties.put("duDeviceID", UserManager.getDuDeviceId());

        EventReporter.track("ServerFail", properties);
    }

    public static void trackAppPushClick(String extras, String title, String content) {
        try {
            JSONObject sf_data = null;
            // Empty or null extras skip parsing, and the event then carries only title and
            // content. Malformed extras throw JSONException, which the catch below handles, so in
            // that case no push-click event is sent at all.
            if (!TextUtils.isEmpty(extras)) {
                sf_data = new JSONObject(extras);
            }
            JSONObject properties = new JSONObject();

            // These "$"-prefixed keys are sent through the SDK's own track call, not through
            // EventReporter.
            properties.put("$sf_msg_title", title);
            properties.put("$sf_msg_content", content);

            if (sf_data != null) {
                // optString returns an empty string for a missing key, so absent fields are sent
                // as empty strings rather than left out.
                properties.put("$sf_msg_id", sf_data.optString("sf_msg_id"));
                properties.put("$sf_plan_id", sf_data.optString("sf_plan_id"));

                // The audience id is the only field dropped, and only when it reads as the text
                // "null", which is what optString returns for a JSON null value. A missing key
                // still gives an empty string, and that value is kept.
                if (!"null".equals(sf_data.optString("sf_audience_id"))) {
                    properties.put("$sf_audience_id", sf_data.optString("sf_audience_id"));
                }

                properties.put("$sf_link_url", sf_data.optString("sf_link_url"));
                properties.put("$sf_plan_strategy_id", sf_data.optString("sf_plan_strategy_id"));
                properties.put("$sf_plan_type", sf_data.optString("sf_plan_type"));
                properties.put("$sf_strategy_unit_id", sf_data.optString("sf_strategy_unit_id"));
                properties.put("$sf_enter_plan_time", sf_data.optString("sf_enter_plan_time"));
                properties.put("$sf_channel_id", sf_data.optString("sf_channel_id"));
                properties.put("$sf_channel_category", sf_data.optString("sf_channel_category"));
                properties.put("$sf_channel_service_name", sf_data.optString("sf_channel_service_name"));

            }

            SensorsDataAPI.sharedInstance().track("$AppPushClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void trackPushLanding(Object data) {
        try {
            // data may be a JSON string or a Map. Either is wrapped in a JSONObject, and its
            // sf_data entry is read as a string that is then parsed as JSON again. Null or any
            // other type leaves extras null, so nothing further happens.
            String extras = null;
            if (data != null) {
                if (data instanceof String) {
                    extras = new JSONObject((String) data).optString("sf_data");
                } else if (data instanceof Map) {
                    extras = new JSONObject((Map)data).optString("sf_data");
                }
            }
            if (!TextUtils.isEmpty(extras)) {
                JSONObject sf_data = new JSONObject(extras);

                // Depending on sf_landing_type, each branch only writes an error-level log line:
                // OPEN_APP always does, LINK only with a non-empty link, and CUSTOMIZED only when
                // a customized object is present. Any other landing type does nothing.
                if ("OPEN_APP".equals(sf_data.optString("sf_landing_type"))) {
                    Log.e("TODO", "-- 请启动 App --");
                } else if ("LINK".equals(sf_data.optString("sf_landing_type"))) {
                    String linkUrl = sf_data.optString("sf_link_url");
                    if (!TextUtils.isEmpty(linkUrl)) {
                        Log.e("TODO", "-- 请处理打开 URL --: " + linkUrl);
                    }
                } else if ("CUSTOMIZED".equals(sf_data.optString("sf_landing_type"))) {
                    JSONObject consumeMsg = sf_data.optJSONObject("customized");
                    if (consumeMsg != null) {
                        Log.e("TODO", "-- 请处理自定义消息--: " + consumeMsg);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打招呼-提示弹窗出现
    public static void trackGreetPopup() {
        // Like the other greeting and gift-box popup events below, this sends an explicitly empty
        // property map.
        HashMap<String, Object> properties = new HashMap<>();

        EventReporter.track("GreetPopup", properties);
    }


    // 打招呼->关闭提示弹窗
    public static void trackCloseGreetPopup() {
        HashMap<String, Object> properties = new HashMap<>();

        EventReporter.track("CloseGreetPopup", properties);
    }


    //  打招呼->点击打招呼
    public static void trackClickGreet() {
        HashMap<String, Object> properties = new HashMap<>();

        EventReporter.track("ClickGreet", properties);
    }


    // 回答免费提问->免费回答提示弹窗
    public static void trackFreeAnswerPopup(String pageType) {
        HashMap<String, Object> properties = new HashMap<>();
        // pageType is the only field, reported as the tab type of the free-answer popup.
        properties.put("page_type", pageType); // 页签类型

        EventReporter.track("FreeAnswerPopup", properties);
    }


    // 回答免费提问->免费回答提示弹窗关闭弹窗
    public static void trackCloseAnswerPopup() {
        HashMap<String, Object> properties = new HashMap<>();

        EventReporter.track("CloseAnswerPopup", properties);
    }


    // 回答免费提问->免费回答提示弹窗点击回答
    public static void trackClickAnswer() {
        HashMap<String, Object> properties = new HashMap<>();

        EventReporter.track("ClickAnswer", properties);
    }


    //  福利弹窗-出现
    public static void trackGiftBoxAppear() {
        HashMap<String, Object> properties = new HashMap<>();

        EventReporter.track("GiftBoxAppear", properties);
    }


    // 福利弹窗-有效曝光
    public static void trackGiftBoxCpm() {
        HashMap<String, Object> properties = new HashMap<>();

        EventReporter.track("GiftBoxCpm", properties);
    }


    // 福利弹窗-点击
    public static void trackClickGiftBox() {
        HashMap<String, Object> properties = new HashMap<>();

        EventReporter.track("ClickGiftBox", properties);
    }


    // 福利弹窗-关闭
    public static void trackCloseGiftBox() {
        HashMap<String, Object> properties = new HashMap<>();

        EventReporter.track("CloseGiftBox", properties);
    }


    //  通知打开App埋点
    public static void trackAppOpenNotification(String planId, String content, String memberID) {
        HashMap<String, Object> properties = new HashMap<>();
        // The keys planID and memberid use different casing from the anchorID keys elsewhere.
        properties.put("planID", planId);
        properties.put("content", content);
        properties.put("memberid", memberID);
        EventReporter.track("AppOpenNotification",properties);
    }

    //  登录成功埋点
    public static void trackAppLoginSuccess(String planId) {
        HashMap<String, Object> properties = new HashMap<>();
        // Only the plan id is sent with the login-success event.
        properties.put("planID", planId);
        EventReporter.track("AppLoginSuccess",properties);
    }

    /**
     * 点击性评按钮（选择属性按钮）-话题
     */
    public static void trackEvaluationMoments(String action) {
        HashMap<String, Object> properties = new HashMap<>();
        // action is reported unchanged as the evaluation entry.
        properties.put("Evaluation_Access", action);

        EventReporter.track("EvaluationMoments", properties);
    }

    /**
     * 点击发表按钮-话题
     */
    public static void trackPostMoments(String colsAction) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("Moments_Access", colsAction);
        // isSuccess is always reported as true here, whatever the outcome of posting.
        properties.put("isSuccess", true);

        EventReporter.track("PostMoments", properties);
    }


    /**
     * 设置星座
     */
    public static void setConstellation(String valueOfConstellation) {
        try {
            // Each profile setter sends a single-key object through profileSet, which sets that
            // attribute on the user's profile instead of recording an event. Only JSONException is
            // caught.
            JSONObject properties = new JSONObject();
            properties.put("constellation", valueOfConstellation);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置身高
     */
    public static void setHeight(String valueOfHeight) {
        try {
            JSONObject properties = new JSONObject();
            // Height is sent as the caller's string, with no numeric parsing.
            properties.put("height", valueOfHeight);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置体重
     */
    public static void setWeight(String valueOfWeight) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("weight", valueOfWeight);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置情感状态
     */
    public static void setEmotionalState(String valueOfEmotionalState) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("emotional_state", valueOfEmotionalState);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置年收入
     */
    public static void setAnnualIncome(String valueOfAnnualIncome) {
        try {
            JSONObject properties = new JSONObject();
            // Income is passed as a string, so whatever format the caller uses reaches the profile
            // unchanged.
            properties.put("annual_income", valueOfAnnualIncome);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置学历
     */
    public static void setEducation(String valueOfEducation) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("education", valueOfEducation);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置职业
     */
    public static void setOccupation(String valueOfOccupation) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("occupation", valueOfOccupation);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置家乡
     */
    public static void setHometown(String valueOfHometown) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("hometown", valueOfHometown);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置居住条件
     */
    public static void setLivingConditions(String valueOfLivingConditions) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("living_conditions", valueOfLivingConditions);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否有意向购房
     */
    public static void setHouseBuying(String valueOfHouseBuying) {
        try {
            JSONObject properties = new JSONObject();
            // The house and car setters take strings rather than booleans, and send them
            // unchanged.
            properties.put("is_house_buying", valueOfHouseBuying);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否有意向购车
     */
    public static void setCarBuying(String valueOfCarBuying) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_car_buying", valueOfCarBuying);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置个性标签
     */
    public static void setLabels(List<String> valueOfLabels) {
        try {
            // Copies the list one element at a time into a JSONArray, so label is sent as an
            // array, and an empty list sends an empty array. A null list throws
            // NullPointerException, which the JSONException handler does not catch, so it reaches
            // the caller.
            JSONArray labels = new JSONArray();
            //需要传递用户的个人标签可以在自定义属性中增加一个 label 的字段
            for (int i = 0; i < valueOfLabels.size(); i++) {
                String label = valueOfLabels.get(i);
                labels.put(label);
            }
            JSONObject properties = new JSONObject();
            properties.put("label", labels);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
