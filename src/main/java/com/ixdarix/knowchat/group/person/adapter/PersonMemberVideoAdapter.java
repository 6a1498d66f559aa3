/*
 * Binds each member video to its cover image and a praise count, using the image loader passed in.
 */
package com.ixdarix.knowchat.group.person.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.MemberVideo;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.ixdarix.knowchat.utils.NumberUtils;

import java.util.ArrayList;

/**
 * 个人主页的小视频预览：封面与点赞数
 */
public class PersonMemberVideoAdapter extends BaseQuickAdapter<MemberVideo, BaseViewHolder> {

    private final ImageRequestManager imageLoader;

    public PersonMemberVideoAdapter(Activity activity, ImageRequestManager imageLoader, ArrayList<MemberVideo> videos) {
        super(R.layout.item_person_video, videos);
        this.imageLoader = imageLoader;
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberVideo video) {
        imageLoader.load(video.coverUrl).placeholder(R.drawable.provide_def_bg).into((ImageView) holder.getView(R.id.ivPersonVideoCover));
        // The count shows only when above zero, formatted by NumberUtils.formatCount. Zero or a
        // negative value sets empty text, which also clears text left over in a recycled row.
        holder.setText(R.id.tvPersonVideoPraise, video.bePraisedNumber > 0 ? NumberUtils.formatCount(video.bePraisedNumber) : "");
    }
}
