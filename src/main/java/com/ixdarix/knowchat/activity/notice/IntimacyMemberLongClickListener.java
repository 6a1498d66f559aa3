/*
 * On a long press of a member row, shows an action popup whose choice leads to the clear-intimacy
 * confirm dialog.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;
import com.ixdarix.knowchat.bean.IntimacyMembersBean;

class IntimacyMemberLongClickListener implements View.OnLongClickListener {
    final NoticeIntimacyFragment.IntimacyMembersBrowseAdapter adapter;
    final IntimacyMembersBean member;
    final BaseViewHolder holder;

    IntimacyMemberLongClickListener(NoticeIntimacyFragment.IntimacyMembersBrowseAdapter adapter, IntimacyMembersBean member, BaseViewHolder holder) {
        this.adapter = adapter;
        this.member = member;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Stored on the fragment, replacing any earlier popup.
        adapter.fragment.loadingDialog = new ItemActionPopup(adapter.adapterContext, 1);
        adapter.fragment.loadingDialog.setCallback(new ClearIntimacyMenuCallback(this));
        adapter.fragment.loadingDialog.show(v, -15);
        // Returning true consumes the long press, so the row's click listener does not also open
        // the profile.
        return true;
    }
}
