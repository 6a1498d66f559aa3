/*
 * Volley error listener for the emoticon-content request of a ProvideFragment; onErrorResponse
 * takes no action, leaving any cached content unchanged.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmoticonContentErrorListener implements Response.ErrorListener {
    final ProvideFragment outerHolder;

    EmoticonContentErrorListener(ProvideFragment provideFragment) {
        this.outerHolder = provideFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
