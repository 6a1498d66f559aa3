/*
 * Header view for the meet entry. It inflates its layout into this frame and is updated only
 * through setters. setCount formats the number into a string resource, and setHeadUrl loads the
 * avatar with Glide or hides it. The hint setter picks the hint's visibility and text from the
 * RoomHeaderView state constants.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 消息列表顶部的“遇见”入口：遇见人数、房主头像与提示
 */
public class MeetHeadView extends FrameLayout {

    private final TextView countView;
    private final TextView hintView;
    private final ImageView headView;

    public MeetHeadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.notice_meet_head_view, this, true);
        countView = findViewById(R.id.tv_meet_count);
        hintView = findViewById(R.id.tv_meet_hint);
        headView = findViewById(R.id.iv_meet_head);
    }

    public void setCount(int count) {
        countView.setText(getContext().getString(R.string.kc_notice_meet_count, count));
    }

    public void setHeadUrl(String url) {
        // An empty URL hides the image instead of loading one. A later non-empty URL makes it
        // visible again.
        if (StringUtils.isEmpty(url)) {
            headView.setVisibility(View.GONE);
        } else {
            headView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(url).into(headView);
        }
    }

    /** 提示状态，见 RoomHeaderView */
    public void setHeudHintContent(String state) {
        // Only the defaulthide state hides the hint. Only the jump state shows the room-open text,
        // and every other state shows the no-room text.
        hintView.setVisibility(RoomHeaderView.HEDER_VIEW_VISIBILITY_STATE_defaulthide.equals(state) ? View.GONE : View.VISIBLE);
        hintView.setText(RoomHeaderView.HEDER_VIEW_VISIBILITY_STATE_jump.equals(state)
                ? R.string.kc_notice_meet_room_open : R.string.kc_notice_meet_room_none);
    }
}
