/*
 * On the user's own page the button opens the profile editor with false. On another member's page
 * it asks the presenter to follow that member, unless isAttention already shows them as followed;
 * then the tap does nothing.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.view.View;

import com.ixdarix.knowchat.activity.person.PersonInfoEditActivity;
import com.ixdarix.knowchat.group.person.mvp.PersonImagePresenter;

/**
 * 大图上的按钮：本人为编辑资料，他人为关注
 */
class AttentionClickListener implements View.OnClickListener {
    final PersonImageFragment fragment;

    AttentionClickListener(PersonImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isSelfPage) {
            PersonInfoEditActivity.start(fragment.getActivity(), false);
        } else if (!fragment.isAttention) {
            ((PersonImagePresenter) fragment.presenter).follow(fragment.memberId, fragment.selfMemberId);
        }
    }
}
