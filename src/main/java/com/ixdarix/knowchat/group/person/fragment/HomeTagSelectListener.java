/*
 * Opens BasicInfoFragment's personality tag editor when any personality tag is tapped. The
 * position is ignored, and false tells the layout the click was not consumed.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

class HomeTagSelectListener implements TagFlowLayout.OnTagClickListener {
    final BasicInfoFragment fragment;

    HomeTagSelectListener(BasicInfoFragment basicInfoFragment) {
        fragment = basicInfoFragment;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
        fragment.openPersonalityTagEditor();
        return false;
    }
}
