package com.ixdarix.knowchat.network;

import com.ixdarix.knowchat.config.ServerConfig;

import java.util.UUID;

/**
 * 接口地址：服务器地址 + 服务路径 + "PortCall?Unid=<32位十六进制>&Port=<接口名>"
 */
public class ServiceUrls {

    /**
     * The Unid is new on every call: a UUID without dashes, upper-cased.
     */
    public static String get(String portName) {
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=" + portName;
    }
}
