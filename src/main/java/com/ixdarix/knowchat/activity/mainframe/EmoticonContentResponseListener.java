/*
 * Caches the raw emoticon-content response in preferences under a key chosen by the caller. The
 * response is parsed only to check its return flag, and the unparsed string is what gets stored,
 * so readers must parse it again.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.network.topack.emoticon.EmoticonContentBrowseToPack;
import com.ixdarix.knowchat.utils.StringUtils;

class EmoticonContentResponseListener implements Response.Listener {
    final ProvideFragment outerHolder;
    /**
     * Preference key for this request's cached response, fixed when the listener is built so each
     * request can write to its own key.
     */
    final String cacheKey;

    EmoticonContentResponseListener(ProvideFragment provideFragment, String key) {
        this.outerHolder = provideFragment;
        this.cacheKey = key;
    }

    @Override
    public void onResponse(Object response) {
        saveEmoticonContent((String) response);
    }

    public void saveEmoticonContent(String result) {
        // A null parse result, an empty flag or a flag not starting with "#SUCCESS#" stores
        // nothing, so the previous cached value survives a failed or malformed reply.
        EmoticonContentBrowseToPack toPack = EmoticonContentBrowseToPack.parse(result);
        if (toPack != null) {
            String returnFlag = toPack.returnFlag;
            if (StringUtils.isNotEmpty(returnFlag)) {
                if (returnFlag.startsWith("#SUCCESS#")) {
                    PreferenceHelper.putString(cacheKey, result);
                }
            }
        }
    }
}
