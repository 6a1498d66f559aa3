/*
 * Camera-permission callback. When the permission is granted it starts the video call with its
 * coupon pack. When it is refused it shows a dialog whose two buttons either continue the call
 * anyway or open app settings. Both button listeners reach the fragment and the pack through this
 * object.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.permission.BooleanCallback;
import com.ixdarix.knowchat.network.topack.GenerateCouponToPack;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

class CameraPermissionDialogTask extends BooleanCallback {
    final ProvideFragment fragment;
    final GenerateCouponToPack generateCouponPack;

    CameraPermissionDialogTask(ProvideFragment fragment, GenerateCouponToPack generateCouponPack){
        this.fragment = fragment;
        this.generateCouponPack = generateCouponPack;
    }

    @Override
    public void onResult(boolean permission) {
        if (permission) {
            fragment.startVideoCall(generateCouponPack);
        } else {
            CustomDialogBuilder cdb = new CustomDialogBuilder(fragment.context)
                    .init();
            // The message and both button labels come from string resources through the fragment,
            // so it must still be attached when this runs.
            cdb.setMessage((CharSequence) fragment.getString(R.string.kc_camera_permission_denied));
            cdb.setNegativeButton(fragment.getString(R.string.kc_continue_call), new CameraPermissionContinueListener(this));
            cdb.setPositiveButton(fragment.getString(R.string.kc_goto_set), new CameraPermissionSettingsListener(this));
            // The builder is told the dialog can't be cancelled, which leaves the two buttons as
            // the only way out.
            cdb.setCancelable(false);
            cdb.show();
        }
    }
}
