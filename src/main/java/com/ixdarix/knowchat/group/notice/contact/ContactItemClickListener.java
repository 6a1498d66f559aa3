/*
 * Opens the profile screen of the tapped person, passing their member id to PersonHomeActivity; a
 * row whose item is not a ContactPerson is ignored.
 */
package com.ixdarix.knowchat.group.notice.contact;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.entity.ContactPerson;
import com.ixdarix.knowchat.group.person.PersonHomeActivity;

class ContactItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ContactListFragment fragment;
    ContactItemClickListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) instanceof ContactPerson) {
            ContactPerson person = (ContactPerson) adapter.getItem(position);
            if (person != null) {
                PersonHomeActivity.start(fragment.getActivity(), person.memberId);
            }
        }
    }
}
