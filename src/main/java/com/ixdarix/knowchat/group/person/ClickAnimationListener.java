/*
 * Opens PersonInfoEditActivity from the fragment's context with true; the edit button on the photo
 * page passes false instead.
 */
package com.ixdarix.knowchat.group.person;

import android.view.View;

import com.ixdarix.knowchat.activity.person.PersonInfoEditActivity;

/**
 * 本人（女性）主页的“申请女神”入口：去完善资料，资料页显示完善提示
 */
class ClickAnimationListener implements View.OnClickListener {
    final PersonHomeFragment fragment;

    ClickAnimationListener(PersonHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PersonInfoEditActivity.start(fragment.context, true);
    }
}
