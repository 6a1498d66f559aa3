/*
 * Handles the device-status response. A response that parses to null is dropped, and only an exact
 * "#SUCCESS#" flag with a non-empty status marks the device as checked. A status of "0" shows a
 * long toast and logs out through GuardUtils with a FastLoginCallback. The activity is reached
 * through SubmitRequestRunnable and its DeviceCheckCallback.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.widget.Toast;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.guard.GuardUtils;
import com.ixdarix.knowchat.entity.pack.ReturnFlagPack;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

class DeviceStatusResponseListener implements Response.Listener {

	final SubmitRequestRunnable outer;

	DeviceStatusResponseListener(SubmitRequestRunnable submitRequestRunnable) {
		this.outer = submitRequestRunnable;
	}

	@Override
	public void onResponse(Object o) {
		handleDeviceStatus((String) o);
	}

	public void handleDeviceStatus(String response) {
		ReturnFlagPack pack = ReturnFlagPack.parse(response);
		if (pack == null) {
			return;
		}
		if ("#SUCCESS#".equals(pack.returnFlag) && StringUtils.isNotEmpty(pack.deviceStatus)) {
			// 设置设备状态
			outer.outer.activity.deviceChecked = true;
			// "0" 表示设备失效
			if ("0".equals(pack.deviceStatus)) {
				ToastUtils.show(outer.outer.activity, outer.outer.activity.getString(R.string.kc_device_invalid), Toast.LENGTH_LONG);
				GuardUtils.logout(outer.outer.activity, new FastLoginCallback(this));
			}
		}
	}
}
