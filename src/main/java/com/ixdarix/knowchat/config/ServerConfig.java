/*
 * Holds server URLs built from one host, read from a system property once when the class
 * initializes. Every alias and derived URL is copied from `serverHost` at that moment, so
 * reassigning `serverHost` later does not change them.
 */
package com.ixdarix.knowchat.config;

/**
 * 服务器地址配置。地址只来自一个设置：系统属性 knowchat.server.url（缺省为本机）
 */
public class ServerConfig {

    /**
     * The trailing slash is needed because the paths below are appended without one.
     */
    public static String serverHost = System.getProperty("knowchat.server.url", "http://127.0.0.1:8090/");
    public static String servicePath = "knowchat/";

    /** 以下名称与 serverHost / servicePath 指向同一地址 */
    public static String serverUrl = serverHost;
    /**
     * These static fields copy the value and keep no link to `serverHost`.
     */
    public static String baseUrl = serverHost;
    public static String BASE_URL = serverHost;
    public static String meetServerHost = serverHost;
    public static String portPath = servicePath;
    public static String serverPath = servicePath;
    public static String API_PATH = servicePath;

    /** 亲密度问答页 */
    public static String URL_INTIMACY_ANSWER = serverHost + "h5/intimacy/answer.html";
    /** 亲密度规则页 */
    public static String intimacyRuleUrl = serverHost + "h5/intimacy/rule.html";

    /** 用户协议、隐私政策页 */
    public static String USER_AGREEMENT_URL = serverHost + "h5/agreement/user.html";
    public static String PRIVACY_POLICY_URL = serverHost + "h5/agreement/privacy.html";

    /** 来电通知设置引导页 */
    public static String PLP_GUIDE_URL = serverHost + "h5/guide/notification.html";

    /** 埋点数据接收地址 */
    public static String SENSORS_SERVER_URL = serverHost + "sa";
    /** 守护页：本人ID、对方ID */
    public static String GUARD_URL = serverHost + "h5/guard?MemberID=%s&AnotherMemberID=%s";

    /** 邀请好友页（女神权益页中的邀请入口） */
    public static String INVITE_FRIENDS_URL = serverHost + "h5/invite.html";
}
