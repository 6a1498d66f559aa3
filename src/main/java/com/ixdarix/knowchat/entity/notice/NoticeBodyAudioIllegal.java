/*
 * Holds the body of an audio-interception notice and converts it to and from text. getXml writes
 * the @Expose fields as JSON, and parse reads those same keys back. When the text is not JSON,
 * parse falls back to reading XML tags of the same names, apart from NormalText. Both notification
 * texts are normalText. Every instance reports the plain-text person notice type, which Notice
 * copies when it wraps the body.
 */
package com.ixdarix.knowchat.entity.notice;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import android.content.Context;
import android.text.SpannableString;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class NoticeBodyAudioIllegal extends NoticeBody {

    @Expose
    public String normalText = "";

    @Expose
    public String routeUrl = "";

    @Expose
    public String result="";

    @Expose
    public String handType="";

    @Expose
    public String onsetTime="";

    @Expose
    public String rmdContent="";

    @Expose
    public String beRmdContent="";

    @Expose
    public String illegalID="";

    @Expose
    public String callID="";

    /**
     * These three fields are excluded from the JSON in both directions; the weak reference lets a
     * cached rendering of normalText be garbage-collected.
     */
    @Expose(serialize = false, deserialize = false)
    public WeakReference<SpannableString> normalTextSpannableStr;
    @Expose(serialize = false, deserialize = false)
    public boolean isNormalTextContainsEmoji=true;
    @Expose(serialize = false, deserialize = false)
    public boolean needServerVerify = true;



    private NoticeBodyAudioIllegal() {
        // Every instance, including parsed ones, reports #PER#$PersonText$ rather than the command
        // type #CMD#$AudioIllegal$ it is parsed under.
        noticeType = "#PER#$PersonText$";
    }

    /**
     * 构造文字消息内容
     *
     */
    public NoticeBodyAudioIllegal(String normalText) {
        // Server verification defaults to true.
        this(normalText,true);
    }

    /**
     * 构造文字消息内容
     *
     * @param normalText 文字消息的内容
     */
    public NoticeBodyAudioIllegal(String normalText, boolean needServerVerify) {
        this();
        this.normalText = normalText;
        this.needServerVerify = needServerVerify;
    }



    @Override
    public String getXml() {
        // Builds a new Gson for each call and writes only @Expose fields. noticeType has no
        // @Expose, so the type is not part of this text.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        return normalText;
    }

    @Override
    public String getNotifyContentText(Context context) {
        return normalText;
    }

    public static NoticeBodyAudioIllegal parse(String json){

        try {

            // JSONObject throws on non-JSON text such as XML, which sends control to parseXml.
            // optString gives "" for any missing key, so partial JSON still succeeds.
            JSONObject jsonObject = new JSONObject(json);
            NoticeBodyAudioIllegal noticeBody = new NoticeBodyAudioIllegal();
            noticeBody.normalText = jsonObject.optString("normalText");
            noticeBody.routeUrl = jsonObject.optString("routeUrl");
            noticeBody.result = jsonObject.optString("result");
            noticeBody.handType = jsonObject.optString("handType");
            noticeBody.onsetTime = jsonObject.optString("onsetTime");
            noticeBody.rmdContent = jsonObject.optString("rmdContent");
            noticeBody.beRmdContent = jsonObject.optString("beRmdContent");
            noticeBody.illegalID = jsonObject.optString("illegalID");
            noticeBody.callID = jsonObject.optString("callID");

            return noticeBody;
        }catch (Exception e){
            // 非JSON内容时按XML解析
        }
        // Also reached for null input, where parseXml fails too and returns null.
        return parseXml(json);
    }

    private static NoticeBodyAudioIllegal parseXml(String xml) {
        NoticeBodyAudioIllegal entity = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            ByteArrayInputStream inStream = new ByteArrayInputStream(xml.getBytes());
            parser.setInput(inStream, "utf-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        entity = new NoticeBodyAudioIllegal();
                        break;
                    case XmlPullParser.START_TAG:
                        // This is the only capitalised tag; every other tag matches its field name
                        // exactly.
                        if ("NormalText".equals(tagName)) {
                            entity.normalText = parser.nextText();
                        } else if("routeUrl".equals(tagName)) {
                            entity.routeUrl = parser.nextText();
                        } else if("handType".equals(tagName)) {
                            entity.handType = parser.nextText();
                        } else if("result".equals(tagName)) {
                            entity.result = parser.nextText();
                        } else if("onsetTime".equals(tagName)) {
                            entity.onsetTime = parser.nextText();
                        } else if("rmdContent".equals(tagName)) {
                            entity.rmdContent = parser.nextText();
                        } else if("beRmdContent".equals(tagName)) {
                            entity.beRmdContent = parser.nextText();
                        } else if("illegalID".equals(tagName)) {
                            entity.illegalID = parser.nextText();
                        }else if("callID".equals(tagName)) {
                            entity.callID = parser.nextText();
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // A failure anywhere drops the fields read so far and returns null.
            return null;
        }
        return entity;
    }


}
