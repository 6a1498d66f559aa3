/*
 * Click handler that opens the picture view for all of a dynamic's pictures through
 * HomeDynamicAdapter.showPictures.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.utils.ClickUtils;

class DynamicClickListener implements View.OnClickListener {
    final HomeDynamicAdapter adapter;
    final Dynamic userDynamic;

    DynamicClickListener(HomeDynamicAdapter adapter, Dynamic dynamic) {
        this.adapter = adapter;
        this.userDynamic = dynamic;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Taps that ClickUtils rates as too fast are dropped, so one tap opens one viewer; the
        // click is still tracked.
        if (!ClickUtils.isFastClick()) {
            this.adapter.showPictures(this.userDynamic.pictures);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
