/*
 * Keeps the three selected lists of PersonalityTagAct in step with the selected positions of the
 * layout, and updates the count label each time the selection changes.
 */
package com.ixdarix.knowchat.group.info;

import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class TagSelectListener implements TagFlowLayout.OnSelectListener {
    final  PersonalityTagAct activity;
    TagSelectListener(PersonalityTagAct activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(Set<Integer> selectIds) {
        // The lists are rebuilt from scratch on each call, so they stay in the same order. For
        // example, positions {2,5} give the codes and names of entries 2 and 5 and the positions
        // ["2","5"]. The iteration order of the set decides the list order.
        List<Integer> selectList = new ArrayList<>(selectIds);			//选中的位置
        if (selectList.size() > 0) {
            activity.selectedCodes.clear();
            activity.selectedPositions.clear();
            activity.selectedNames.clear();
            for (int i = 0; i < selectList.size(); i++) {
                activity.selectedCodes.add("" + activity.tagConfigs.get(selectList.get(i)).getTagCode());       //所选标签Code
                activity.selectedNames.add(""+activity.tagConfigs.get(selectList.get(i)).getTagName());
                activity.selectedPositions.add(""+selectList.get(i) ) ;                         //标签position
            }
        } else {
            activity.selectedCodes.clear();
            activity.selectedPositions.clear();
            activity.selectedNames.clear();
        }
        // The label shows the size of the set, which is 0 after the else branch empties the lists.
        activity.selectedCountView.setText(""+selectIds.size());
    }
}
