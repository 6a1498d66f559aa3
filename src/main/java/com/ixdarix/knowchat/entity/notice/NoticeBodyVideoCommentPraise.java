/*
 * Notice of type "#VDN#$VideoCommentPraise$" with no fields of its own; lists and notifications
 * show the fixed "[留言点赞]". getXml packs it through the app's network packer. parse unpacks it the
 * same way, resets the type on success and returns null on failure.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

import com.ixdarix.knowchat.AppContainer;

/**
 * 视频留言被点赞
 */
public class NoticeBodyVideoCommentPraise extends NoticeBody {

    public NoticeBodyVideoCommentPraise() {
        noticeType = "#VDN#$VideoCommentPraise$";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    /** 由 getXml 打包的内容读回，失败返回 null */
    public static NoticeBodyVideoCommentPraise parse(String content) {
        NoticeBodyVideoCommentPraise body = AppContainer.getInstance().getNetworkPackable().unpack(content, NoticeBodyVideoCommentPraise.class);
        if (body != null) body.noticeType = "#VDN#$VideoCommentPraise$";
        return body;
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        return "[留言点赞]";
    }

    @Override
    public String getNotifyContentText(Context context) {
        return getNoticeMainRemark(context);
    }
}
