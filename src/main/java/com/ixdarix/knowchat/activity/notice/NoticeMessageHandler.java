/*
 * Applies list updates to the person chat screen, switching on msg.what. The codes cover a page of
 * older notices, a single notice merged at its sorted place, a sent or updated notice, a status
 * change, a removal, a full reset, and playing the next queued gift. The list branches edit
 * activity.notices and then refresh the adapter, so the data and the rows shown stay in step. Gift
 * effects wait in activity.giftNotices and play one at a time; GiftPlayCallback posts 105 again to
 * move on.
 */
package com.ixdarix.knowchat.activity.notice;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixdarix.knowchat.activity.gift.GiftLoadingDialog;
import com.ixdarix.knowchat.activity.gift.GiftManager;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.notice.NoticeBodyGiftNotice;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 消息处理类
 */

class NoticeMessageHandler implements Handler.Callback {

    final NoticePersonActivity activity;

    NoticeMessageHandler(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 100) {
            activity.refreshLayout.setRefreshing(false);
            //noinspection unchecked
            ArrayList<NoticeDetail> oldData = (ArrayList<NoticeDetail>) msg.obj;
            // Pull-to-refresh stays enabled only when a full page came back. With pageSize 20, a
            // page of 12 disables it.
            activity.refreshLayout.setEnabled(oldData.size() >= activity.pageSize);
            if (oldData.size() > 0) {
                activity.notices.addAll(0, oldData);
                activity.adapter.refresh();
                // Keeps the rows the user was viewing in place. If rows already existed, it
                // scrolls to index oldData.size(), the first of them; 15 loaded onto 30 existing
                // scrolls to 15. If the list was empty, it scrolls to the last loaded row.
                if (activity.notices.size() > oldData.size()) {
                    activity.recyclerView.scrollToPosition(oldData.size());
                } else {
                    activity.recyclerView.scrollToPosition(oldData.size() - 1);
                }
            }
        } else if (msg.what == 101) {
            NoticeDetail notice = (NoticeDetail) msg.obj;
            if (activity.notices.size() == 0) {
                activity.adapter.updatePartner(notice.sender, notice.iconImage);
                activity.notices.add(notice);
                Collections.sort(activity.notices);
                activity.adapter.refresh();
            } else {
                // On a non-empty list, a notice is added only when its time compares at or after
                // the first row. An older notice is left out.
                if (TimeUtils.compare(notice.time, activity.notices.get(0).time) >= 0) {
                    activity.adapter.updatePartner(notice.sender, notice.iconImage);
                    activity.notices.add(notice);
                    Collections.sort(activity.notices);
                    activity.adapter.refresh();
                }
            }
            // If the user sits more than one row above the new notice, only the alert is shown.
            // Otherwise the list jumps, then smooth-scrolls, to the end. A notice that was not
            // added gives indexOf -1, so the list still scrolls to the end.
            if (activity.layoutManager.findLastVisibleItemPosition() < activity.notices.indexOf(notice) - 1) {
                activity.newMsgAlert.setVisibility(View.VISIBLE);
            } else {
                activity.newMsgAlert.setVisibility(View.GONE);
                activity.recyclerView.scrollToPosition(activity.notices.size() - 1);
                activity.recyclerView.smoothScrollToPosition(activity.notices.size() - 1);
            }

            if (UserManager.needRelationCheck()) {
                activity.loadRelationStatus();
            }
        } else if (msg.what == 102) {
            NoticeDetail notice = (NoticeDetail) msg.obj;
            // A notice already in the list is redrawn in place, with the list passed as the change
            // payload. An unknown notice is added, sorted and scrolled to.
            if (activity.notices.contains(notice)) {
                activity.adapter.notifyItemChanged(activity.notices.indexOf(notice), activity.notices);
            } else {
                activity.notices.add(notice);
                Collections.sort(activity.notices);
                activity.adapter.refresh();
                activity.newMsgAlert.setVisibility(View.GONE);
                activity.recyclerView.smoothScrollToPosition(activity.notices.size() - 1);
            }

            // A gift effect is queued only for a "success" notice whose gift source is "Message",
            // and only while the activity is resumed. Queuing it also posts 105.
            if (notice.body instanceof NoticeBodyGiftNotice &&
                    "success".equals(notice.status)) {
                NoticeBodyGiftNotice giftNotice = (NoticeBodyGiftNotice) notice.body;
                if ("Message".equals(giftNotice.giftSourceType) && activity.resumed) {
                    activity.giftNotices.add(giftNotice);
                    activity.handler.sendEmptyMessage(105);
                }
            }
        } else if (msg.what == 103) {
            // 消息状态发生变更
            NoticeDetail notice = (NoticeDetail) msg.obj;
            if (activity.notices.contains(notice)) {
                activity.notices.remove(notice);
            }
            // Removing and then re-adding replaces the stored copy with the new object, and
            // sorting puts it back in order. This relies on equals matching the old and new
            // copies.
            activity.notices.add(notice);
            Collections.sort(activity.notices);
            activity.adapter.refresh();
        } else if (msg.what == 107) {
            // 消息移除
            NoticeDetail notice = (NoticeDetail) msg.obj;
            if (activity.notices.contains(notice)) {
                activity.notices.remove(notice);
            }
            Collections.sort(activity.notices);
            activity.adapter.refresh();
        } else if (msg.what == 104) {
            // Resets paging to its start state: no last message id, page size 20, hasMore true,
            // alert hidden, list empty and pull-to-refresh off.
            activity.refreshLayout.setEnabled(false);
            activity.lastMessageId = null;
            activity.pageSize = 20;
            activity.hasMore = true;
            activity.newMsgAlert.setVisibility(View.GONE);
            activity.notices.clear();
            activity.adapter.refresh();
        } else if (msg.what == 105 && activity.giftNotices.size() > 0) {
            if (activity.giftLoadingDialog == null) {
                activity.giftLoadingDialog = new GiftLoadingDialog(activity.context);
            }
            if (!activity.giftLoadingDialog.isPlaying()) {
                NoticeBodyGiftNotice giftNotice = activity.giftNotices.remove(0);
                activity.giftLoadingDialog.play(
                        GiftManager.getInstance().getGiftMap().get(giftNotice.giftID).effectUrl,
                        new GiftPlayCallback(this));
            }
        }

        // Every message is reported as handled, including codes matched by no branch.
        return true;
    }

}
