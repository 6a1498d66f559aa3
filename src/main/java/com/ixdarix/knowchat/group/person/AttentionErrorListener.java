/*
 * Volley error listener holding the person home fragment. Its body is empty, so request errors
 * change no state and show nothing.
 */
package com.ixdarix.knowchat.group.person;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AttentionErrorListener implements Response.ErrorListener {
    final PersonHomeFragment fragment;
    AttentionErrorListener(PersonHomeFragment fragment) { this.fragment = fragment; }
    @Override
    public void onErrorResponse(VolleyError error) { }
}
