/*
 * Binds album entries, given as strings, into RecyclerView cells that are sized for a three-column
 * grid. Each string is either an image source passed to ImageLoader or the marker "default", which
 * shows an add-more drawable instead. The first cell shows a head-portrait label unless it holds
 * the add marker. Both kinds of image share the same placeholder and error drawable, and both are
 * requested at the precomputed width.
 */
package com.ixdarix.knowchat.group.information.edit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.view.RoundImageView;

import java.util.List;

public class EditInfoAlbumsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    private int itemWidth;

    public EditInfoAlbumsAdapter(Context context, List<String> data) {
        super(R.layout.holder_edit_info_top_albums, data);
        this.context = context;
        // One column's width: the screen width minus 46 dp of spacing, divided by 3. Example: on a
        // 1080 px screen at density 3, 46 dp is 138 px, so the width is (1080 - 138) / 3 = 314 px.
        itemWidth = (ScreenUtils.getScreenWidth(this.context)
                - ScreenUtils.dp2px(this.context, 46.0f)) / 3;
    }
    
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindAlbum(helper, item);
    }
    
    protected void bindAlbum(final BaseViewHolder holder, String item) {
        // The label depends on the holder's current layout position, so only the cell now at
        // position 0 shows it.
        int position = holder.getLayoutPosition();
        String albumItem = item;
        RoundImageView ivPhoto = (RoundImageView) holder.getView(R.id.iv_photo);
        TextView tvHeadPortrait = (TextView) holder.getView(R.id.tv_head_portrait);
        if (position == 0) {
            tvHeadPortrait.setVisibility(View.VISIBLE);
        } else {
            tvHeadPortrait.setVisibility(View.GONE);
        }
        // The add marker hides the label even at position 0, overriding the check above; for
        // example, a list holding only "default" shows no label.
        if ("default".equals(albumItem)) {
            ImageLoader.with(context).load(R.drawable.ic_albums_add_more)
                    .override(itemWidth).placeholder(R.drawable.common_def_square_70)
                    .error(R.drawable.common_def_square_70).into(ivPhoto);
            tvHeadPortrait.setVisibility(View.GONE);
        } else {
            ImageLoader.with(context).load(albumItem).override(itemWidth)
                    .placeholder(R.drawable.common_def_square_70)
                    .error(R.drawable.common_def_square_70).into(ivPhoto);
        }
    }
}
