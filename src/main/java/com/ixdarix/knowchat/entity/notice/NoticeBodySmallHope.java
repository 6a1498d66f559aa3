/*
 * Small-wish notice of type "#NSH#$NoticeSmallHope$" whose private code and noticeText can only be
 * read through getters. noticeText serves as both the list summary and the notification text.
 * getXml and parse go through the app's network packer, and parse returns the unpacked object as
 * is, without setting the type again.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

import com.ixdarix.knowchat.AppContainer;

/**
 * 小心愿通知
 */
public class NoticeBodySmallHope extends NoticeBody {

    private String code = "";
    private String noticeText = "";

    public NoticeBodySmallHope() {
        noticeType = "#NSH#$NoticeSmallHope$";
    }

    public String getCode() {
        return code;
    }

    public String getNoticeText() {
        return noticeText;
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    public static NoticeBodySmallHope parse(String content) {
        return AppContainer.getInstance().getNetworkPackable().unpack(content, NoticeBodySmallHope.class);
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        return noticeText;
    }

    @Override
    public String getNotifyContentText(Context context) {
        return noticeText;
    }
}
