/*
 * Call-prompt notice of type "#PNC#$PersonNoticeCall$" whose normalText serves as both the list
 * summary and the notification text. getXml and parse go through the app's network packer, and
 * parse resets the fixed type.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;
import android.text.SpannableString;

import com.ixdarix.knowchat.AppContainer;

import java.lang.ref.WeakReference;

/**
 * 通话提示消息
 */
public class NoticeBodyPersonNoticeCall extends NoticeBody {
    public String normalText = "";
    public String rmdContent = "";
    public String beRmdContent = "";
    /**
     * Held weakly, so the rendered text can be garbage-collected; get() may then return null and
     * the text has to be built again. transient keeps it out of serialization.
     */
    public transient WeakReference<SpannableString> normalTextSpannableStr;
    public transient boolean isNormalTextContainsEmoji = true;

    public NoticeBodyPersonNoticeCall() {
        noticeType = "#PNC#$PersonNoticeCall$";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    /** 由 getXml 打包的内容读回，失败返回 null */
    public static NoticeBodyPersonNoticeCall parse(String content) {
        NoticeBodyPersonNoticeCall body = AppContainer.getInstance().getNetworkPackable().unpack(content, NoticeBodyPersonNoticeCall.class);
        if (body != null) body.noticeType = "#PNC#$PersonNoticeCall$";
        return body;
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        return normalText;
    }

    @Override
    public String getNotifyContentText(Context context) {
        return getNoticeMainRemark(context);
    }
}
