/*
 * Notice of type "#VDN#$VideoPraise$" with no fields of its own; lists and notifications show the
 * fixed "[视频点赞]". getXml packs it through the app's network packer. parse unpacks it, resets the
 * type on success and returns null on failure.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

import com.ixdarix.knowchat.AppContainer;

/**
 * 视频被点赞
 */
public class NoticeBodyVideoPraise extends NoticeBody {

    public NoticeBodyVideoPraise() {
        noticeType = "#VDN#$VideoPraise$";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    /** 由 getXml 打包的内容读回，失败返回 null */
    public static NoticeBodyVideoPraise parse(String content) {
        NoticeBodyVideoPraise body = AppContainer.getInstance().getNetworkPackable().unpack(content, NoticeBodyVideoPraise.class);
        if (body != null) body.noticeType = "#VDN#$VideoPraise$";
        return body;
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        return "[视频点赞]";
    }

    @Override
    public String getNotifyContentText(Context context) {
        return getNoticeMainRemark(context);
    }
}
