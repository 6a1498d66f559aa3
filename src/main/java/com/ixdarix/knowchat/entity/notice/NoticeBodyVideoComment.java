/*
 * Video comment notice of type "#VDN#$VideoComment$". commentText travels in the packed content,
 * but lists and notifications show the fixed "[视频留言]" instead. getXml and parse use the app's
 * network packer, and parse resets the type after a successful unpack.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

import com.ixdarix.knowchat.AppContainer;

/**
 * 视频被留言
 */
public class NoticeBodyVideoComment extends NoticeBody {
    public String commentText = "";

    public NoticeBodyVideoComment() {
        noticeType = "#VDN#$VideoComment$";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    /** 由 getXml 打包的内容读回，失败返回 null */
    public static NoticeBodyVideoComment parse(String content) {
        NoticeBodyVideoComment body = AppContainer.getInstance().getNetworkPackable().unpack(content, NoticeBodyVideoComment.class);
        if (body != null) body.noticeType = "#VDN#$VideoComment$";
        return body;
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        return "[视频留言]";
    }

    @Override
    public String getNotifyContentText(Context context) {
        return getNoticeMainRemark(context);
    }
}
