/*
 * Turns a guidance-config reply into per-scene preference entries. On an exact "#SUCCESS#" flag it
 * first clears the old guidance config through UserManager, then, for each MainConfigPack, stores
 * its show time and content under keys built from the scene type.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.network.newpack.entity.MainConfigPack;
import com.ixdarix.knowchat.network.newpack.topack.ContentGuidanceConfigBrowseToPack;
import com.ixdarix.knowchat.utils.StringUtils;

class GuidanceConfigResponseListener implements Response.Listener {
    final ProvideFragment parser;

    GuidanceConfigResponseListener(ProvideFragment provideFragment) {
        this.parser = provideFragment;
    }

    @Override
    public void onResponse(Object response) {
        parseGuidanceConfig((String) response);
    }

    public void parseGuidanceConfig(String result) {
        ContentGuidanceConfigBrowseToPack toPack = ContentGuidanceConfigBrowseToPack.parse(result);
        // Both the return flag and the return text must be non-null; otherwise stored settings are
        // left untouched.
        if (toPack != null && toPack.getReturnFlag() != null && toPack.getReturnText() != null) {
            // Unlike the emoticon listeners, this needs an exact match, so "#SUCCESS#1" is
            // rejected.
            if ("#SUCCESS#".equals(toPack.returnFlag)) {
                // Clearing happens before the loop so scenes missing from the new reply do not
                // keep old values.
                UserManager.clearGuidanceConfig();
                for (int i = 0; i < toPack.getMainConfigPacks().size(); i++) {
                    // A missing scene type falls back to the empty string, so its values go to
                    // keys ending in "_", e.g. "GuidanceConfig_time_".
                    String sceneType = "";
                    if (StringUtils.isNotEmpty(((MainConfigPack) toPack.getMainConfigPacks().get(i)).getSceneType())) {
                        sceneType = ((MainConfigPack) toPack.getMainConfigPacks().get(i)).getSceneType();
                    }
                    // Keys look like "GuidanceConfig_time_A" for scene type "A"; a later entry
                    // with the same scene type overwrites an earlier one.
                    if (StringUtils.isNotEmpty(((MainConfigPack) toPack.getMainConfigPacks().get(i)).getShowTime())) {
                        PreferenceHelper.putString("GuidanceConfig_time_" + sceneType, ((MainConfigPack) toPack.getMainConfigPacks().get(i)).
                                getShowTime());
                    }
                    // Empty show time or content is skipped per field, so one field can be stored
                    // without the other.
                    if (StringUtils.isNotEmpty(((MainConfigPack) toPack.getMainConfigPacks().get(i)).getContent_SCN())) {
                        PreferenceHelper.putString("GuidanceConfig_content_" + sceneType, ((MainConfigPack) toPack.getMainConfigPacks().get(i)).
                                getContent_SCN());
                    }
                }
            }

        }
    }
}
