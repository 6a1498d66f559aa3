/*
 * Opens PersonalSignAct from the fragment's activity, always with an empty string as its second
 * argument.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.view.View;

import com.ixdarix.knowchat.group.info.PersonalSignAct;

/**
 * 本人的情感故事区域：去编辑个性签名与故事
 */
class EmotionRootClickListener implements View.OnClickListener {
    final PersonEmotionFragment fragment;

    EmotionRootClickListener(PersonEmotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PersonalSignAct.start(fragment.getActivity(), "");
    }
}
