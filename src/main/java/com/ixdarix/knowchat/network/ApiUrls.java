/*
 * Forwards to ServiceUrls.get, so every call gets a fresh Unid.
 */
package com.ixdarix.knowchat.network;

/**
 * 接口地址（同 ServiceUrls）
 */
public class ApiUrls {

    public static String getUrl(String portName) {
        return ServiceUrls.get(portName);
    }
}
