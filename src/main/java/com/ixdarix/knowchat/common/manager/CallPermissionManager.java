/*
 * Static helpers that turn the server's string flags into booleans and build the price and ID
 * labels for the profile page. The checks compare against fixed words such as "Yes", "Allow",
 * "Honor", "Male" and "Passed", so null or any other spelling gives false. isMale is the only
 * check that ignores case. Many methods are plain aliases that delegate to another method here.
 */
package com.ixdarix.knowchat.common.manager;

import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 主页上关系、角色与拨打状态的判断和显示文字
 */
public class CallPermissionManager {

    /** 黑名单标记："Yes" 为已拉黑 */
    public static boolean isBlack(String blackListExists) {
        return "Yes".equals(blackListExists);
    }

    public static boolean isYes(String flag) {
        return "Yes".equals(flag);
    }

    /** 性别为男（"Male"，不区分大小写） */
    public static boolean isMale(String gender) {
        return "Male".equalsIgnoreCase(gender);
    }

    /** 守护只对女性显示 */
    public static boolean isGuardHiddenFor(String gender) {
        // Delegates to isMale, so "male" or "MALE" also hides the guard.
        return isMale(gender);
    }

    /** 有服务评价的角色（荣誉角色） */
    public static boolean isEvaluateRole(String roleType) {
        return isHonorRole(roleType);
    }

    public static String formatMemberId(String memberId) {
        return "ID：" + NumberUtils.formatId(memberId);
    }

    /** 有免费分钟时的价格文字 */
    public static String formatPrice(int dialType, int freeTime) {
        // The overload is chosen by argument type: an int gives the free-minutes text and a String
        // gives the per-minute price.
        return formatFreeTime(dialType, freeTime);
    }

    public static String formatPrice(int dialType, String price) {
        return formatDialPrice(dialType, price);
    }

    /** 关注标记："Yes" 为已关注 */
    public static boolean parseAttentionFlag(String isAttention) {
        return isYes(isAttention);
    }

    /** 拉黑广播的 BlackType 为 "Yes"：已拉黑，关注随之取消 */
    public static boolean isBlackTypeChanged(String blackType) {
        return isBlack(blackType);
    }

    /** 荣誉角色：角色类型为 Honor */
    public static boolean isHonorRole(String roleType) {
        return "Honor".equals(roleType);
    }

    /** 评分保留一位小数，如 "4.85" 为 "4.9" */
    public static String formatEvaluateMark(String mark) {
        // Float.toString produces the short decimal "4.85" before rounding. Building the
        // BigDecimal from the float value itself would give 4.8499999..., which rounds to 4.8.
        return new java.math.BigDecimal(Float.toString(NumberUtils.parseFloat(mark)))
                .setScale(1, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** dialType 1 语音、2 视频；freeTime 为免费分钟 */
    public static String formatFreeTime(int dialType, int freeTime) {
        // Any dialType other than 2 is treated as audio; dialType 1 with freeTime 3 gives 语音免费3分钟.
        return (dialType == 2 ? "视频" : "语音") + "免费" + freeTime + "分钟";
    }

    public static String formatDialPrice(int dialType, String price) {
        // The price is passed through StringUtils.emptyIfNull before it is joined with the unit
        // text.
        return (dialType == 2 ? "视频" : "语音") + StringUtils.emptyIfNull(price) + "流星/分钟";
    }

    public static boolean isVideoAllowed(String videoEnabled) {
        return "Allow".equals(videoEnabled);
    }

    public static boolean isAudioAllowed(String audioEnabled) {
        return "Allow".equals(audioEnabled);
    }

    public static boolean isVideoEnabled(String videoEnabled) {
        return isVideoAllowed(videoEnabled);
    }

    public static boolean isAudioEnabled(String audioEnabled) {
        return isAudioAllowed(audioEnabled);
    }

    /** 同性过滤：只对男性生效 */
    public static boolean isGenderFiltered(String gender) {
        // Exact, case-sensitive match, unlike isMale.
        return "Male".equals(gender);
    }

    /** 未通过认证 */
    public static boolean isCertFiltered(String certState) {
        // Only a non-empty state other than "Passed" counts as filtered.
        return StringUtils.isNotEmpty(certState) && !"Passed".equals(certState);
    }

    /** 过滤开关打开时，男性主页不显示拨打 */
    public static boolean isGenderBlocked(String gender) {
        return "Male".equals(gender);
    }
}
