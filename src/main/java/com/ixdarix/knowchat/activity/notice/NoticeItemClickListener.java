/*
 * Opens the screen for a tapped conversation row in the lobby list. The row's account id picks the
 * target. Ids whose parsed value is at least 10000 open a person chat. A fixed set of id strings
 * each open their own activity.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.utils.NumberUtils;

/**
 * 消息栏目点击事件
 */

class NoticeItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final NoticeLobbyFragment fragment;

    NoticeItemClickListener(NoticeLobbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NoticeItem data = (NoticeItem) adapter.getItem(position);
        // If no item sits at the position, the click opens nothing.
        if (data == null) {
            return;
        }

        // The same id is parsed as a number and compared as a string below, so the string branches
        // need the exact text, leading zeros included.
        String noticeId = data.accountId;
        // The numeric check runs first. An id below the threshold that matches none of the listed
        // strings opens nothing.
        if (NumberUtils.parseLong(noticeId) >= 10000L) {
            // 对方会员的消息
            NoticePersonActivity
                    .startFromNoticeList(fragment.context, "消息列表", noticeId, data.nickname, data.avatarUrl, "消息列表", "Yes");
        } else if ("0000001000".equals(noticeId)) {
            // 知聊团队 会员id=0000001000
            fragment.startActivity(new Intent(fragment.context, NoticeKnowTeamActivity.class));
        } else if ("0000001001".equals(noticeId)) {
            // 收入提醒
            fragment.startActivity(new Intent(fragment.context, NoticeIncomeActivity.class));
        } else if ("0000001002".equals(noticeId)) {
            // 知聊提醒
            fragment.startActivity(new Intent(fragment.context, NoticeKnowRemindActivity.class));
        } else if ("0000001003".equals(noticeId)) {
            // 关注动态
            fragment.startActivity(new Intent(fragment.context, NoticeDynamicActivity.class));
        } else if ("0000001004".equals(noticeId)) {
            // 视频动态
            fragment.startActivity(new Intent(fragment.context, NoticeVideoActivity.class));
        }
    }

}
