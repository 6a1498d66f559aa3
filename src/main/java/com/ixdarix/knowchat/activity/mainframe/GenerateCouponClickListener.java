/*
 * Click handler that starts the video-chat flow with the coupon pack captured at construction,
 * then logs the click to tracking.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.network.topack.GenerateCouponToPack;

class GenerateCouponClickListener implements View.OnClickListener {
    final ProvideFragment fragment;
    final GenerateCouponToPack generateCouponPack;

    GenerateCouponClickListener(ProvideFragment fragment,GenerateCouponToPack generateCouponPack){
        this.fragment = fragment;
        this.generateCouponPack = generateCouponPack;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        fragment.startVideoChat(generateCouponPack);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
