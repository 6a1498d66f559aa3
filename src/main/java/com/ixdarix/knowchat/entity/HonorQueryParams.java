/*
 * Requests the address and title of a web page for a member and parses the reply. getRequestUrl
 * builds the call address from ServerConfig and the port name, and getRequestBody carries the
 * member id. parse fills h5Url and h5Title using a pull parser.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * 女神权益页地址查询：请求报文与应答（页地址、标题）
 */
public class HonorQueryParams extends BaseEntity {

    public String memberId = "";
    public String h5Url = "";
    public String h5Title = "";

    public HonorQueryParams(String memberId) {
        this.memberId = memberId;
    }

    public String getRequestUrl() {
        // Each call makes a fresh Unid: a random UUID with its dashes removed and upper-cased, 32
        // hex characters.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        // This address is assembled from ServerConfig directly, unlike the other requests here,
        // which use ServiceUrls.
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=HonorQuery";
    }

    public String getRequestBody() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><HonorQueryOnPack><MemberID>" + memberId
                + "</MemberID></HonorQueryOnPack>";
    }

    /** 无法解析时返回 null */
    public static HonorQueryParams parse(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new ByteArrayInputStream(xml.getBytes("utf-8")), "utf-8");
            // Built with an empty member id, since only the reply fields are read from this
            // object.
            HonorQueryParams params = new HonorQueryParams("");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("ReturnFlag".equals(name)) {
                        params.returnFlag = parser.nextText();
                    } else if ("ReturnText".equals(name)) {
                        params.returnText = parser.nextText();
                    } else if ("H5Url".equals(name)) {
                        params.h5Url = parser.nextText();
                    } else if ("H5Title".equals(name)) {
                        params.h5Title = parser.nextText();
                    }
                }
            }
            return params;
        } catch (Exception e) {
            // A null xml, a bad encoding or malformed XML all lead to null.
            return null;
        }
    }
}
