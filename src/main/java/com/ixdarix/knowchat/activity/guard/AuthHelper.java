package com.ixdarix.knowchat.activity.guard;

import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 第三方授权信息检查
 */
public class AuthHelper {

    /** 保存的授权可用于自动登录：会员ID存在且平台为 QQ 或微信 */
    public static boolean isAuthValid(String memberId, String userType) {
        return StringUtils.isNotEmpty(memberId) && ("QQ".equals(userType) || "WeChat".equals(userType));
    }
}
