/*
 * Shows album cards in fixed-size cells. The size is computed once in the constructor, applied to
 * each card's layout params and used to decode the cover, and the call icon switches with
 * UserManager.isFreeGoddess. Cover taps go to CustomizeDetailClickListener with the album, and
 * call-icon taps go through the adapter's child click callback.
 */
package com.ixdarix.knowchat.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.newpack.entity.MemberAlbum;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ScreenUtils;

import java.util.List;

/*
 *风格录入详情
 *
 */
public class CustomizeDetailAdapter extends BaseQuickAdapter<MemberAlbum, BaseViewHolder> {
    Context context;
    private int itemWidth;
    private int itemHeight;

    public CustomizeDetailAdapter(Context context, List<MemberAlbum> data) {
        super(R.layout.holder_customize_list_item, data);
        this.context = context;
        // Width is the screen width minus 42dp, halved, and height keeps a 333:438 ratio. On a
        // 1080px screen at density 3, 42dp is 126px, so the width is (1080 - 126) / 2 = 477 and
        // the height is 477 / 333 * 438 = 627 after truncation.
        itemWidth = (ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dp2px(this.context, 42)) / 2;
        itemHeight = (int) (itemWidth / 333.0f * 438.0f);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberAlbum item) {
        bindAlbumCard(helper, item);
    }

    protected void bindAlbumCard(BaseViewHolder helper, MemberAlbum item) {
        FrameLayout cardRoot = helper.getView(R.id.fl_customize_card_root);
        // Layout params are set on every bind so recycled cards keep the computed size.
        ViewGroup.LayoutParams lps = cardRoot.getLayoutParams();
        lps.width = itemWidth;
        lps.height = itemHeight;
        cardRoot.setLayoutParams(lps);

        ImageView cover = helper.getView(R.id.iv_customize_card_cover);

        ImageLoader.with(context)
                .load(item.getCoverImage())
                .placeholder(R.drawable.provide_def_bg)
                .error(R.drawable.provide_def_bg)
                .override(itemWidth, itemHeight)
                .into(cover);
        ImageView callVideoIcon = helper.getView(R.id.iv_call_video);
        // The icon is set in both branches so a recycled holder never keeps the other icon.
        if (UserManager.isFreeGoddess()) {
            callVideoIcon.setImageResource(R.drawable.ic_free_goddess_list_item);
        } else {
            callVideoIcon.setImageResource(R.drawable.ic_home_notice);
        }

        cover.setOnClickListener(new CustomizeDetailClickListener(this,item));
        helper.addOnClickListener(R.id.iv_call_video);
    }

}
