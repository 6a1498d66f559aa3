/*
 * Push notice body whose only content is pushText. It packs itself through the app container's
 * network packer, and parse reads that text back. Both display texts return pushText unchanged.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

import com.ixdarix.knowchat.AppContainer;

/**
 * 推送通知
 */
public class NoticePushBody extends NoticeBody {
    public String pushText = "";

    public NoticePushBody() {
        noticeType = "#PNS#$NoticePush$";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    /** 由 getXml 打包的内容读回，失败返回 null */
    public static NoticePushBody parse(String content) {
        NoticePushBody body = AppContainer.getInstance().getNetworkPackable().unpack(content, NoticePushBody.class);
        // The type is set again after unpacking, so every parsed body carries the push type
        // whatever the packed text held.
        if (body != null) body.noticeType = "#PNS#$NoticePush$";
        return body;
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        return pushText;
    }

    @Override
    public String getNotifyContentText(Context context) {
        return getNoticeMainRemark(context);
    }
}
