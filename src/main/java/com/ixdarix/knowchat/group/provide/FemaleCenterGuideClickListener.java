/*
 * Click handler for the benefits guide: it dismisses the dialog first, then starts
 * HonorQueryWebviewActivity from the dialog's activity.
 */
package com.ixdarix.knowchat.group.provide;

import android.view.View;

import com.ixdarix.knowchat.activity.provide.HonorQueryWebviewActivity;

/**
 * 权益引导：关闭弹窗并打开女神权益页
 */
class FemaleCenterGuideClickListener implements View.OnClickListener {
    final FemaleGuideDialogFragment dialog;

    FemaleCenterGuideClickListener(FemaleGuideDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        HonorQueryWebviewActivity.start(dialog.getActivity());
    }
}
