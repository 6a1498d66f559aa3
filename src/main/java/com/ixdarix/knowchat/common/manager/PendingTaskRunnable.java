/*
 * Serves one queue: when the main handler runs it, it sorts the pending items, then removes and
 * executes the front one; it never resets the queue's running flag.
 */
package com.ixdarix.knowchat.common.manager;

import com.ixdarix.knowchat.common.queue.QueueItem;

class PendingTaskRunnable implements Runnable {

    final PendingTaskQueue queue;

    PendingTaskRunnable(PendingTaskQueue pendingTaskQueue) {
        queue = pendingTaskQueue;
    }

    @Override
    public void run() {
        if (queue.pendingItems != null && queue.pendingItems.size() > 0) {
            // 根据优先级排序
            queue.sortPending();
            // 取最前面的一条并将其移出队列
            QueueItem currentItem = queue.pendingItems.remove(0);
            // 执行该任务
            currentItem.execute();
        }
    }
}
