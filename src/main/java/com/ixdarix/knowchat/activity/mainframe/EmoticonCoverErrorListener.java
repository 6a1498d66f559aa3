/*
 * Volley error listener for the emoticon-cover request of a ProvideFragment; onErrorResponse takes
 * no action, so no retry or message follows.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmoticonCoverErrorListener implements Response.ErrorListener {
    final ProvideFragment outerHolder;

    EmoticonCoverErrorListener(ProvideFragment provideFragment) {
        this.outerHolder = provideFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
