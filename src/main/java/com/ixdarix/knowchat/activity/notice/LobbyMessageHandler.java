/*
 * Rebuilds the lobby list on message 100: closes an open item popup, reloads stored notices, moves
 * one account's entry to the front, subscribes to those users and shows the list.
 */
package com.ixdarix.knowchat.activity.notice;

import android.os.Handler;
import android.os.Message;

import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.notice.NoticeItem;

import java.util.List;

class LobbyMessageHandler implements Handler.Callback {
    final NoticeLobbyFragment fragment;

    LobbyMessageHandler(NoticeLobbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100) {
            if (this.fragment.itemPopup != null && this.fragment.itemPopup.isShowing())
                this.fragment.itemPopup.dismiss();
            List<NoticeItem> lobbyList = this.fragment.noticeDao.getNotices();
            // 官方团队永远排在第一位
            for (int i = 0; i < lobbyList.size(); i++) {
                // Example: [a, b, X, c] becomes [X, a, b, X, c] after the add, then the copy at i
                // + 1 is removed, leaving [X, a, b, c].
                if (lobbyList.get(i).accountId.equals("0000001000")) {
                    lobbyList.add(0, lobbyList.get(i));
                    if (lobbyList.get(i + 1) != null) lobbyList.remove(i + 1);
                }
            }
            this.fragment.subscribeUsers(lobbyList);
            this.fragment.adapter.setNewData(lobbyList);
            // The empty view is set only when the meet entry is hidden.
            if (!UserManager.isMeetVisible()) this.fragment.adapter.setEmptyView(this.fragment.emptyView);
        }
        return true;
    }
}
