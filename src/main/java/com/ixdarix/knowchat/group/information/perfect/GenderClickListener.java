/*
 * Handles the complete button on the gender screen. If no gender has been chosen, it shows a
 * toast. Otherwise it opens a non-cancelable dialog warning that gender cannot be changed later.
 * The dialog's confirm button submits through GenderConfirmClickListener, and its cancel button
 * only tracks the click.
 */
package com.ixdarix.knowchat.group.information.perfect;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

class GenderClickListener implements View.OnClickListener {
    final PerfectInfoFragment fragment;

    GenderClickListener(PerfectInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The fragment's gender field starts at 0 and holds 1 or 2 only after selectGender, so a
        // press before any choice stops here.
        if (fragment.gender != PerfectInfoFragment.GENDER_MALE
                && fragment.gender != PerfectInfoFragment.GENDER_FEMALE
                ) {
            fragment.showToast("您还没有选择性别哦~");
            // The click is also tracked on this early-return path, so each press is reported once
            // on either path.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // setCancelable(false) forces the user to choose one of the two buttons.
        new CustomDialogBuilder(fragment.getActivity())
                .builder()
                .setMessage((CharSequence) "性别选择了就不可以修改哦！")
                .setPositiveButton("确定", new GenderConfirmClickListener(this))
                .setNegativeButton("取消", new GenderCancelClickListener(this))
                .setCancelable(false)
                .show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
