/*
 * Handles the float-window query. It first tells the activity the windows are loaded, then stores
 * image and route URLs in UserManager for three position codes, and finally posts the sticky
 * LoginEvent.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.event.LoginEvent;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.topack.FloatWinowQueryToPack;

import org.greenrobot.eventbus.EventBus;

class FloatWindowQueryListener extends BaseNetworkListener<FloatWinowQueryToPack> {
	final MainFrameActivity activity;

	FloatWindowQueryListener(MainFrameActivity activity, Class clazz, String s) {
		super(clazz, s);
		this.activity = activity;
	}

	@Override
	public void onSuccess(FloatWinowQueryToPack floatWinowQueryToPack) {
		// Called before any check on the list, so it runs even when the response holds no windows.
		activity.onFloatWindowsLoaded();
		if (floatWinowQueryToPack.getWindows() != null && floatWinowQueryToPack.getWindows().size() > 0) {
			for (int i = 0; i < floatWinowQueryToPack.getWindows().size(); i++) {

				// Each known position code fills its own pair of UserManager URLs: "101000" the
				// game pair, "121000" the demarcate pair and "111000" the sport pair. Unknown
				// codes are skipped, and when a code appears twice the later window's URLs win.
				if ("101000".equals(floatWinowQueryToPack.getWindows().get(i).getPosition())) {

					UserManager.setGameImgUrl(floatWinowQueryToPack.getWindows().get(i).getImgUrl());

					UserManager.setGameRouteUrl(floatWinowQueryToPack.getWindows().get(i).getRouteUrl());

				} else if ("121000".equals(floatWinowQueryToPack.getWindows().get(i).getPosition())) {

					UserManager.setDemarcateImgUrl(floatWinowQueryToPack.getWindows().get(i).getImgUrl());

					UserManager.setDemarcateRouteUrl(floatWinowQueryToPack.getWindows().get(i).getRouteUrl());

				} else if ("111000".equals(floatWinowQueryToPack.getWindows().get(i).getPosition())) {

					UserManager.setSportImgUrl(floatWinowQueryToPack.getWindows().get(i).getImgUrl());

					UserManager.setSportRouteUrl(floatWinowQueryToPack.getWindows().get(i).getRouteUrl());
				}

			}

			// The LoginEvent is posted whenever the list is non-empty, even if no position code
			// matched. It is sticky, so the tab pages created later still get it when they register.
			EventBus.getDefault().postSticky(new LoginEvent(true));
		}

	}
}
