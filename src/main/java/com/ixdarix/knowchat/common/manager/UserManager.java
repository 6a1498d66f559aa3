/*
 * Exposes the current user's identity, switches and cached settings as static methods over
 * PreferenceHelper. String reads return an empty string when a key is unset. Many methods are
 * aliases that read the same key, so changing one stored value changes every alias at once. All
 * restricted-mode getters come from the single IsVisible value through `isRestricted`, and text
 * switches go through `isYes`. The only state not persisted is `showStartAdvertise`, which lives
 * in memory and resets with the process.
 */
package com.ixdarix.knowchat.common.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdarix.knowchat.bean.ModuleShowBean;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 当前用户的登录信息与开关，保存在本地参数中。
 * <p>
 * 登录时保存的开关（WelcomeLoginNavigator.saveLoginDetails）以文本保存，"Yes"/"1"/"true" 为开：
 * IsVisible 为 "No" 时是受限模式（审核中），隐藏价格、金额、浮窗、守护等；ShowVideoFlag 开时可录制视频；
 * CouponSwitch 开时弹出优惠券；IsWhiteList 开时不按性别过滤来电；ModuleShowInfo 为按模块编号的 JSON
 * （如 {"1004":{"hide":true}}）。
 */
public class UserManager {

    /** 未登录时请求使用的校验码与密钥 */
    private static final String GUEST_CHECK_CODE = "0000000000";
    /**
     * Returned by `getSecretKey` whenever no port password is stored, paired with the guest check
     * code.
     */
    private static final String GUEST_SECRET_KEY = "ABCDEFGHIJK12345";

    public static String getMemberId() {
        // Reads as an empty string until `setMemberId` runs. `isLogin` and every identity alias
        // depend only on this value.
        return PreferenceHelper.getString(PreferenceKeys.memberId);
    }

    public static void setMemberId(String memberId) {
        // Writes through `apply`, so later reads in the same process see the new ID at once even
        // before it reaches disk.
        PreferenceHelper.putString(PreferenceKeys.memberId, memberId);
    }

    public static void setPortPassword(String portPassword) {
        PreferenceHelper.putString(PreferenceKeys.portPassword, portPassword);
    }

    public static void setBeatHost(String beatHost) {
        PreferenceHelper.putString(PreferenceKeys.beatHost, beatHost);
    }

    public static void setBeatInterval(String beatInterval) {
        PreferenceHelper.putString(PreferenceKeys.beatInterval, beatInterval);
    }

    public static void clear(String... keys) {
        // Each key is removed with its own asynchronous edit. An empty argument list removes
        // nothing.
        for (String key : keys) {
            PreferenceHelper.remove(key);
        }
    }

    /** 请求 URL 中的 CheckCode：登录后为会员ID */
    public static String getCheckCode() {
        String memberId = getMemberId();
        // When the stored member ID is empty, the guest code is used, so the same request code
        // works before and after login.
        return StringUtils.isEmpty(memberId) ? GUEST_CHECK_CODE : memberId;
    }

    /** 会话密钥：登录后为端口密码 */
    public static String getSecretKey() {
        String portPassword = PreferenceHelper.getString(PreferenceKeys.portPassword);
        // Falls back in the same way as `getCheckCode`, but keyed on the port password instead of
        // the member ID.
        return StringUtils.isEmpty(portPassword) ? GUEST_SECRET_KEY : portPassword;
    }

    public static String getChannelCode() {
        return com.ixdarix.knowchat.entity.channel.ChannelUtils.getChannelCode(com.ixdarix.knowchat.activity.MyApplication.getContext());
    }

    /** 用户协议与隐私政策是否已同意 */
    public static boolean isPrivacyAccepted() {
        // `getFlag` defaults to false, so agreement counts only after the flag has been saved as
        // true.
        return PreferenceHelper.getFlag(PreferenceKeys.userDealAction);
    }

    /** 登录前缓存的个人信息 */
    public static String getCachedInfo() {
        // Returns whatever string is stored under the `nickname` key.
        return PreferenceHelper.getString(PreferenceKeys.nickname);
    }

    /** 一键登录可用时无需先申请权限 */
    public static boolean isOneKeyLoginAvailable() {
        return true;
    }

    /** 设备服务返回的设备ID */
    public static String getDuDeviceId() {
        return PreferenceHelper.getString(PreferenceKeys.smDidKey);
    }

    /** 以下为发送消息埋点所需的用户状态 */
    public static String getMessageAccess() {
        return PreferenceHelper.getString(PreferenceKeys.sensorSendMsgAccess);
    }

    public static void setSendMsgAccess(String access) {
        PreferenceHelper.putString(PreferenceKeys.sensorSendMsgAccess, access);
    }

    public static String getChargingType() {
        return PreferenceHelper.getString(PreferenceKeys.sensorSendMsgChargeType);
    }

    public static void recordFreeType(String chargingType) {
        PreferenceHelper.putString(PreferenceKeys.sensorSendMsgChargeType, chargingType);
    }

    public static int getBaseDataNumber() {
        // The value is stored as a long and narrowed here. Because the only setter writes an int,
        // values round-trip unchanged.
        return (int) PreferenceHelper.getLong(PreferenceKeys.sensorSendMsgBaseNumber, 0L);
    }

    public static void setBaseDataNumber(int number) {
        PreferenceHelper.putLong(PreferenceKeys.sensorSendMsgBaseNumber, number);
    }

    public static int getMoreDataNumber() {
        return (int) PreferenceHelper.getLong(PreferenceKeys.sensorSendMsgMoreNumber, 0L);
    }

    public static void setMoreDataNumber(int number) {
        PreferenceHelper.putLong(PreferenceKeys.sensorSendMsgMoreNumber, number);
    }

    public static int getLabelNumber() {
        return (int) PreferenceHelper.getLong(PreferenceKeys.sensorSendMsgLabelNumber, 0L);
    }

    public static void setLabelNumber(int number) {
        PreferenceHelper.putLong(PreferenceKeys.sensorSendMsgLabelNumber, number);
    }

    /** 开始广告在一次运行中只显示一次 */
    private static boolean showStartAdvertise = true;

    /** 这些开关没有 PreferenceKeys 键 */
    private static final String KEY_INVITE_SHARED = "InviteSharedTime";
    /**
     * The game pair backs the home float getters, the sport pair backs the dynamic page getters,
     * and the demarcate pair backs `getFloatWindowPicture` and `getNoticeFloatLink`.
     */
    private static final String FLOAT_GAME_IMG = PreferenceKeys.provideFloatUrl;
    private static final String FLOAT_GAME_ROUTE = PreferenceKeys.provideFloatRouteUrl;
    private static final String FLOAT_SPORT_IMG = PreferenceKeys.messageFloatUrl;
    private static final String FLOAT_SPORT_ROUTE = PreferenceKeys.messageFloatRouteUrl;
    private static final String FLOAT_DEMARCATE_IMG = PreferenceKeys.noticeFloatUrl;
    private static final String FLOAT_DEMARCATE_ROUTE = PreferenceKeys.noticeFloatRouteUrl;

    /** 文本开关："Yes"、"1"、"true"、"on" 为开 */
    private static boolean isYes(String key) {
        // An unset key reads as an empty string and so counts as off. Matching is case-insensitive
        // except for "1": " TRUE " is on, while "Y" or "2" is off.
        String value = PreferenceHelper.getString(key).trim();
        return "yes".equalsIgnoreCase(value) || "1".equals(value)
                || "true".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value);
    }

    /** 登录时 IsVisible 为 "No"：受限模式 */
    private static boolean isRestricted() {
        // Only a trimmed, case-insensitive "no" restricts. An unset or any other value leaves
        // every feature below unrestricted.
        return "no".equalsIgnoreCase(PreferenceHelper.getString(PreferenceKeys.keyHide).trim());
    }

    // ==================== 身份 ====================

    public static String getMemberID() {
        // Both this method and the two aliases below return the member ID; the client ID for the
        // heartbeat is the same value.
        return getMemberId();
    }

    public static String getUserId() {
        return getMemberId();
    }

    /** 心跳连接的客户端标识 */
    public static String getClientId() {
        return getMemberId();
    }

    public static boolean isLogin() {
        // Depends only on a non-empty member ID; the port password is not checked.
        return StringUtils.isNotEmpty(getMemberId());
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /** 未登录的游客 */
    public static boolean isVisitor() {
        return !isLogin();
    }

    public static boolean isMale() {
        // Gender must match "Male" exactly apart from case. Any other value, including an unset
        // one, makes both `isMale` and `isFemale` false.
        return "Male".equalsIgnoreCase(PreferenceHelper.getString(PreferenceKeys.gender));
    }

    private static boolean isFemale() {
        return "Female".equalsIgnoreCase(PreferenceHelper.getString(PreferenceKeys.gender));
    }

    /** 女神认证已通过（登录时的 HonorIsAnswer） */
    public static boolean isVerified() {
        return isYes(PreferenceKeys.honorIsAnswer);
    }

    /** 供给者：已认证的女性用户 */
    public static boolean isProvider() {
        // Both conditions must hold: a verified user who is not female is not a provider.
        return isFemale() && isVerified();
    }

    /** 首页“抢聊”模式（女性用户），否则为“求聊” */
    public static boolean isGrabChatMode() {
        // Depends on gender alone, so an unverified female user also gets grab-chat mode.
        return isFemale();
    }

    /** VIP（含超级 VIP） */
    public static boolean isVip() {
        // A super VIP counts as VIP even when the plain VIP switch is off.
        return isYes(PreferenceKeys.userIsVip) || isSVip();
    }

    public static boolean isVipMember() {
        return isVip();
    }

    public static boolean isVipUser() {
        return isVip();
    }

    public static boolean isSVip() {
        return isYes(PreferenceKeys.userIsSuperVip);
    }

    /** 今天已给本人发放免费通话时长：记录为 "memberId-millis"（SuccessResponseListener 写入） */
    public static boolean isFreeGoddess() {
        // Splitting "42-<millis>" gives two parts. The result is true only when "42" equals the
        // current member ID and the millis format to today's yyyyMMdd in the device's default time
        // zone. An unset record splits to a single empty part and gives false.
        String[] record = PreferenceHelper.getString(PreferenceKeys.distributeFreeTime).split("-");
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return record.length == 2 && record[0].equals(getMemberId())
                && day.format(new Date(NumberUtils.parseLong(record[1]))).equals(day.format(new Date()));
    }

    // ==================== 登录时保存的开关 ====================

    public static boolean isRestrictedMode() {
        // Every method from here through `isMeetVisible` reads the same IsVisible switch. The hide
        // and disable methods return true in restricted mode, while the call, emotion and meet
        // methods return the opposite.
        return isRestricted();
    }

    public static boolean isPriceHidden() {
        return isRestricted();
    }

    public static boolean shouldHidePrice() {
        return isRestricted();
    }

    public static boolean isMoneyHidden() {
        return isRestricted();
    }

    public static boolean shouldHideBanner() {
        return isRestricted();
    }

    public static boolean shouldHideRemark() {
        return isRestricted();
    }

    public static boolean isFloatWindowHidden() {
        return isRestricted();
    }

    public static boolean isFloatWindowClosed() {
        return isRestricted();
    }

    public static boolean isGuardDisabled() {
        return isRestricted();
    }

    /** 通话中的温馨提示 */
    public static boolean isTipsDisabled() {
        return isRestricted();
    }

    /** 免费通话时长 */
    public static boolean isFreeTimeDisabled() {
        return isRestricted();
    }

    public static boolean isCallEnabled() {
        return !isRestricted();
    }

    public static boolean isEmotionEnabled() {
        return !isRestricted();
    }

    /** 消息页的“遇见”入口 */
    public static boolean isMeetVisible() {
        return !isRestricted();
    }

    /** 收到消息后查询与对方的关注关系 */
    public static boolean needRelationCheck() {
        // Tied only to login state, with no separate switch.
        return isLogin();
    }

    /** 来电按性别过滤（白名单成员不过滤） */
    public static boolean isFilterEnabled() {
        // The filter stays on unless the white-list switch reads as on, so an unset value means
        // filtering.
        return !isYes(PreferenceKeys.isWhiteList);
    }

    public static boolean canRecordVideo() {
        return isYes(PreferenceKeys.showVideoFlag);
    }

    public static boolean isCouponPopupEnabled() {
        return isYes(PreferenceKeys.couponSwitch);
    }

    /** 按模块编号的显示配置，没有或无法解析时为空 */
    public static HashMap<String, ModuleShowBean> getModuleShowMap() {
        String json = PreferenceHelper.getString(PreferenceKeys.moduleShowInfo);
        // A blank value returns a fresh empty map and skips parsing.
        if (StringUtils.isBlank(json)) {
            return new HashMap<>();
        }
        try {
            // The JSON is parsed again on every call, and a new map is returned, so changes a
            // caller makes to the map are not saved.
            HashMap<String, ModuleShowBean> map = new Gson().fromJson(json,
                    new TypeToken<HashMap<String, ModuleShowBean>>() { }.getType());
            // Gson can yield null, for example for the literal JSON null. That case and any parse
            // exception both become an empty map.
            return map != null ? map : new HashMap<String, ModuleShowBean>();
        } catch (RuntimeException e) {
            return new HashMap<>();
        }
    }

    // ==================== 心跳 ====================

    public static String getServerUrl() {
        return PreferenceHelper.getString(PreferenceKeys.beatHost);
    }

    public static String getHeartBeatInterval() {
        // The interval is kept as the raw stored string, and the caller must parse it.
        return PreferenceHelper.getString(PreferenceKeys.beatInterval);
    }

    // ==================== 浮窗（位置 101000 首页、111000 动态、121000 消息） ====================

    public static void setGameImgUrl(String url) {
        // Each float setter writes asynchronously under the key that the matching getter below
        // reads.
        PreferenceHelper.putString(FLOAT_GAME_IMG, url);
    }

    public static void setGameRouteUrl(String url) {
        PreferenceHelper.putString(FLOAT_GAME_ROUTE, url);
    }

    public static void setSportImgUrl(String url) {
        PreferenceHelper.putString(FLOAT_SPORT_IMG, url);
    }

    public static void setSportRouteUrl(String url) {
        PreferenceHelper.putString(FLOAT_SPORT_ROUTE, url);
    }

    public static void setDemarcateImgUrl(String url) {
        PreferenceHelper.putString(FLOAT_DEMARCATE_IMG, url);
    }

    public static void setDemarcateRouteUrl(String url) {
        PreferenceHelper.putString(FLOAT_DEMARCATE_ROUTE, url);
    }

    public static String getHomeFloatIconUrl() {
        return PreferenceHelper.getString(FLOAT_GAME_IMG);
    }

    public static String getHomeFloatLink() {
        return PreferenceHelper.getString(FLOAT_GAME_ROUTE);
    }

    public static String getFloatWindowImage() {
        // This alias and `getFloatWindowLink` read the same keys as the home float getters.
        return getHomeFloatIconUrl();
    }

    public static String getFloatWindowLink() {
        return getHomeFloatLink();
    }

    public static String getDynamicFloatIconUrl() {
        return PreferenceHelper.getString(FLOAT_SPORT_IMG);
    }

    public static String getDynamicFloatLink() {
        return PreferenceHelper.getString(FLOAT_SPORT_ROUTE);
    }

    public static String getFloatWindowPicture() {
        return PreferenceHelper.getString(FLOAT_DEMARCATE_IMG);
    }

    /** 消息页浮窗的跳转地址 */
    public static String getNoticeFloatLink() {
        return PreferenceHelper.getString(FLOAT_DEMARCATE_ROUTE);
    }

    // ==================== 其他 ====================

    /** 清除引导配置（内容与显示时间，场景 1 到 13） */
    public static void clearGuidanceConfig() {
        // Removes 26 keys: a time key and a content key for each scene from 1 to 13 inclusive.
        for (int i = 1; i <= 13; i++) {
            PreferenceHelper.remove("GuidanceConfig_time_" + i);
            PreferenceHelper.remove("GuidanceConfig_content_" + i);
        }
    }

    /** 进入私信的来源（发消息埋点用） */
    public static void recordSource(String source) {
        // Writes the same key as `setSendMsgAccess`, which `getMessageAccess` reads back.
        setSendMsgAccess(source);
    }

    public static boolean shouldShowStartAdvertise() {
        // Held in memory only, so it returns true again after the process restarts.
        return showStartAdvertise;
    }

    public static void setShowStartAdvertise(boolean show) {
        showStartAdvertise = show;
    }

    public static boolean isLocationPermissionAsked() {
        // `hasAskedLocationPermission` is an alias, and `setAskedLocationPermission` delegates to
        // `markLocationPermissionAsked`; all of them use one boolean key that defaults to false.
        return PreferenceHelper.getFlag(PreferenceKeys.haveRequestLocationPermission);
    }

    public static boolean hasAskedLocationPermission() {
        return isLocationPermissionAsked();
    }

    public static void markLocationPermissionAsked() {
        PreferenceHelper.putBoolean(PreferenceKeys.haveRequestLocationPermission, true);
    }

    public static void setAskedLocationPermission() {
        markLocationPermissionAsked();
    }

    /** 记录邀请分享成功的时间 */
    public static void onInviteShared() {
        // Stores wall-clock milliseconds as a long under the literal key `KEY_INVITE_SHARED`.
        PreferenceHelper.putLong(KEY_INVITE_SHARED, System.currentTimeMillis());
    }
}
