/*
 * Volley error listener holding the person home fragment. Its empty body means request errors are
 * ignored with no UI change.
 */
package com.ixdarix.knowchat.group.person;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PersonErrorListener implements Response.ErrorListener {
    final PersonHomeFragment fragment;
    PersonErrorListener(PersonHomeFragment fragment) { this.fragment = fragment; }
    @Override
    public void onErrorResponse(VolleyError error) { }
}
