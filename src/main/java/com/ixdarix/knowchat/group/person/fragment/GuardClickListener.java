/*
 * Opens PersonHomeReceiveGiftsActivity for the fragment's memberId, passed under the memberID key,
 * which the receiving activity must read under that same name.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.content.Intent;
import android.view.View;

import com.ixdarix.knowchat.activity.person.PersonHomeReceiveGiftsActivity;

/**
 * 守护徽章：打开该会员收到的礼物（守护者按送礼排出）
 */
class GuardClickListener implements View.OnClickListener {
    final PersonInfoFragment fragment;

    GuardClickListener(PersonInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), PersonHomeReceiveGiftsActivity.class);
        intent.putExtra("memberID", fragment.memberId);
        fragment.startActivity(intent);
    }
}
