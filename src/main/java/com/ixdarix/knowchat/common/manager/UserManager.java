package com.ixdarix.knowchat.common.manager;

import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 当前用户的登录信息与开关，保存在本地参数中
 */
public class UserManager {

    /** 未登录时请求使用的校验码与密钥 */
    private static final String GUEST_CHECK_CODE = "0000000000";
    private static final String GUEST_SECRET_KEY = "ABCDEFGHIJK12345";

    public static String getMemberId() {
        return PreferenceHelper.getString(PreferenceKeys.memberId);
    }

    public static void setMemberId(String memberId) {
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
        for (String key : keys) {
            PreferenceHelper.remove(key);
        }
    }

    /** 请求 URL 中的 CheckCode：登录后为会员ID */
    public static String getCheckCode() {
        String memberId = getMemberId();
        return StringUtils.isEmpty(memberId) ? GUEST_CHECK_CODE : memberId;
    }

    /** 会话密钥：登录后为端口密码 */
    public static String getSecretKey() {
        String portPassword = PreferenceHelper.getString(PreferenceKeys.portPassword);
        return StringUtils.isEmpty(portPassword) ? GUEST_SECRET_KEY : portPassword;
    }

    public static String getChannelCode() {
        return com.ixdarix.knowchat.entity.channel.ChannelUtils.getChannelCode(com.ixdarix.knowchat.activity.MyApplication.getContext());
    }

    /** 用户协议与隐私政策是否已同意 */
    public static boolean isPrivacyAccepted() {
        return PreferenceHelper.getFlag(PreferenceKeys.userDealAction);
    }

    /** 登录前缓存的个人信息 */
    public static String getCachedInfo() {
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
}
