/*
 * Copies the dialog's service phone to the clipboard when the confirm button is tapped, and closes
 * the dialog only after a copy.
 */
package com.ixdarix.knowchat.view.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.clipboard.ClipboardUtils;

class AdConfirmClickListener implements View.OnClickListener {

    final AdvertisementDialog dialog;

    AdConfirmClickListener(AdvertisementDialog advertisementDialog) {
        dialog = advertisementDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no advertisement or an empty phone nothing is copied and the dialog stays open,
        // though the click is still tracked below.
        if (dialog.advertisement != null && StringUtils.isNotEmpty(dialog.servicePhone)) {
            ClipboardUtils.copy(dialog.context, dialog.servicePhone);
            dialog.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
