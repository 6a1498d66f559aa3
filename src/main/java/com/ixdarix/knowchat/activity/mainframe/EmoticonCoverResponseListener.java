/*
 * Handles the emoticon-cover reply: on success it caches the raw string under
 * PreferenceKeys.emoticonCoverBrowse and, when covers exist, hands the same string to
 * ProvideFragment.loadEmoticonContents to start the next load. So the cover request must finish
 * before content loading begins for it.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.network.topack.emoticon.EmoticonCoverBrowseToPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class EmoticonCoverResponseListener implements Response.Listener {
    final ProvideFragment outerHolder;

    EmoticonCoverResponseListener(ProvideFragment provideFragment) {
        this.outerHolder = provideFragment;
    }

    @Override
    public void onResponse(Object response) {
        handleEmoticonCover((String) response);
    }

    public void handleEmoticonCover(String result) {
        // A null parse result ends handling silently, with no cache write and no toast.
        EmoticonCoverBrowseToPack toPack = EmoticonCoverBrowseToPack.parse(result);
        if (toPack != null) {
            String returnFlag = toPack.returnFlag;
            if (StringUtils.isNotEmpty(returnFlag)) {
                // The prefix test accepts any flag beginning with "#SUCCESS#", such as
                // "#SUCCESS#1".
                if (returnFlag.startsWith("#SUCCESS#")) {
                    PreferenceHelper.putString(PreferenceKeys.emoticonCoverBrowse, result);
                    // An empty cover list still caches the reply but does not trigger content
                    // loading.
                    if (toPack.getEmoticonCovers().size() > 0) {
                        outerHolder.loadEmoticonContents(result);
                    }
                }
            } else {
                ToastUtils.show(outerHolder.context,R.string.kc_response_server_busy);
            }
        }
    }
}
