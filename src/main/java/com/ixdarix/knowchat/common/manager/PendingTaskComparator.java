/*
 * Orders QueueItem objects by ascending getPriority value, so lower numbers come first.
 */
package com.ixdarix.knowchat.common.manager;

import com.ixdarix.knowchat.common.queue.QueueItem;

import java.util.Comparator;

/**
 * 按优先级升序：CODE_0 最先，CODE_8 最后；优先级相同的保持加入顺序
 */
class PendingTaskComparator implements Comparator<QueueItem> {

    final PendingTaskQueue queue;

    PendingTaskComparator(PendingTaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public int compare(QueueItem first, QueueItem second) {
        // Integer.compare avoids the overflow that subtracting two priorities could cause.
        return Integer.compare(first.getPriority(), second.getPriority());
    }
}
