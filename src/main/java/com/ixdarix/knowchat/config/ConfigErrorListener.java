/*
 * Volley error callback that ignores every failure, leaving cached tips unchanged.
 */
package com.ixdarix.knowchat.config;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ConfigErrorListener implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
