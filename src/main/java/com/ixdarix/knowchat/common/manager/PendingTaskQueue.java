/*
 * Runs queued items one at a time on the main thread. enqueue adds items and calls startNext,
 * which posts a PendingTaskRunnable; that runnable sorts the list and executes the front item. The
 * running flag stays true after an item starts and is cleared only by markIdle or resume, so the
 * next item waits until then. pause blocks new starts without touching the list. Static helpers
 * report agreement acceptance to the server and post refresh events on the default EventBus.
 */
package com.ixdarix.knowchat.common.manager;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.ixdarix.knowchat.common.queue.QueueItem;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.event.TaskQueueRefreshEvent;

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
     * 暂停时不开始下一条任务
     */
    private boolean paused = false;
    /**
     * 第一条任务稍等片刻再执行，让启动时陆续返回的任务先入队，按优先级排序
     */
    private static final long FIRST_TASK_DELAY_MS = 500;
    /**
     * Makes only the very first run wait FIRST_TASK_DELAY_MS, so items enqueued within 500 ms of
     * the first start are sorted together before any of them runs; later runs are posted with no
     * delay.
     */
    private boolean started = false;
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
        // Starts nothing while an item is running, while paused, or when the list is empty.
        // running is set here rather than in the runnable, so a second call before the post fires
        // does not schedule a second run.
        if (!running && !paused && pendingItems.size() > 0) {
            LocalBroadcastSender.sendActionM();
            running = true;
            mainHandler.postDelayed(new PendingTaskRunnable(this), started ? 0 : FIRST_TASK_DELAY_MS);
            started = true;
        }
    }

    public void sortPending() {
        Collections.sort(pendingItems, new PendingTaskComparator(this));
    }

    /**
     * Clears only running and does not start the next item; startNext must follow it, whereas
     * resume does both.
     */
    public void markIdle() {
        running = false;
    }

    /**
     * 暂停：正在显示的任务结束后不再继续
     */
    public void pause() {
        paused = true;
    }

    /**
     * 上一条任务已结束，继续处理下一条
     */
    public void resume() {
        paused = false;
        running = false;
        startNext();
    }

    /**
     * 清理。
     */
    public void clearAll() {
        // The running and paused flags keep their values, so if a posted run is removed here
        // before it fires, running stays true until markIdle or resume is called.
        pendingItems.clear();
        // 清除所有未执行的 Runnable 和 Message
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 用户同意更新后的协议：告知服务器，并继续处理后续任务。
     */
    public static void onAgreementAccepted() {
        // The request has no success listener and sends errors to an empty listener. The refresh
        // event is posted right after the request is queued, without waiting for the reply.
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, ServiceUrls.get("AgreementAccept"),
                null, new EmptyVolleyErrorListener());
        request.setBody("<?xml version=\"1.0\" encoding=\"utf-8\" ?><AgreementAcceptOnPack><MemberID>"
                + UserManager.getMemberId() + "</MemberID></AgreementAcceptOnPack>");
        RequestManager.getInstance().add(request);
        postRefreshEvent();
    }

    /**
     * 发送刷新事件，触发界面刷新操作。
     */
    public static void postRefreshEvent() {
        final EventBus eventBus = EventBus.getDefault();
        final TaskQueueRefreshEvent refreshEvent = new TaskQueueRefreshEvent();
        eventBus.post(refreshEvent);
    }

    /**
     * 发送刷新事件（参数为 false）。
     */
    public static void postRefreshEventWithFlag() {
        final EventBus eventBus = EventBus.getDefault();
        final TaskQueueRefreshEvent refreshEvent = new TaskQueueRefreshEvent(false);
        eventBus.post(refreshEvent);
    }

}
