/*
 * A queued task tied to an Activity, with default priority CODE_8. If the activity is null or
 * finishing, the task posts a refresh event so the queue moves on. Otherwise it runs `runTask` at
 * once, or after a delay runs `onTick` on the main thread. `onTick` runs only if the activity is
 * still alive, and a refresh is posted if it is not.
 */
package com.ixdarix.knowchat.common.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixdarix.knowchat.common.manager.PendingTaskQueue;
import com.ixdarix.knowchat.common.queue.QueueItem;

/**
 * 依附界面的任务：界面已关闭时跳过并继续下一条；有间隔时间的任务在间隔后执行 onTick
 */
public abstract class ActivityTask implements QueueItem {

    protected final Activity activity;

    public ActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        if (activity == null || activity.isFinishing()) {
            PendingTaskQueue.postRefreshEvent();
            return;
        }
        if (getIntervalSeconds() > 0) {
            // The `1000L` multiplier forces long arithmetic, so 3 seconds becomes 3000 ms.
            // `getIntervalSeconds` is read twice, so it should return the same value each time.
            new Handler(Looper.getMainLooper()).postDelayed(this::tick, getIntervalSeconds() * 1000L);
        } else {
            runTask();
        }
    }

    private void tick() {
        // The activity may finish during the delay, so it is checked again before `onTick` runs.
        if (!activity.isFinishing()) {
            onTick();
        } else {
            PendingTaskQueue.postRefreshEvent();
        }
    }

    /**
     * 立即执行的任务内容
     */
    public void runTask() {
    }

    /**
     * 间隔时间到达后执行的内容
     */
    public void onTick() {
    }

    /**
     * 间隔秒数，0 表示立即执行 runTask
     */
    public int getIntervalSeconds() {
        return 0;
    }

    @Override
    public int getPriority() {
        return PendingTaskQueue.CODE_8;
    }
}
