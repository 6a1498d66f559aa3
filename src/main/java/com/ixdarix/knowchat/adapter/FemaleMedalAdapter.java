/*
 * Binds a wall of medals. Each row shows its prop image when the item has an image URL and hides
 * the medal block otherwise. Every row draws a pedestal chosen by its position, and taps on the
 * medal block reach the adapter's child click callback.
 */
package com.ixdarix.knowchat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.newpack.entity.MemberPackageDetailDotPack;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.List;

/*
勋章墙
 */
public class FemaleMedalAdapter extends BaseQuickAdapter<MemberPackageDetailDotPack, BaseViewHolder> {

    /**
     * Takes a raw List, so the element type is not checked here.
     */
    public FemaleMedalAdapter(List data) {
        super(R.layout.frag_female_medal, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberPackageDetailDotPack item) {
        bindMedal(helper, item);
    }

    protected void bindMedal(BaseViewHolder holder, MemberPackageDetailDotPack item) {

        LinearLayout llHonorMedal = holder.getView(R.id.ll_honor_medal);

        ImageView ivHonorMedal = holder.getView(R.id.iv_honor_medal);

        // An empty URL hides the whole block rather than leaving a blank image; visibility is set
        // in both branches because holders are recycled.
        if (StringUtils.isNotEmpty(item.getPropsImgUrl())) {
            llHonorMedal.setVisibility(View.VISIBLE);
            ImageLoader.with(mContext)
                    .load(item.getPropsImgUrl())
                    .into(ivHonorMedal);
        } else {
            llHonorMedal.setVisibility(View.GONE);
        }

        ImageView pedestal = holder.getView(R.id.iv_item_bottom_pedestal);
        //对应的底座图片
        int i = holder.getLayoutPosition() % 3;
        switch (i) {
            case 0:
                ImageLoader.with(mContext)
                        .load(R.drawable.ic_honor_wall_pedestal_left)
                        .into(pedestal);
                break;
            case 1:
                ImageLoader.with(mContext)
                        .load(R.drawable.ic_honor_wall_pedestal_mid)
                        .into(pedestal);
                break;
            case 2:
                ImageLoader.with(mContext)
                        .load(R.drawable.ic_honor_wall_pedestal_right)
                        .into(pedestal);
                break;
        }

        holder.addOnClickListener(R.id.ll_honor_medal);
    }

}
