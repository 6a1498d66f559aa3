/*
 * Reminder notice of type "#RMD#$RemindNotice$" whose remindText is shown both in lists and in
 * notifications. getXml packs it through the app's network packer. parse unpacks it the same way,
 * sets the type back to the fixed value when that succeeds, and returns null on failure.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

import com.ixdarix.knowchat.AppContainer;

/**
 * 提醒通知
 */
public class NoticeBodyRemind extends NoticeBody {
    /** 提醒文字 */
    public String remindText = "";

    public NoticeBodyRemind() {
        noticeType = "#RMD#$RemindNotice$";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    /** 由 getXml 打包的内容读回，失败返回 null */
    public static NoticeBodyRemind parse(String content) {
        NoticeBodyRemind body = AppContainer.getInstance().getNetworkPackable().unpack(content, NoticeBodyRemind.class);
        if (body != null) body.noticeType = "#RMD#$RemindNotice$";
        return body;
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        return remindText;
    }

    @Override
    public String getNotifyContentText(Context context) {
        return getNoticeMainRemark(context);
    }
}
