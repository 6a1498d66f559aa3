/*
 * Handles a tap on a complaint image's remove button. It reads the row's current position, hands
 * that position and its AlbumImageBean to the adapter listener's onImageRemoved, then reports the
 * click to SensorsDataAutoTrackHelper.
 */
package com.ixdarix.knowchat.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.bean.AlbumImageBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点图片右上角：移除该图
 */
class ComplainImageRemoveClickListener implements View.OnClickListener {

    final ComplainImageAdapter imageAdapter;
    final BaseViewHolder holder;

    ComplainImageRemoveClickListener(ComplainImageAdapter adapter, BaseViewHolder holder) {
        this.imageAdapter = adapter;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // getAdapterPosition is -1 (RecyclerView.NO_POSITION) while the row is unbound or being
        // removed, and the guard also skips positions past the list end and a missing listener.
        if (imageAdapter.listener != null && position >= 0 && position < imageAdapter.getData().size()) {
            AlbumImageBean bean = imageAdapter.getData().get(position);
            imageAdapter.listener.onImageRemoved(position, bean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
