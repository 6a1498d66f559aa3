/*
 * Groups the fixed identifiers and keys that third-party services are registered with, as
 * compile-time String constants that javac inlines into every class reading them, so changing a
 * value means recompiling those callers.
 */
package com.ixdarix.knowchat.config;

/**
 * 第三方注册时的AppKey
 */
public class ThirdPartyKeys {

	/**
	 * AppId
	 */
	public final static String appId = "YOUR_APP_ID";
	/**
	 * AppKey
	 */
	public final static String appKey = "YOUR_APP_KEY";
	/**
	 * 副AppId
	 */
	public final static String appIdSecondary = "YOUR_SECONDARY_APP_ID";

	/**
	 * 微信key
	 */
	public final static String wechatAppId = "YOUR_WECHAT_APP_ID";
	public final static String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";

	public final static String sdkKey = "YOUR_SDK_KEY";

	public final static String appIdThird = "YOUR_THIRD_APP_ID";
	public final static String token = "YOUR_TOKEN";
	public final static String projectKey = "YOUR_PROJECT_KEY";
	public final static String salt = "YOUR_SALT";
}
