package com.ixdarix.knowchat.common.manager;

import androidx.fragment.app.FragmentManager;

/**
 * 大厅公告弹窗：服务器没有下发公告时不显示，直接继续后续任务
 */
public class NoticeDialogManager {

    private final FragmentManager fragmentManager;

    public NoticeDialogManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public boolean isShowing() {
        return fragmentManager.findFragmentByTag("NoticeDialog") != null;
    }

    public void show() {
        PendingTaskQueue.postRefreshEvent();
    }
}
