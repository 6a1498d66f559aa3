/*
 * Volley error callback for the advertisement request: any failure still refreshes the album list,
 * but without a banner, by passing null to the fragment.
 */
package com.ixdarix.knowchat.activity.provide;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AdvertisementErrorListener implements Response.ErrorListener {
    final ProvideListFragment owner;

    AdvertisementErrorListener(ProvideListFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ProvideListFragment.callShowAdvertisements(owner, null);
    }
}
