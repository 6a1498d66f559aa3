/*
 * Binds each received gift to a cell with its name, its count prefixed by x, and its image loaded
 * through the image loader passed in.
 */
package com.ixdarix.knowchat.group.person.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.utils.ImageRequestManager;

import java.util.List;

/**
 * 收到的礼物：图片、名称与数量
 */
public class PersonGiftAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

    private final ImageRequestManager imageLoader;

    public PersonGiftAdapter(Activity activity, ImageRequestManager imageLoader, List<Gift> gifts) {
        super(R.layout.holder_person_gift, gifts);
        this.imageLoader = imageLoader;
    }

    public void setGifts(List<Gift> gifts) {
        // Replaces the whole data list instead of merging into it.
        setNewData(gifts);
    }

    @Override
    protected void convert(BaseViewHolder holder, Gift gift) {
        holder.setText(R.id.tv_gift_name, gift.giftName);
        // A gift sum of 3 shows as x3; plain concatenation shows the number as it is, with no
        // formatting.
        holder.setText(R.id.tv_gift_sum, "x" + gift.giftSum);
        imageLoader.load(gift.giftImageUrl).placeholder(R.drawable.common_def_square_70).into((android.widget.ImageView) holder.getView(R.id.iv_gift_image));
    }
}
