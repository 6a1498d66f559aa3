/*
 * Holds the divider row; it adds no fields or binding of its own, so binding is left entirely to
 * BaseHolder.
 */
package com.ixdarix.knowchat.group.friend;

import android.view.View;

import com.ixdarix.knowchat.base.BaseHolder;
import com.ixdarix.knowchat.network.newpack.entity.MemberAlbum;

/**
 * 交个朋友（分割栏）条目
 */
public class MakeFriendLineHolder extends BaseHolder<MemberAlbum> {

    public MakeFriendLineHolder(View itemView) {
        super(itemView);
    }
}
