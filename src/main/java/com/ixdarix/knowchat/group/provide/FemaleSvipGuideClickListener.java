/*
 * Click handler for the SVIP guide: it dismisses the dialog first, then opens
 * SVipPayPackageDialogActivity from the dialog's activity with source 9.
 */
package com.ixdarix.knowchat.group.provide;

import android.view.View;

import com.ixdarix.knowchat.group.vip.SVipPayPackageDialogActivity;

/**
 * SVIP 引导：关闭弹窗并打开 SVIP 开通页
 */
class FemaleSvipGuideClickListener implements View.OnClickListener {
    final FemaleGuideDialogFragment dialog;

    FemaleSvipGuideClickListener(FemaleGuideDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SVipPayPackageDialogActivity.start(dialog.getActivity(), 9);
    }
}
