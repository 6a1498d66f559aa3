/*
 * Builds a POST SessionKeyRequest whose URL comes from the root element name of the packet's XML.
 * The same listener receives both the success and the error callbacks, and the XML becomes the
 * request body.
 */
package com.ixdarix.knowchat.common.request;

import com.android.volley.Request;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;
import com.ixdarix.knowchat.request.SessionKeyRequest;

/**
 * 由请求包构造登录后的请求：接口名取报文根节点去掉 "OnPack"，应答交给同一个监听器
 */
public class RequestBuilder {

    public Request build(BasicOnPack onPack, BaseNetworkListener listener) {
        String xml = onPack.getXml();
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, ServiceUrls.get(portName(xml)), listener, listener);
        request.setBody(xml);
        return request;
    }

    static String portName(String xml) {
        // Assumes the XML begins with a declaration ending in "?>". For "<?xml
        // ...?><LoginOnPack>", `start` points just past the root's "<", the loop stops at ">",
        // `root` is "LoginOnPack", and the returned name is "Login".
        int start = xml.indexOf('<', xml.indexOf("?>") + 2) + 1;
        int end = start;
        while (end < xml.length() && Character.isLetterOrDigit(xml.charAt(end))) {
            end++;
        }
        String root = xml.substring(start, end);
        // Names without the "OnPack" suffix are returned unchanged.
        return root.endsWith("OnPack") ? root.substring(0, root.length() - "OnPack".length()) : root;
    }
}
