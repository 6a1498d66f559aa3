/*
 * Volley error listener for the guidance-config request of a ProvideFragment; onErrorResponse
 * takes no action, keeping stored guidance settings.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GuidanceConfigErrorListener implements Response.ErrorListener {
    final ProvideFragment outerHolder;

    GuidanceConfigErrorListener(ProvideFragment provideFragment) {
        this.outerHolder = provideFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
