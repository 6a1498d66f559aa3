package com.ixdarix.knowchat.common.manager;

import android.os.Handler;
import android.os.Looper;

import com.ixdarix.knowchat.common.queue.QueueItem;
import com.ixdarix.knowchat.event.RefreshEvent2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息处理管理器，按顺序逐条处理待处理任务。
 */
public class PendingTaskQueue {

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;

    /**
     * 主线程
     */
    private Handler mainHandler;

    public boolean isRunning() {
        return running;
    }

    /**
     * 当前是否有任务在处理中
     */
    private boolean running = false;
    /**
     * 待处理消息列表。
     */
    ArrayList<QueueItem> pendingItems = new ArrayList<>();

    public PendingTaskQueue() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void enqueueAll(List<QueueItem> queueItems) {
        if (queueItems == null) {
            return;
        }
        pendingItems.addAll(queueItems);
        startNext();
    }

    public void enqueue(QueueItem queueItem) {
        if (queueItem == null) {
            return;
        }
        pendingItems.add(queueItem);
        startNext();
    }

    public void startNext() {
        if (!running && pendingItems.size() > 0) {
            LocalBroadcastSender.sendActionM();
            running = true;
            mainHandler.post(new PendingTaskRunnable(this));
        }
    }

    public void sortPending() {
        Collections.sort(pendingItems, new PendingTaskComparator(this));
    }

    public void markIdle() {
        running = false;
    }

    /**
     * 清理。
     */
    public void clearAll() {
        pendingItems.clear();
        // 清除所有未执行的 Runnable 和 Message
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 发送刷新事件，触发界面刷新操作。
     */
    public static void postRefreshEvent() {
        final EventBus eventBus = EventBus.a();
        final RefreshEvent2 refreshEvent = new RefreshEvent2();
        eventBus.d(refreshEvent);
    }

    /**
     * 发送刷新事件（参数为 false）。
     */
    public static void postRefreshEventWithFlag() {
        final EventBus eventBus = EventBus.a();
        final RefreshEvent2 refreshEvent = new RefreshEvent2(false);
        eventBus.d(refreshEvent);
    }

}
