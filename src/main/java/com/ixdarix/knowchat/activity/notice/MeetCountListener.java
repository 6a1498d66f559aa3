/*
 * Success listener for the meet user-count query. It stores the number of returned meet members in
 * the shared NoticeCountManager, then shows the stored count in the fragment's header view.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.common.manager.NoticeCountManager;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.topack.notice.meet.MeetUserNumQueryToPack;

/**
 * 遇见的在线人数（MeetUserNumQueryOnPack）：记下并显示在消息页的遇见头部
 */
class MeetCountListener extends BaseNetworkListener<MeetUserNumQueryToPack> {
    final NoticeLobbyFragment fragment;

    MeetCountListener(NoticeLobbyFragment fragment, String requestCode) {
        super(MeetUserNumQueryToPack.class, requestCode);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MeetUserNumQueryToPack pack) {
        // The count is the size of the returned member list. The header then shows the value read
        // back from the manager.
        NoticeCountManager.getInstance().setMeetCount(pack.getMeetMembers().size());
        fragment.headerView.setCount(NoticeCountManager.getInstance().getMeetCount());
    }
}
