/*
 * Dynamic-change listener for the person home page. It runs the base friend-circle handling first,
 * then reloads this member's dynamic list through the fragment's presenter. That presenter must be
 * a DynamicPresenter, or the cast fails.
 */
package com.ixdarix.knowchat.group.person;

import com.ixdarix.knowchat.activity.discover.friendcircle.FriendCircleDynamicListener;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.group.person.presenter.DynamicPresenter;

class PersonDynamicListener extends FriendCircleDynamicListener {
    final PersonHomeFragment fragment;
    PersonDynamicListener(PersonHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDynamicChanged(Dynamic dynamic) {
        super.onDynamicChanged(dynamic);
        ((DynamicPresenter) fragment.presenter).loadDynamicList(
                fragment.memberId, fragment.myMemberId);
    }
}
