/*
 * Permission callback that goes on with the video chat using its coupon pack only when permission
 * was granted. On refusal it does nothing, unlike CameraPermissionDialogTask, which explains and
 * offers choices.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.ixdarix.knowchat.common.permission.BooleanCallback;
import com.ixdarix.knowchat.network.topack.GenerateCouponToPack;

class CameraPermissionTask extends BooleanCallback {
    final ProvideFragment fragment;
    final GenerateCouponToPack generateCouponPack;

    CameraPermissionTask(ProvideFragment fragment,GenerateCouponToPack generateCouponPack){
        this.fragment = fragment;
        this.generateCouponPack = generateCouponPack;
    }

    @Override
    public void onResult(boolean hasPermission) {
        if (hasPermission) {
            fragment.continueVideoChat(generateCouponPack);
        }
    }
}
