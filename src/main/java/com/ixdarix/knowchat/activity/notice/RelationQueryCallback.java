/*
 * Network callback for the member-relation query. It hides the add-attention view when the
 * relation is "Friend" or "Attention" and shows it otherwise.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.topack.notice.RelationQueryToPack;

/**
 * 查询会员关系
 */

class RelationQueryCallback extends BaseNetworkListener<RelationQueryToPack> {

    final NoticePersonActivity activity;
    RelationQueryCallback(NoticePersonActivity activity,
                          Class classOfT, String methodName) {
        super(classOfT, methodName);
        this.activity = activity;
    }

    @Override
    public void onSuccess(RelationQueryToPack response) {
        response.getGrade();
        String relation = response.getAttentionRelation();
        // The literal comes first in each equals call, so a null relation falls to the else
        // branch. There the view is shown with the kc_add_attention text.
        if ("Friend".equals(relation) || "Attention".equals(relation)) {
            activity.attentionView.setVisibility(View.GONE);
        } else {
            activity.attentionView.setVisibility(View.VISIBLE);
            activity.attentionView.setText(R.string.kc_add_attention);
        }
    }
}
