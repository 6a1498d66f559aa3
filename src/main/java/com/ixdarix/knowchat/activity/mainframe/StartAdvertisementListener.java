/*
 * Syncs the locally stored start-screen advertisement with a server reply. Only the first
 * advertisement in a successful reply is kept; it replaces or inserts the "StartAdvertise" record
 * in advertisementStore, and an empty reply deletes that record.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.Advertisement;
import com.ixdarix.knowchat.network.newpack.topack.AdvertisementListToPack;
import com.ixdarix.knowchat.utils.StringUtils;

class StartAdvertisementListener implements Response.Listener {
    final ProvideFragment outerHolder;

    StartAdvertisementListener(ProvideFragment provideFragment) {
        this.outerHolder = provideFragment;
    }

    @Override
    public void onResponse(Object response) {
        handleStartAdvertise((String) response);
    }

    public void handleStartAdvertise(String result) {
        AdvertisementListToPack toPack = AdvertisementListToPack.parseAdvertisements(result);
        // Both the return flag and the return text must be non-null, and the flag must equal
        // "#SUCCESS#" exactly; any other reply leaves the store unchanged.
        if (toPack != null && toPack.returnFlag != null && toPack.returnText != null) {
            if ("#SUCCESS#".equals(toPack.returnFlag)) {
                // The lookup runs before the list is inspected and decides between update and
                // insert.
                Advertisement localAdertise = outerHolder.advertisementStore.findByType("StartAdvertise");
                if (toPack.advertisements != null && toPack.advertisements.size() > 0) {
                    // Entries after index 0 are ignored.
                    Advertisement newAdvertise = toPack.advertisements.get(0);
                    // An empty router keeps the previously stored router value.
                    if (StringUtils.isNotEmpty(newAdvertise.router)) {
                        PreferenceHelper.putString(PreferenceKeys.startAdvertiseRouter, newAdvertise.router);
                    }
                    if (localAdertise != null) { // update
                        outerHolder.advertisementStore.update(newAdvertise);
                    } else { // add
                        outerHolder.advertisementStore.insert(newAdvertise);
                    }
                } else {
                    // A null or empty list removes the stored start advertisement.
                    outerHolder.advertisementStore.deleteByType("StartAdvertise"); // clear
                }
            }
        }
    }
}
