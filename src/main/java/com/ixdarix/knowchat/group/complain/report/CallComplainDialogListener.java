/*
 * Confirm handler for the non-cancelable "complaint forbidden" dialog on the call complaint page;
 * it closes both the dialog and the page.
 */
package com.ixdarix.knowchat.group.complain.report;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

class CallComplainDialogListener implements View.OnClickListener {

    final CallComplainFragment fragment;
    final CustomDialogBuilder dialog;

    CallComplainDialogListener(CallComplainFragment fragment, CustomDialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The dialog is dismissed before the activity finishes, and no result is set, so the
        // caller receives RESULT_CANCELED.
        dialog.dismiss();
        fragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
