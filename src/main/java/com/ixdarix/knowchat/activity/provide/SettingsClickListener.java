/*
 * Click handler that opens the system permission settings, using the context of the fragment held
 * by the owning camera permission consumer.
 */
package com.ixdarix.knowchat.activity.provide;

import android.view.View;

import com.ixdarix.knowchat.utils.system.VersionUtil;

class SettingsClickListener implements View.OnClickListener {
    final CameraPermissionConsumer owner;

    SettingsClickListener(CameraPermissionConsumer owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        VersionUtil.openPermissionSettings(owner.fragment.context);
    }
}
