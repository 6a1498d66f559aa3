/*
 * A queued task that shows a dialog, with priority left to subclasses. A null dialog, or one that
 * cannot be shown, posts a refresh so the queue still moves on.
 */
package com.ixdarix.knowchat.common.task;

import android.app.Dialog;

import com.ixdarix.knowchat.common.manager.PendingTaskQueue;
import com.ixdarix.knowchat.common.queue.QueueItem;

/**
 * 显示一个对话框的任务；对话框关闭时由对话框自己发出刷新事件，队列继续
 */
public abstract class DialogTask implements QueueItem {

    protected final Dialog dialog;

    public DialogTask(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void execute() {
        if (dialog == null) {
            PendingTaskQueue.postRefreshEvent();
            return;
        }
        try {
            // Showing a dialog for a window that has gone away throws a RuntimeException such as
            // BadTokenException, which is handled below.
            dialog.show();
        } catch (RuntimeException e) {
            // 界面已关闭，继续下一条
            PendingTaskQueue.postRefreshEvent();
        }
    }
}
