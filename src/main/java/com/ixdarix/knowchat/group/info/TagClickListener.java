/*
 * Warns when a tag is tapped while nine are already selected. It returns false and so does not
 * block the tap itself.
 */
package com.ixdarix.knowchat.group.info;

import android.view.View;

import com.ixdarix.knowchat.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

class TagClickListener implements TagFlowLayout.OnTagClickListener {
    final PersonalityTagAct activity;
    TagClickListener(PersonalityTagAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // With nine tags selected, the first tap only clears canSelectMore, and the next tap shows
        // the toast. Any tap while fewer than nine are selected sets canSelectMore back to true.
        if (activity.selectedCodes.size() >= 9) {
            if (activity.canSelectMore) {
                activity.canSelectMore = false;
            } else {
                ToastUtils.show(activity.context, "最多选择9个标签哦！");
            }
        } else {
            activity.canSelectMore = true;
        }
        return false;
    }
}
