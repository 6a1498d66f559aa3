/*
 * Handles the relation query response for the photo page by turning the attention relation into
 * one boolean and passing it to the fragment through access$3300.
 */
package com.ixdarix.knowchat.group.person.fragment;

import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.topack.notice.RelationQueryToPack;

/**
 * 关系查询应答：好友或已关注时隐藏关注按钮
 */
class RelationQueryListener extends BaseNetworkListener<RelationQueryToPack> {
    final PersonImageFragment fragment;

    RelationQueryListener(PersonImageFragment fragment, Class<RelationQueryToPack> packClass, String requestCode) {
        super(packClass, requestCode);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RelationQueryToPack pack) {
        String relation = pack.getAttentionRelation();
        // Only the exact strings Friend and Attention give true; any other value, including null,
        // gives false.
        PersonImageFragment.access$3300(fragment, "Friend".equals(relation) || "Attention".equals(relation));
    }
}
