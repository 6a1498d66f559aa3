/*
 * Fills a guide row of the friend list. The constructor gives the row full width and content
 * height and looks up the four views once. bind loads the icon from its URL and sets the title,
 * description and action label from the album's guide fields.
 */
package com.ixdarix.knowchat.group.friend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.base.BaseHolder;
import com.ixdarix.knowchat.network.newpack.entity.MemberAlbum;
import com.ixdarix.knowchat.utils.ImageLoader;

/**
 * 交个朋友（引导）条目
 */
public class MakeFriendGuideHolder extends BaseHolder<MemberAlbum> {
    /** 引导图标 */
    private ImageView iconView;
    /** 引导标题 */
    private TextView titleView;
    /** 引导内容 */
    private TextView descView;
    /** 操作名称 */
    private TextView actionView;

    public MakeFriendGuideHolder(View itemView) {
        super(itemView);
        // The adapter inflates rows with no parent, so the row has no layout params until they are
        // set here.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        iconView = getView(R.id.iv_pic);
        titleView = getView(R.id.tv_title);
        descView = getView(R.id.tv_desc);
        actionView = getView(R.id.tv_comfirm);
    }

    @Override
    public void bind(MemberAlbum album){
        super.bind(album);
        ImageLoader.with(context).load(album.guideIconUrl).into(iconView);
        titleView.setText(album.guideTitle);
        descView.setText(album.guideDesc);
        actionView.setText(album.guideActionName);
    }
}
