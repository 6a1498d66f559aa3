/*
 * Handles taps, retry taps and long presses on chat rows. Each row is found by adapter position in
 * activity.notices. A tap opens a screen chosen by the body type. Retry resends the row. A long
 * press removes the row and tells the unread counter what the last notice now is.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.Intent;
import android.view.View;

import com.ixdarix.knowchat.activity.person.pickimage.PictureBrowseActivity;
import com.ixdarix.knowchat.entity.notice.NoticeBodyFooter;
import com.ixdarix.knowchat.entity.notice.NoticeBodyImage;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonLocation;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.group.person.PersonHomeActivity;

import java.util.ArrayList;

class NoticeItemActionListener implements NoticeAdapter.OnItemActionListener {

    final NoticePersonActivity activity;

    NoticeItemActionListener(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        NoticeDetail notice = activity.notices.get(position);
        if (notice.body instanceof NoticeBodyImage) {
            NoticeBodyImage image = (NoticeBodyImage) notice.body;
            // The picture browser takes a list, so the single big image is wrapped in a one-item
            // list and opened at index 0.
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(image.normalBigImageUrl);
            Intent enterIntent = new Intent(activity.context, PictureBrowseActivity.class);
            enterIntent.putExtra("imageIndex", 0);
            enterIntent.putExtra("enterType", PictureBrowseActivity.EnterType.Notice);
            enterIntent.putStringArrayListExtra("imageUrls", imageUrls);
            activity.startActivity(enterIntent);
        } else if (notice.body instanceof NoticeBodyPersonLocation) {
            NoticeBodyPersonLocation location = (NoticeBodyPersonLocation) notice.body;
            MapLocationPickActivity.start(activity.context, location);
        } else if (notice.body instanceof NoticeBodyFooter) {
            // 进入对方的会员主页
            PersonHomeActivity.start(activity.context, activity.memberId);
        }
    }

    @Override
    public void onRetryClick(View itemView, int position) {
        // Resends the same detail object that sits at that position.
        activity.messageSender.send(activity.notices.get(position));
    }

    @Override
    public void onItemLongClick(View itemView, int position) {
        NoticeDetail notice = activity.notices.get(position);
        if (activity.notices.size() == 1) {
            activity.notices.remove(notice);
            activity.adapter.refresh();
            activity.unreadCounter.updateLastNotice(activity.memberId, notice, null);
        } else {
            if (activity.notices.get(activity.notices.size() - 1).equals(notice)) {
                activity.notices.remove(notice);
                activity.adapter.refresh();
                NoticeDetail last = activity.notices.get(activity.notices.size() - 1);
                activity.unreadCounter.updateLastNotice(activity.memberId, notice, last);
            } else {
                activity.notices.remove(notice);
                activity.adapter.refresh();
                activity.unreadCounter.deleteDetail(notice);
            }
        }
    }

}
