package com.ixdarix.knowchat.event;

import com.ixdarix.knowchat.entity.notice.NoticeDetail;

/**
 * 收到或更新了一条消息（EventBus 同步投递）。type：1 新消息，2 状态更新，3 撤回，4-7 其他列表变化。
 * notice 与 data 为同一条消息；订阅者处理后置 handled，投递方据此决定是否还要发通知
 */
public class MessageEvent {
    public final int type;
    public final NoticeDetail notice;
    public final NoticeDetail data;
    public boolean handled;

    public MessageEvent(int type, NoticeDetail notice) {
        this.type = type;
        this.notice = notice;
        this.data = notice;
    }
}
