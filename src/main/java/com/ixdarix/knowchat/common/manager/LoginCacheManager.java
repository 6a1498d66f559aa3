/*
 * Clears the previous account's saved login data through three WelcomeLoginNavigator calls in a
 * row.
 */
package com.ixdarix.knowchat.common.manager;

/**
 * 登录缓存：换账号（新注册）前清掉上一个账号保存的登录方式、凭据与会话
 */
public class LoginCacheManager {

    public static void clearLoginCache() {
        WelcomeLoginNavigator.clearLoginCredentials();
        WelcomeLoginNavigator.clearUserInfo();
        WelcomeLoginNavigator.clearLoginDetails();
    }
}
