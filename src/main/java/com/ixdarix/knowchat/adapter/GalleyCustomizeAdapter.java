/*
 * Binds the nested gallery cells for CustomizeAdapter. An album with a member id shows its cover
 * with the video badge. An album without one shows a grey slot and hides the badge, which covers
 * the blank entry appended to each gallery whenever its id is empty.
 */
package com.ixdarix.knowchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.newpack.entity.MemberAlbum;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.List;

/*
风格定制二级
 */
public class GalleyCustomizeAdapter extends BaseQuickAdapter<MemberAlbum, BaseViewHolder> {
    private Context context;

    public GalleyCustomizeAdapter(Context context, List<MemberAlbum> data) {
        super(R.layout.holder_galley_customize, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberAlbum item) {
        bindGalleyItem(helper, item);
    }

    protected void bindGalleyItem(BaseViewHolder holder, MemberAlbum bean) {
        ImageView ivGalleyChild = holder.getView(R.id.iv_galley_customize_child);
        ImageView ivGalleyVideo = holder.getView(R.id.iv_galley_customize_video);

        // Both branches set the image and the badge visibility, so a recycled cell never keeps the
        // previous album's picture or badge.
        if (StringUtils.isNotEmpty(bean.getMemberID())) {
            ImageLoader.with(context)
                    .load(bean.getCoverImage())
                    .placeholder(R.drawable.provide_def_bg)
                    .error(R.drawable.provide_def_bg)
                    .into(ivGalleyChild);
            ivGalleyVideo.setVisibility(View.VISIBLE);
        } else {
            ivGalleyChild.setImageResource(R.drawable.bg_customize_img_grey);
            ivGalleyVideo.setVisibility(View.GONE);
        }
    }
}
