/*
 * Binds TextFlagHolder items to album thumbnails. flagTwo items show a local add-more image; other
 * items load the image from getText with a gender-based default, plus a selection frame chosen by
 * flagOne. The thumbnail size is computed once in the constructor, and setFemale chooses the
 * default image for later binds.
 */
package com.ixdarix.knowchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.newpack.entity.TextFlagHolder;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.view.RoundImageView;

import java.util.List;

public class PersonAlbumPreviewAdapter extends BaseQuickAdapter<TextFlagHolder, BaseViewHolder> {
    private Context context;
    private int itemSize;
    private boolean female;

    public PersonAlbumPreviewAdapter(Context context, List<TextFlagHolder> data) {
        super(R.layout.holder_album_preview_item, data);
        this.context=context;
        // Screen width minus 50dp, split into eight with integer division. For example, a screen
        // 1080px wide at density 3 gives (1080 - 150) / 8 = 116px.
        itemSize=(ScreenUtils.getScreenWidth(this.context)-ScreenUtils.dp2px(this.context,50.0F))/8;
    }

    @Override
    protected void convert(BaseViewHolder helper, TextFlagHolder item) {
        bindAlbumItem(helper, item);
    }

    protected void bindAlbumItem(BaseViewHolder holder, TextFlagHolder textFlagHolder) {
        RoundImageView iv_album_preview_pic=holder.getView(R.id.iv_album_preview_pic);
        ImageView iv_is_selected=holder.getView(R.id.iv_is_selected);

        // FlagTwo marks the "add more" tile; it loads a local drawable and hides iv_is_selected.
        if(textFlagHolder.isFlagTwo()){
            // INVISIBLE rather than GONE keeps the frame's space in the layout.
            iv_is_selected.setVisibility(View.INVISIBLE);
            ImageLoader.with(context)
                    .load(R.drawable.ic_person_album_add_more)
                    .override(itemSize)
                    .into(iv_album_preview_pic);
        }else {
            int defaultDrawableRes;
            // female starts as false, so the male default is used until setFemale(true) is called.
            if(female){
                defaultDrawableRes=R.drawable.icon_woman_default;
            }else {
                defaultDrawableRes=R.drawable.icon_man_default;
            }
            ImageLoader.with(context)
                    .load(textFlagHolder.getText())
                    .error(defaultDrawableRes)
                    .placeholder(defaultDrawableRes)
                    .override(itemSize)
                    .into(iv_album_preview_pic);

            iv_is_selected.setVisibility(View.VISIBLE);

            // flagOne picks the selected frame; otherwise the normal frame is used.
            if(textFlagHolder.isFlagOne()){
                iv_is_selected.setBackgroundResource(R.drawable.shape_album_preview_selected);
            }else {
                iv_is_selected.setBackgroundResource(R.drawable.shape_album_preview_normal);
            }
        }
    }

    /**
     * Affects only rows bound afterwards. Rows already on screen keep their default image until
     * they are rebound.
     */
    public void setFemale(boolean female) {
        this.female = female;
    }
}
