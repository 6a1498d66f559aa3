/*
 * Routes clicks on the notice top-menu list to screens. The tapped item's id picks the target: the
 * dynamic id opens DynamicSingleActivity, 1002 opens ContactsActivity, and any other id does
 * nothing.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.activity.accompany.DynamicSingleActivity;
import com.ixdarix.knowchat.adapter.LocalMenuAdapter;
import com.ixdarix.knowchat.group.notice.contact.ContactsActivity;

class MenuItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final NoticeFragment outerFragment;

    MenuItemClickListener(NoticeFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds only LocalMenuAdapter.MenuItem objects, as
        // initTopMenu sets up.
        LocalMenuAdapter.MenuItem menuItem = (LocalMenuAdapter.MenuItem) adapter.getItem(position);
        // 1002: contacts menu
        if (1002 == menuItem.id) {
            // The literal matches NoticeFragment.MENU_CONTACTS_ID, which is private and cannot be
            // referenced here.
            ContactsActivity.start(outerFragment.getActivity());
        } else if (NoticeFragment.MENU_DYNAMIC_ID == menuItem.id) {
            DynamicSingleActivity.start(outerFragment.getActivity());
        }
    }
}
