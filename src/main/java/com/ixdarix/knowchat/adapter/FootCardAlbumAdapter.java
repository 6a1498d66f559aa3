/*
 * Shows a row of square, rounded thumbnails where each item is a string. "0" selects the add-more
 * drawable, "1" selects the default head drawable, and anything else is loaded as an image path or
 * URL. All three cases share the same rounding and the size computed once from the screen width.
 */
package com.ixdarix.knowchat.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ImageTransforms;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.view.RoundImageView;

import java.util.List;

public class FootCardAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    private int itemSize;

    public FootCardAlbumAdapter(Context context, List<String> data) {
        super(R.layout.holder_foot_album_item, data);
        this.context = context;
        // The screen width minus 80dp is split into six: at 1080px and density 3 this gives (1080
        // - 240) / 6 = 140px per side.
        itemSize = (ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dp2px(this.context, 80)) / 6;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindAlbumPic(helper, item);
    }

    protected void bindAlbumPic(BaseViewHolder holder, String item) {
        RoundImageView pic = holder.getView(R.id.iv_foot_album_pic);
        if ("0".equals(item)) {
            ImageLoader.with(context)
                    .load(R.drawable.ic_notice_album_add_more)
                    .apply(ImageTransforms.roundCorners(8))
                    .override(itemSize)
                    .into(pic);
        } else if ("1".equals(item)) {
            ImageLoader.with(context)
                    .load(R.drawable.ic_default_head)
                    .apply(ImageTransforms.roundCorners(8))
                    .override(itemSize)
                    .into(pic);
        } else {
            ImageLoader.with(context)
                    .load(item)
                    .apply(ImageTransforms.roundCorners(8))
                    .override(itemSize)
                    .into(pic);
        }
    }

}
