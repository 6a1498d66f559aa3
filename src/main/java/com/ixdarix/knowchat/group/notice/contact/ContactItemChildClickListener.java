/*
 * Handles taps on a row's action button in a relation list. In the attention and friends lists it
 * always offers to unfollow. In the fans list it offers to unfollow or sends a follow request,
 * depending on the person's current relation.
 */
package com.ixdarix.knowchat.group.notice.contact;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.ContactPerson;
import com.ixdarix.knowchat.network.onpack.MemberAttentionIncreaseOnPack;

class ContactItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ContactListFragment fragment;
    ContactItemChildClickListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before any branch because onAttentionIncreased and onAttentionDecreased later
        // look up the row by clickedPosition when the server replies.
        fragment.clickedPosition = position;
        ContactPerson person = (ContactPerson) adapter.getItem(position);
        if (view.getId() == R.id.tv_contacts_action) {
            // Types 1 (attention) and 3 (friends) only list people the user already follows, so
            // the button can only mean unfollow.
            if (fragment.type == 3 || fragment.type == 1
                    ) {
                fragment.showUnfollowDialog(person);
            } else if (fragment.type == 2) {
                // In the fans list a Friend or Attention relation means the user already follows
                // this person, so the same unfollow dialog is offered.
                if ("Friend".equals(person.relationType)
                        || "Attention".equals(person.relationType)) {
                    fragment.showUnfollowDialog(person);
                } else if ("Fans".equals(person.relationType)
                        || "Strager".equals(person.relationType)) {
                    // Fans or Strager means the user does not follow them yet, so a follow request
                    // is built from the target's id and the current user's id; any other relation
                    // value does nothing.
                    MemberAttentionIncreaseOnPack attentionPack = new MemberAttentionIncreaseOnPack();
                    attentionPack.setBeMemberID(person.memberId);
                    attentionPack.setMemberID(UserManager.getMemberId());
                    ((ContactListPresenter) fragment.presenter).requestAttentionIncrease(attentionPack);
                    // 关注信息点击埋点
                    EventTracker.trackInterest("关系列表",person.memberId);
                    // The followed icon appears at once as feedback, and the row is rebound
                    // shortly after, before or while the reply is handled in onAttentionIncreased.
                    TextView actionView = (TextView) view.findViewById(R.id.tv_contacts_action);
                    fragment.showAttentionIconDelayed(actionView, position);
                }
            }
        }
    }
}
