/*
 * Plain text message of type "#PER#$PersonText$"; normalText is the summary for both lists and
 * notifications. getXml and parse use the app's network packer, and parse resets the fixed type.
 * The transient fields hold local-only state: an illegal-content hint, a server-check flag and a
 * cached rendering of the text.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;
import android.text.SpannableString;

import com.ixdarix.knowchat.AppContainer;

import java.lang.ref.WeakReference;

/**
 * 简单文字消息
 */
public class NoticeBodyPersonText extends NoticeBody {
    /** 文字内容 */
    public String normalText = "";
    public String rmdContent = "";
    public String beRmdContent = "";
    /** 违规字段（服务器拦截时的提示），本地使用 */
    public transient String containsIllegalField = "";
    /** 发送前是否先经服务端审核计费（NIMNoticeSend），本地使用 */
    public transient boolean needServerVerify = true;
    /** 表情解析后的显示内容，本地使用 */
    public transient WeakReference<SpannableString> normalTextSpannableStr;
    /** 是否还需按含表情处理（转换结果为空时置为 false），本地使用 */
    public transient boolean isNormalTextContainsEmoji = true;

    public NoticeBodyPersonText() {
        noticeType = "#PER#$PersonText$";
    }

    public NoticeBodyPersonText(String normalText) {
        this();
        this.normalText = normalText;
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    /** 由 getXml 打包的内容读回，失败返回 null */
    public static NoticeBodyPersonText parse(String content) {
        NoticeBodyPersonText body = AppContainer.getInstance().getNetworkPackable().unpack(content, NoticeBodyPersonText.class);
        if (body != null) body.noticeType = "#PER#$PersonText$";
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
