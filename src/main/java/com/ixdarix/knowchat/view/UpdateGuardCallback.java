/*
 * Login-guard callback for UpdateDialog: once the guard passes, it starts downloading the install
 * package from the dialog's apkUrl.
 */
package com.ixdarix.knowchat.view;

import android.content.Context;

import com.ixdarix.knowchat.activity.guard.GuardUtils;
import com.ixdarix.knowchat.utils.AppUpdateHelper;

/**
 * 非强制升级确认后：已登录时开始下载安装包
 */
class UpdateGuardCallback implements GuardUtils.LoginGuardCallback {
    final UpdateDialog dialog;

    UpdateGuardCallback(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGuardPassed(Context context) {
        AppUpdateHelper.downloadApk(context, dialog.apkUrl);
    }
}
