/*
 * Command notice of type "#CMD#$UserLoginForbid$" carrying forbidText, which is used as both the
 * list summary and the notification text. getXml and parse go through the app's network packer.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

import com.ixdarix.knowchat.AppContainer;

/**
 * 用户禁止登录通知
 */
public class NoticeBodyUserLoginForbid extends NoticeBody {
    public String forbidText = "";

    public NoticeBodyUserLoginForbid() {
        noticeType = "#CMD#$UserLoginForbid$";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    /** 由 getXml 打包的内容读回，失败返回 null */
    public static NoticeBodyUserLoginForbid parse(String content) {
        NoticeBodyUserLoginForbid body = AppContainer.getInstance().getNetworkPackable().unpack(content, NoticeBodyUserLoginForbid.class);
        // The type is set again only when unpacking succeeded; a null result is returned
        // unchanged.
        if (body != null) body.noticeType = "#CMD#$UserLoginForbid$";
        return body;
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        return forbidText;
    }

    @Override
    public String getNotifyContentText(Context context) {
        return getNoticeMainRemark(context);
    }
}
