/*
 * Click handler on a show-replies text view. It hides the view, asks the host's loadReply0 to load
 * replies using the host's authorId and that view, and reports a detail-page click with the loaded
 * detail's author id. A GONE view receives no clicks, so hiding it first prevents repeat taps
 * while loading.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.common.manager.EventTracker;

class ReplyToggleClickListener implements View.OnClickListener{
    /** 宿主 */
    final DynamicDetailActivity activity;
    /** View */
    final TextView textView;

    ReplyToggleClickListener(DynamicDetailActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        textView.setVisibility(View.GONE);
        activity.loadReply0(activity.authorId, textView);
        EventTracker.trackDetailPageClick("动态详情页", activity.dynamicDetail.authorId);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
