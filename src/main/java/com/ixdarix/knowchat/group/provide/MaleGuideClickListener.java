/*
 * Dismisses the male guide dialog when its hint image is tapped and logs the click; the dismissal
 * also fires any callback set on BaseProvideDialogFragment.
 */
package com.ixdarix.knowchat.group.provide;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

 class MaleGuideClickListener implements View.OnClickListener{

    final MaleGuideDialogFragment dialog;


    MaleGuideClickListener(MaleGuideDialogFragment dialog){
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
