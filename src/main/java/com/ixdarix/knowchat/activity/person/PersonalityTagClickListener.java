/*
 * Tapping any tag in the flow layout opens the personality tag screen no matter which tag was
 * tapped; position and parent are ignored and false is returned.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

import com.ixdarix.knowchat.group.info.PersonalityTagAct;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 描述：点击个性标签
 */
class PersonalityTagClickListener implements TagFlowLayout.OnTagClickListener{
    final PersonInfoEditActivity activity;

    PersonalityTagClickListener(PersonInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        PersonalityTagAct.start(activity.context);
        return false;
    }
}
