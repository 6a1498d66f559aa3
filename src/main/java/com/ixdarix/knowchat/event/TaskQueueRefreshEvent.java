/*
 * Immutable refresh event. The no-argument constructor sets showDialog to true, so only an
 * explicit false stops the dialog.
 */
package com.ixdarix.knowchat.event;

/**
 * 刷新首页：showDialog 为 false 时刷新后不弹出待显示的对话框
 */
public class TaskQueueRefreshEvent {
    private final boolean showDialog;

    public TaskQueueRefreshEvent() {
        this(true);
    }

    public TaskQueueRefreshEvent(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public boolean isShowDialog() {
        return showDialog;
    }
}
