/*
 * Volley success callback for the advertisement request. It parses the body and every branch makes
 * exactly one call to the fragment's showAdvertisements, which also refreshes the album list.
 */
package com.ixdarix.knowchat.activity.provide;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.entity.AdvertisementBrowse;
import com.ixdarix.knowchat.utils.StringUtils;

class AdvertisementResponseListener implements Response.Listener<String> {
    final ProvideListFragment owner;
    final AdvertisementBrowse advertisement;

    AdvertisementResponseListener(ProvideListFragment owner, AdvertisementBrowse advertisement) {
        this.owner = owner;
        this.advertisement = advertisement;
    }

    @Override
    public void onResponse(String responseString) {
        parseResponse(responseString);
    }

    public void parseResponse(String responseString) {
        AdvertisementBrowse response = AdvertisementBrowse.parse(responseString);
        if (null != response) {
            String handleResult = response.handleResult;
            String handleMessage = StringUtils.normalize(response.handleMessage);
            // A banner is shown only for the "#SUCCESS#" marker with a non-empty list. A success
            // with a null or empty list shows no banner and is not tracked.
            if ("#SUCCESS#".equals(handleResult)) {
                if (null != response.advertisements && response.advertisements.size() > 0) {
                    ProvideListFragment.callShowAdvertisements(owner, response.advertisements);
                } else {
                    ProvideListFragment.callShowAdvertisements(owner, null);
                }
            } else {
                ProvideListFragment.callShowAdvertisements(owner, null);
                // A non-success result is reported after the list is shown, with this request's
                // own URL, the raw result code and the normalized message.
                EventTracker.trackServerFail(advertisement.getUrl(), handleResult, "", handleMessage, "", "");
            }
        } else {
            // A body that cannot be parsed is handled like an empty result and is not tracked.
            ProvideListFragment.callShowAdvertisements(owner, null);
        }
    }
}
