/*
 * Volley error listener for the medal list screen. Its body is empty, so a failed request leaves
 * the list and the screen unchanged.
 */
package com.ixdarix.knowchat.group.person;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MedalListErrorListener implements Response.ErrorListener {
    final FemaleMedalListAct activity;
    MedalListErrorListener(FemaleMedalListAct activity) { this.activity = activity; }
    @Override
    public void onErrorResponse(VolleyError error) { }
}
