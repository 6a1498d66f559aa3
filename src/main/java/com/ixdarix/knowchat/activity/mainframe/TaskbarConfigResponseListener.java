/*
 * Applies the bottom taskbar configuration from the server. On a successful, non-empty response it
 * appends each entry's images and tab-name colors to the activity's lists, renames up to four tabs
 * from the first four entries, and then selects tab 1.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.bean.TaskbarConfigPack;
import com.ixdarix.knowchat.network.topack.BottomTaskbarConfigBrowseToPack;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.List;

class TaskbarConfigResponseListener implements Response.Listener {

	final MainFrameActivity activity;

	TaskbarConfigResponseListener(MainFrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleTaskbarConfig((String) response);
	}

	public void handleTaskbarConfig(String response) {
		BottomTaskbarConfigBrowseToPack pack = BottomTaskbarConfigBrowseToPack.parse(response);
		if (pack == null) return;
		// A null flag or a null text does nothing, and a flag that does not start with "#SUCCESS#"
		// also falls through without any change.
		if (pack.returnFlag == null || pack.returnText == null) {
		} else if (pack.returnFlag.startsWith("#SUCCESS#")) {
			final List<TaskbarConfigPack> taskbarConfigPacks = pack.getTaskbarConfigPacks();
			if (taskbarConfigPacks == null || taskbarConfigPacks.size() == 0) {
				return;
			}
			//缓存任务栏图片链接和文字颜色
			if (activity.taskbarImages != null && activity.taskbarGreyImages != null && activity.unselectedTabColors != null && activity.selectedTabColors != null) {
				for (int i = 0; i < taskbarConfigPacks.size(); i++) {
					activity.taskbarImages.add(taskbarConfigPacks.get(i).getTaskbarImage());
					activity.taskbarGreyImages.add(taskbarConfigPacks.get(i).getTaskbarGreyImage());
					if (StringUtils.isNotEmpty(taskbarConfigPacks.get(i).getNoSelectTaskNanmeColour())) {
						activity.unselectedTabColors.add(taskbarConfigPacks.get(i).getNoSelectTaskNanmeColour());
					}
					if (StringUtils.isNotEmpty(taskbarConfigPacks.get(i).getSelectTaskNanmeColour())) {
						activity.selectedTabColors.add(taskbarConfigPacks.get(i).getSelectTaskNanmeColour());
					}
				}
			}
			// Each label changes only if that entry exists and its name is non-empty; otherwise
			// the current text stays.
			if (StringUtils.isNotEmpty(taskbarConfigPacks.get(0).getTaskbarName())) {
				activity.tvFirstTab.setText(taskbarConfigPacks.get(0).getTaskbarName());
			}
			if (taskbarConfigPacks.size() > 1 && StringUtils.isNotEmpty(taskbarConfigPacks.get(1).getTaskbarName())) {
				activity.tvSecondTab.setText(taskbarConfigPacks.get(1).getTaskbarName());
			}
			if (taskbarConfigPacks.size() > 2 && StringUtils.isNotEmpty(taskbarConfigPacks.get(2).getTaskbarName())) {
				activity.tvThirdTab.setText(taskbarConfigPacks.get(2).getTaskbarName());
			}
			if (taskbarConfigPacks.size() > 3 && StringUtils.isNotEmpty(taskbarConfigPacks.get(3).getTaskbarName())) {
				activity.tvFourthTab.setText(taskbarConfigPacks.get(3).getTaskbarName());
			}

			activity.selectTab(1);


		}
	}
}
