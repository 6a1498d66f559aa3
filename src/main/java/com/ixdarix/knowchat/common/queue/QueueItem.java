package com.ixdarix.knowchat.common.queue;

/**
 * 待处理队列中的一条任务：优先级数值越小越先执行
 */
public interface QueueItem {

    /**
     * 执行任务
     */
    void execute();

    /**
     * 优先级，取值 PendingTaskQueue.CODE_0 到 CODE_8
     */
    int getPriority();
}
