/*
 * Wraps a received command notice for EventBus delivery. handle, dispatch and handleNotice all run
 * the same check. When the given type equals the audio-illegal constant, the body XML is re-posted
 * as an AudioIllegalEvent; any other type does nothing.
 */
package com.ixdarix.knowchat.event;

import android.content.Context;

import com.ixdarix.knowchat.entity.notice.Notice;

import org.greenrobot.eventbus.EventBus;

/**
 * 收到一条命令通知（noticeType 以 #CMD# 开头，EventBus 同步投递）。
 * 通话页先交给 handle 做共同的处理：语音违规通知转为 AudioIllegalEvent
 */
public class NoticeEvent {
    private static final String AUDIO_ILLEGAL = "#CMD#$AudioIllegal$";

    public final Notice notice;

    public NoticeEvent(Notice notice) {
        this.notice = notice;
    }

    public void handle(Context context, String noticeType, String bodyXml) {
        // The passed noticeType is compared, not notice.noticeType, so the caller decides which
        // type is checked.
        if (AUDIO_ILLEGAL.equals(noticeType)) {
            EventBus.getDefault().post(new AudioIllegalEvent(bodyXml));
        }
    }

    public void dispatch(Context context, String noticeType, String bodyXml) {
        handle(context, noticeType, bodyXml);
    }

    public void handleNotice(Context context, String noticeType, String bodyXml) {
        handle(context, noticeType, bodyXml);
    }
}
