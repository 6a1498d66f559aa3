package com.ixdarix.knowchat.config;

/**
 * 服务器地址配置。地址只来自一个设置：系统属性 knowchat.server.url（缺省为本机）
 */
public class ServerConfig {

    public static String serverHost = System.getProperty("knowchat.server.url", "http://127.0.0.1:8090/");
    public static String servicePath = "knowchat/";

    /** 以下名称与 serverHost / servicePath 指向同一地址 */
    public static String serverUrl = serverHost;
    public static String baseUrl = serverHost;
    public static String BASE_URL = serverHost;
    public static String meetServerHost = serverHost;
    public static String portPath = servicePath;
    public static String serverPath = servicePath;
    public static String API_PATH = servicePath;

    /** 埋点数据接收地址 */
    public static String SENSORS_SERVER_URL = serverHost + "sa";
}
