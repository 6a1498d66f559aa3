/*
 * show runs the hall guide chain once per member: a gender guide, then a tab guide, then
 * PendingTaskQueue.postRefreshEvent to resume queued work. Each path ends in that post, whether
 * the guides are skipped or shown. Both dialogs share TAG, so isShowing detects either one.
 */
package com.ixdarix.knowchat.common.manager;

import androidx.fragment.app.FragmentManager;

import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.group.provide.BaseProvideDialogFragment;
import com.ixdarix.knowchat.group.provide.FemaleGuideDialogFragment;
import com.ixdarix.knowchat.group.provide.GuideTabDialogFragment;
import com.ixdarix.knowchat.group.provide.MaleGuideDialogFragment;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 大厅引导弹窗：每位会员第一次进入大厅时按性别弹出引导，再弹出标签引导；
 * 已看过的不再显示，直接继续后续任务
 */
public class NoticeDialogManager {

    private static final String TAG = "NoticeDialog";
    private static final String SHOWN_KEY = "ProvideGuideShown_";

    private final FragmentManager fragmentManager;

    public NoticeDialogManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public boolean isShowing() {
        return fragmentManager.findFragmentByTag(TAG) != null;
    }

    public void show() {
        // The key includes the member id, so another account on the same device sees the guide
        // again.
        String key = SHOWN_KEY + UserManager.getMemberId();
        // A DialogFragment cannot be shown after state is saved, so that case skips the guide
        // without setting the flag, and it can appear on a later call.
        if (StringUtils.isNotEmpty(PreferenceHelper.getString(key)) || fragmentManager.isStateSaved()) {
            PendingTaskQueue.postRefreshEvent();
            return;
        }
        // Marked before display, so a guide that is interrupted still counts as seen.
        PreferenceHelper.putString(key, "1");
        // Any gender other than exactly "Female", including none saved, gets the male guide.
        BaseProvideDialogFragment guide = "Female".equals(PreferenceHelper.getString(PreferenceKeys.gender))
                ? FemaleGuideDialogFragment.newInstance() : MaleGuideDialogFragment.newInstance();
        // 性别引导关闭后弹出标签引导，标签引导关闭后继续后续任务
        guide.setDismissListener(() -> {
            GuideTabDialogFragment tabGuide = GuideTabDialogFragment.newInstance();
            tabGuide.setDismissListener(PendingTaskQueue::postRefreshEvent);
            if (!fragmentManager.isStateSaved()) {
                tabGuide.show(fragmentManager, TAG);
            } else {
                PendingTaskQueue.postRefreshEvent();
            }
        });
        guide.show(fragmentManager, TAG);
    }
}
