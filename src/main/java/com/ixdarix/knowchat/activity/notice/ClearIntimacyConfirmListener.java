/*
 * Confirm button of the clear-intimacy dialog: asks the fragment to empty the member's intimacy,
 * then logs the click.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ClearIntimacyConfirmListener implements View.OnClickListener {
    final ClearIntimacyMenuCallback menu;

    ClearIntimacyConfirmListener(ClearIntimacyMenuCallback menu) {
        this.menu = menu;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Layout position is read at click time, so it reflects any rows moved since binding.
        this.menu.parent.adapter.fragment.requestEmptyIntimacy(this.menu.parent.member.getBeMemberID(), this.menu.parent.holder.getLayoutPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
