/*
 * Shows the same list screen as the video notices, but for its own account and title and with its
 * own row text.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.notice.NoticeBodyDynamicComment;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;

/**
 * 动态消息（点赞、评论，帐号 0000001003）：与视频消息同样列出本帐号的消息
 */
public class NoticeDynamicActivity extends NoticeVideoActivity {

    @Override
    String accountId() {
        return "0000001003";
    }

    @Override
    int titleRes() {
        return R.string.kc_notice_dynamic_title;
    }

    /** 提示里已有点赞或评论人的昵称；评论带上内容 */
    @Override
    String rowText(NoticeDetail detail) {
        // Unlike the video rows, no nickname is prefixed here; a missing body gives an empty row,
        // and comment bodies append their text after a space.
        String text = detail.body == null ? "" : detail.body.getNoticeMainRemark(this);
        if (detail.body instanceof NoticeBodyDynamicComment) {
            text += " " + ((NoticeBodyDynamicComment) detail.body).commentText;
        }
        return text;
    }
}
