/*
 * Builds the real-name check request for one member and reads the reply. getRequestUrl and
 * getRequestBody produce the IdentityAuth port call. parse turns the reply XML into a new entity
 * holding only ReturnFlag in code and ReturnText in message. Callers can compare code against the
 * three failure codes kept as fields.
 */
package com.ixdarix.knowchat.entity.identity;

import android.util.Xml;

import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.utils.XmlEscapeUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * 实名认证：姓名与身份证号的提交报文与应答
 */
public class IdentityAuthEntity {

    /** 应答码：参数错误（如证件已被使用）、用户不存在、数据库错误 */
    public final String paramErrorCode = "#FAILURE#$Param_Error$";
    public final String userNotExistCode = "#FAILURE#$User_None$";
    public final String dbErrorCode = "#FAILURE#$DB_Error$";

    public String memberId = "";
    public String realName = "";
    public String idNumber = "";

    public String code = "";
    public String message = "";

    public IdentityAuthEntity(String memberId) {
        this.memberId = memberId;
    }

    public String getRequestUrl() {
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return ServerConfig.serverHost + ServerConfig.servicePath + "PortCall?Unid=" + unid + "&Port=IdentityAuth";
    }

    public String getRequestBody() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\" ?><IdentityAuthOnPack><MemberID>" + memberId
                + "</MemberID><RealName>" + XmlEscapeUtils.escape(realName) + "</RealName><IDNumber>" + idNumber
                + "</IDNumber></IdentityAuthOnPack>";
    }

    /** 无法解析时返回 null */
    public static IdentityAuthEntity parse(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The string is encoded to UTF-8 bytes and parsed with the same encoding, matching the
            // utf-8 declared in the request prologue.
            parser.setInput(new ByteArrayInputStream(xml.getBytes("utf-8")), "utf-8");
            IdentityAuthEntity entity = new IdentityAuthEntity("");
            // Walks every event up to END_DOCUMENT. Tags other than ReturnFlag and ReturnText are
            // ignored at any depth, and a repeated tag overwrites the earlier value. nextText
            // leaves the parser on the end tag, so the following next() carries on after it.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    if ("ReturnFlag".equals(parser.getName())) {
                        entity.code = parser.nextText();
                    } else if ("ReturnText".equals(parser.getName())) {
                        entity.message = parser.nextText();
                    }
                }
            }
            return entity;
        } catch (Exception e) {
            return null;
        }
    }
}
