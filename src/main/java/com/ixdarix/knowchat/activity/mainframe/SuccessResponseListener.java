/*
 * Handles a distribute-status reply. A success-prefixed flag records the key and the current time
 * under distributeFreeTime. The server text is shown only for success variants other than the two
 * plain ones, and failures or replies that fail to parse are ignored.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.ProvideStatusEntity;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class SuccessResponseListener implements Response.Listener<String> {
    final ProvideFragment fragment;
    final String key;

    SuccessResponseListener(ProvideFragment fragment,String key){
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void onResponse(String response) {
        handleSuccessResponse(response);
    }

    public void handleSuccessResponse(String response) {
        ProvideStatusEntity providerStatusEntity = ProvideStatusEntity.parse(response);
        if (providerStatusEntity != null) {
            String status = providerStatusEntity.returnFlag;
            if (StringUtils.isNotEmpty(status) && status.startsWith("#SUCCESS#")) {
                // The value is "key-millis"; key "A" at millis 123 gives "A-123". Each success
                // overwrites it, so only the latest is kept.
                PreferenceHelper.putString(PreferenceKeys.distributeFreeTime, key + "-" + System.currentTimeMillis());
                // For example, "#SUCCESS#$Other$" is recorded and also toasted, while "#SUCCESS#"
                // is recorded silently.
                if (!"#SUCCESS#".equals(status) && !"#SUCCESS#$Distribute_Success$".equals(status)) {
                    ToastUtils.show(fragment.getActivity(), StringUtils.toDisplayText(providerStatusEntity.returnText));
                }
            }
        }
    }
}
