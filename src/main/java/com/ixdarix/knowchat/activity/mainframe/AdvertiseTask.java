/*
 * Handles the reply to the hall popup-advertisement query for one ad slot, identified by adKey. It
 * compares the first advertisement from the server with the copy in the fragment's local store,
 * updates that store, and decides which ad, if any, to show in the advertise dialog.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.Advertisement;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.topack.homepage.HallPopupAdvertiseQueryToPack;
import com.ixdarix.knowchat.utils.StringUtils;

class AdvertiseTask extends BaseNetworkListener<HallPopupAdvertiseQueryToPack> {
    final ProvideFragment fragment;
    final String adKey;

    AdvertiseTask(ProvideFragment fragment, Class clazz, String url, String adKey){
        super(clazz,url);
        this.fragment = fragment;
        this.adKey = adKey;
    }

    @Override
    public void onSuccess(HallPopupAdvertiseQueryToPack response) {
        // Read the cached ad before anything is written; null means nothing is stored for this key
        // yet.
        Advertisement ad = fragment.localStore.findAdvertisement(adKey);
        // Only the first advertisement is used; a null or empty list clears the cached one.
        if (response.getAdvertisements() != null && response.getAdvertisements().size() > 0) {
            Advertisement nad = response.getAdvertisements().get(0);
            if (StringUtils.isNotEmpty(nad.router)) {
                // The router is saved per slot, since the key is hallPopupAdvertiseRouter plus
                // adKey; an empty router leaves any earlier value in place.
                PreferenceHelper.putString(PreferenceKeys.hallPopupAdvertiseRouter + adKey, nad.router);
            }
            if (ad != null) {
                // A stored record without storedData is overwritten, but when ids match the dialog
                // below still receives the old object.
                if (ad.storedData == null) {
                    fragment.localStore.updateAdvertisement(nad);
                }
                // With the same id the cached ad is kept and shown if canShow allows; with a new
                // id the new ad replaces it and is checked instead.
                if (nad.advertiseId.equals(ad.advertiseId)) {
                    if (ad.canShow()) {
                        fragment.showAdvertiseDialog(adKey, ad);
                    }
                } else {
                    fragment.localStore.updateAdvertisement(nad);
                    if (nad.canShow()) {
                        fragment.showAdvertiseDialog(adKey, nad);
                    }
                }
            } else {
                // First ad for this key: it is saved and shown without a canShow check.
                fragment.localStore.saveAdvertisement(nad);
                fragment.showAdvertiseDialog(adKey, nad);
            }
        } else {
            // Dropping the record makes the next ad from the server count as new.
            fragment.localStore.removeAdvertisement(adKey);
        }
    }
}
