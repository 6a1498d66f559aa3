/*
 * Handles a click on a CustomizeAdapter card. It stores a next-level access label in preferences,
 * then, unless ClickUtils flags the tap as a fast repeat, passes the holder's layout position and
 * the adapter's selectedIndex to the listener's onAlbumClick.
 */
package com.ixdarix.knowchat.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.utils.ClickUtils;

class CustomizeChatClickListener implements View.OnClickListener {
    final CustomizeAdapter adapter;
    final BaseViewHolder holder;

    CustomizeChatClickListener(CustomizeAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
            // The label is written before the fast-click check, so a suppressed repeat tap still
            // overwrites it.
            PreferenceHelper.putString("Call_Access_Next_Level","聊场卡片(聊过的人)");
            if (!ClickUtils.isFastClick()) {
                if (null != adapter.listener) {
                    // selectedIndex is updated by CustomizeScrollListener as the inner list
                    // scrolls.
                    adapter.listener.onAlbumClick(holder.getLayoutPosition(), adapter.selectedIndex);
                }
            }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
