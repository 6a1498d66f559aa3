/*
 * Turns the XML reply of the call audio surveillance service into a CallAudioSurveillanceResponse.
 * It reads the return flag and text inherited from BaseEntity, plus the member ID and the
 * surveillance URL. parse is the only entry point: it walks the document once with an Android pull
 * parser and returns null when the reply cannot be read.
 */
package com.ixdarix.knowchat.entity;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 通话过程中_监听_返回包
 */
public class CallAudioSurveillanceResponse extends BaseEntity {

    public String memberId;// 监听会员ID
    public String callAudioSurveillanceUrl;// 监听路径

    /**
     * The result is created on the first start tag, so a reply with no elements yields null. A
     * null or malformed string throws inside the try and also yields null. Tags other than the
     * four listed are ignored at any depth.
     */
    public static CallAudioSurveillanceResponse parse(String returnXml) {
        CallAudioSurveillanceResponse resp = null;
        try {
            // 生成一个解析xml的解析器
            XmlPullParser xmlPullParser = Xml.newPullParser();
            InputStream is = new ByteArrayInputStream(returnXml.getBytes());
            xmlPullParser.setInput(is, "utf-8");
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (resp == null) {
                            resp = new CallAudioSurveillanceResponse();
                        }
                        /**返回标识*/
                        if ("ReturnFlag".equals(nodeName)) {
                            resp.returnFlag = xmlPullParser.nextText();
                        }
                        /**返回结果*/
                        else if ("ReturnText".equals(nodeName)) {
                            resp.returnText = xmlPullParser.nextText();
                        } else if ("MemberID".equals(nodeName)) {
                            resp.memberId = xmlPullParser.nextText();
                        } else if ("CallAudioSurveillanceURL".equals(nodeName)) {
                            resp.callAudioSurveillanceUrl = xmlPullParser.nextText();
                        }
                        break;
                    default:
                        break;
                }
                // nextText leaves the parser on the matching end tag, so next() moves on to the
                // following event without skipping a sibling.
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            resp = null;
        }

        return resp;
    }

}
