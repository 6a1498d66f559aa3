/*
 * Opens the detail screen for a tapped post in the profile's post grid, identifying it by the post
 * id and the profile member id.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.activity.accompany.nearby.DynamicDetailActivity;
import com.ixdarix.knowchat.entity.Dynamic;

class PersonDynamicItemClickListener implements BaseQuickAdapter.OnItemClickListener {
	final PersonDynamicFragment fragment;

	PersonDynamicItemClickListener(PersonDynamicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		Object itemObj = adapter.getItem(position);
		// Items that are not Dynamic, including a null from getItem, are ignored, and the two
		// trailing arguments are always empty strings.
		if (itemObj instanceof Dynamic) {
			Dynamic item = (Dynamic) itemObj;
			DynamicDetailActivity.start(fragment.getActivity(), "个人主页", fragment.memberId, item.id, "", "");
		}
	}
}
