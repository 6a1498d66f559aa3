/*
 * Handles the tip configuration response by parsing the body into a ServerResponse. Only when
 * returnCode equals "#SUCCESS#" does it save tipsShowTime under TIPS_SHOW_TIME and hand the tips
 * array to TipProvider.
 */
package com.ixdarix.knowchat.config;

import android.util.SparseArray;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.entity.ServerResponse;
import com.ixdarix.knowchat.utils.StringUtils;

class ConfigResponseListener implements Response.Listener {

	@Override
	public void onResponse(Object response) {
		parseConfig((String)response);
	}
	
	public void parseConfig(String sourceJson){
		final ServerResponse serverResponse = ServerResponse.parse(sourceJson);
		if(serverResponse == null){
			return;
		}
		if ("#SUCCESS#".equals(serverResponse.returnCode)) {
			SparseArray<String> saTips = serverResponse.tips;
			if (StringUtils.isNotEmpty(serverResponse.tipsShowTime)){
				PreferenceHelper.putString("TIPS_SHOW_TIME", serverResponse.tipsShowTime);
			}
			// An empty or missing array keeps the earlier cache instead of wiping it.
			if (saTips != null && saTips.size() > 0){
				TipProvider.tipCache = saTips;
			}
		}
	}
}
