/*
 * Button handler on the permission explanation dialog. It sends the user to the storage or phone
 * permission request on FastLoginFragment and passes along the login type, so the chosen login can
 * resume once the permission result arrives.
 */
package com.ixdarix.knowchat.group.login.main;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 权限说明框的“去开启”：permissionType 0 申请存储权限，1 申请电话权限；type 为要继续的登录方式
 */
class PermissionDialogListener implements View.OnClickListener {
    final FastLoginFragment fragment;
    final int permissionType;
    final int type;

    PermissionDialogListener(FastLoginFragment fragment, int permissionType, int type) {
        this.fragment = fragment;
        this.permissionType = permissionType;
        this.type = type;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Any permissionType other than 0 goes to the phone permission request, not only 1.
        if (permissionType == 0) {
            FastLoginFragment.requestStoragePermission(fragment, type);
        } else {
            FastLoginFragment.requestPhonePermission(fragment, type);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
