/*
 * Handles the agreement and first-charge reply. On a success-prefixed flag with non-null text it
 * queues the agreement update dialog if there are items. It also saves whichever controller values
 * are present and records a check time for the current user.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.agreement.AgreementItem;
import com.ixdarix.knowchat.entity.agreement.FirstChargeEntity;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.List;

class SubjectListListener implements Response.Listener<String> {
    final ProvideFragment fragment;

    SubjectListListener(ProvideFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleSubjectListResponse(response);
    }

    public void handleSubjectListResponse(String response) {
        // An empty reply is skipped before parsing.
        if (StringUtils.isNotEmpty(response)) {
            FirstChargeEntity subjectListEntity = FirstChargeEntity.parse(response);
            // returnText must be non-null even though it is not used here; a success flag without
            // text counts as failure, and nothing is written.
            if (subjectListEntity != null &&
                    subjectListEntity.returnFlag != null &&
                    subjectListEntity.returnText != null &&
                    subjectListEntity.returnFlag.startsWith("#SUCCESS#")) {
                List<AgreementItem> advertisements =
                        FirstChargeEntity.getAgreementItems(
                                subjectListEntity);
                // Missing or empty items only skip the dialog; the preferences below are still
                // written.
                if (advertisements != null && advertisements.size() > 0) {
                    fragment.taskQueue.enqueue(new SubjectListTask(this,fragment.getActivity(),advertisements));
                }
                // Empty controller values leave the stored ones untouched.
                if (StringUtils.isNotEmpty(subjectListEntity.taskCenterController)) {
                    PreferenceHelper.putString(PreferenceKeys.taskCenterController, subjectListEntity.taskCenterController);
                }
                if (StringUtils.isNotEmpty(subjectListEntity.meetUserController)) {
                    PreferenceHelper.putString(PreferenceKeys.meetUserController,  subjectListEntity.meetUserController);
                }
                // The key is taskCenterCheckTime plus userId, and the value is "userId-millis";
                // for user "42" at millis 123 it becomes "42-123".
                PreferenceHelper.putString(PreferenceKeys.taskCenterCheckTime + fragment.userId,
                        fragment.userId  + "-" + System.currentTimeMillis());
            }
        }
    }
}
