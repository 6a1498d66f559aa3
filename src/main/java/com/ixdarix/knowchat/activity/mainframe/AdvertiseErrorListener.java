/*
 * Volley error listener for a ProvideFragment advertisement request; onErrorResponse takes no
 * action, so fragment state stays as it was.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AdvertiseErrorListener implements Response.ErrorListener {
    final ProvideFragment outerHolder;

    AdvertiseErrorListener(ProvideFragment provideFragment) {
        this.outerHolder = provideFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
