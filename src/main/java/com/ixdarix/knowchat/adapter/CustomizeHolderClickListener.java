/*
 * Turns a click on a CustomizeAdapter row into onModuleClick on the adapter's listener. Taps that
 * ClickUtils flags as too fast, or that arrive while no listener is set, are dropped, but every
 * tap is still reported to the tracker.
 */
package com.ixdarix.knowchat.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.utils.ClickUtils;

class CustomizeHolderClickListener implements View.OnClickListener {
    final CustomizeAdapter adapter;
    final BaseViewHolder holder;

    CustomizeHolderClickListener(CustomizeAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(!ClickUtils.isFastClick()) {
            if (null != adapter.listener) {
                // getLayoutPosition is read at click time, so it gives the row's current place in
                // the list rather than its place when this listener was created.
                adapter.listener.onModuleClick(holder.getLayoutPosition());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
