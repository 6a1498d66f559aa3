/*
 * Runs the in-call message and gift strip. It binds a RecyclerView to the notices list through
 * NoticeInVideoCallAdapter, sends typed text to the peer, and opens the gift dialog for the peer.
 * The constructor subscribes to EventBus, so the owning fragment must call release when its view
 * goes, or the object keeps receiving events. Incoming events are filtered to this peer and are
 * either appended or updated in place.
 */
package com.zalravan.common;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdarix.knowchat.activity.gift.GiftDialog;
import com.ixdarix.knowchat.activity.notice.NoticeSender;
import com.ixdarix.knowchat.entity.notice.NoticeBodyGiftNotice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonNoticeCall;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.event.MessageEvent;
import com.ixdarix.plp.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话中的消息与礼物（视频与语音通话界面共用）：与对方往来的通话消息、收到的礼物列在 NoticeInVideoCallAdapter 中；
 * 输入框发送通话消息，礼物按钮打开礼物面板（赠送方付费）
 */
public class CallNotices {

    final Fragment fragment;
    final String peerId;
    final String peerNickName;
    final String peerIconImage;
    /**
     * Shared with the adapter; onMessageEvent reads this list and replaces entries in it directly.
     */
    final List<NoticeDetail> notices = new ArrayList<>();
    final NoticeInVideoCallAdapter adapter;
    final RecyclerView listView;
    final EditText messageInput;

    CallNotices(Fragment fragment, View root, String peerId, String peerNickName, String peerIconImage, String giftSource, String callId) {
        this.fragment = fragment;
        this.peerId = peerId;
        this.peerNickName = peerNickName;
        this.peerIconImage = peerIconImage;
        adapter = new NoticeInVideoCallAdapter(root.getContext(), notices);
        listView = root.findViewById(R.id.rvCallingNotices);
        listView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        listView.setAdapter(adapter);
        messageInput = root.findViewById(R.id.etCallingMessage);
        root.findViewById(R.id.tvCallingSend).setOnClickListener(v -> send());
        root.findViewById(R.id.tvCallingGift).setOnClickListener(v -> GiftDialog.newInstance(true, peerId, peerNickName, peerIconImage,
                giftSource, callId).showLoss(fragment.getChildFragmentManager(), "gift"));
        EventBus.getDefault().register(this);
    }

    void send() {
        NoticeBodyPersonNoticeCall body = new NoticeBodyPersonNoticeCall();
        // Input of only whitespace trims to empty and nothing is sent; the field is cleared only
        // after a send.
        body.normalText = messageInput.getText().toString().trim();
        if (body.normalText.length() > 0) {
            new NoticeSender(peerId, peerNickName, peerIconImage).sendNoticeCall(body);
            messageInput.setText("");
        }
    }

    /** 对方发来的通话消息与礼物（新消息），本方发给对方的通话消息（发送状态变化） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        NoticeDetail notice = event.notice;
        boolean callText = notice.body instanceof NoticeBodyPersonNoticeCall;
        // Type 1 keeps call texts and gifts sent by the peer; type 2 keeps only call texts
        // addressed to the peer.
        if (event.type == 1 && peerId.equals(notice.sender) && (callText || notice.body instanceof NoticeBodyGiftNotice)
                || event.type == 2 && peerId.equals(notice.picker) && callText) {
            // A notice equal to one already listed, such as a status change of a sent message,
            // replaces it and redraws that row. Otherwise it is appended and the list scrolls to
            // the last index.
            int index = notices.indexOf(notice);
            if (index < 0) {
                adapter.addData(notice);
                listView.scrollToPosition(notices.size() - 1);
            } else {
                notices.set(index, notice);
                adapter.notifyItemChanged(index);
            }
        }
    }

    void release() {
        EventBus.getDefault().unregister(this);
    }
}
