/*
 * A queue task that calls `show` on the given notice dialog manager. It reports priority CODE_4,
 * against the CODE_8 default that ActivityTask uses.
 */
package com.ixdarix.knowchat.common.task;

import com.ixdarix.knowchat.common.manager.NoticeDialogManager;
import com.ixdarix.knowchat.common.manager.PendingTaskQueue;
import com.ixdarix.knowchat.common.queue.QueueItem;

/**
 * 显示公告弹窗的任务
 */
public class NoticeDialogTask implements QueueItem {

    private final NoticeDialogManager manager;

    public NoticeDialogTask(NoticeDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void execute() {
        manager.show();
    }

    @Override
    public int getPriority() {
        return PendingTaskQueue.CODE_4;
    }
}
