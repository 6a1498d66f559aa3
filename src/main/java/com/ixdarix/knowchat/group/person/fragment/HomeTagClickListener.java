/*
 * Opens BasicInfoFragment's info editor when any basic-info tag is tapped, whatever its position.
 * Returning false tells the tag layout the click was not consumed.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

class HomeTagClickListener implements TagFlowLayout.OnTagClickListener {
    final BasicInfoFragment fragment;

    HomeTagClickListener(BasicInfoFragment basicInfoFragment) {
        fragment = basicInfoFragment;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
        fragment.openInfoEditor();
        return false;
    }
}
