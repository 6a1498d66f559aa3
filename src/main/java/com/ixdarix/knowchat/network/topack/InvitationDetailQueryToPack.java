package com.ixdarix.knowchat.network.topack;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 邀请详情应答：邀请码（可为空）
 */
public class InvitationDetailQueryToPack extends BasicToPack {

    private String invitationCode;

    public String getInvitationCode() {
        return invitationCode;
    }

    /**
     * Any exception, including a null input, returns null.
     */
    public static InvitationDetailQueryToPack parse(String in) {
        InvitationDetailQueryToPack target = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            InputStream is = new ByteArrayInputStream(in.getBytes("utf-8"));
            parser.setInput(is, "utf-8");
            int eventCode = parser.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                if (eventCode == XmlPullParser.START_DOCUMENT) {
                    target = new InvitationDetailQueryToPack();
                } else if (eventCode == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("ReturnFlag".equals(name)) {
                        target.returnFlag = parser.nextText();
                    } else if ("ReturnText".equals(name)) {
                        target.returnText = parser.nextText();
                    } else if ("DownloadUrl".equals(name)) {
                        target.downloadUrl = parser.nextText();
                    } else if ("InvitationCode".equals(name)) {
                        target.invitationCode = parser.nextText();
                    }
                }
                eventCode = parser.next();
            }
        } catch (Exception e) {
            target = null;
        }
        return target;
    }
}
