/*
 * Binds AppWordConfig entries into link-share cards whose fixed size is computed once from the
 * screen width. Each card gets its title, description and a center-cropped icon loaded through
 * ImageRequestManager, with the same drawable as placeholder and error image. One card per list is
 * left without the dashed background.
 */
package com.ixdarix.knowchat.activity.invite.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.AppWordConfig;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.ixdarix.knowchat.utils.ScreenUtils;

/**
 * 链接分享列表适配器。
 */

public class LinkShareAdapter extends BaseQuickAdapter<AppWordConfig, BaseViewHolder> {

    private ImageRequestManager imageLoader;
    // 高宽比为109/323
    private int itemWidth;
    private int itemHeight;
    private int iconSize;
    private String shareUrl;

    public LinkShareAdapter(ImageRequestManager imageLoader, String shareUrl) {
        super(R.layout.link_share_item_layout);
        this.imageLoader = imageLoader;
        this.shareUrl = shareUrl;

        // Cards are the screen width minus 60dp, and height = width × 109 / 323. For example,
        // 1080px at density 3 gives 900px wide and 303px tall, since the int cast truncates 303.7.
        int maxWith = ScreenUtils.getScreenWidth(mContext);
        itemWidth = maxWith - ScreenUtils.dp2px(mContext, 60);
        itemHeight = (int) (itemWidth / 323f * 109f);

        // The icon is square and 20dp shorter than the card, so 303 − 60 = 243px in that example.
        iconSize = itemHeight - ScreenUtils.dp2px(mContext, 20);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AppWordConfig appWordConfig) {
        bindItem(baseViewHolder, appWordConfig);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, AppWordConfig item) {
        View itemView = baseViewHolder.getView(R.id.llLinkShareRoot);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        itemView.setLayoutParams(layoutParams);

        baseViewHolder.setText(R.id.tvShareTitle, item.title);
        baseViewHolder.setText(R.id.tvShareDescription, item.descript);

        ImageView ivShareIcon = baseViewHolder.getView(R.id.ivShareIcon);

        imageLoader.load(item.imageUrl)
                .placeholder(R.drawable.news_bg_head)
                .error(R.drawable.news_bg_head)
                .centerCrop()
                .into(ivShareIcon);

        layoutParams = ivShareIcon.getLayoutParams();

        layoutParams.width = iconSize;
        layoutParams.height = iconSize;
        ivShareIcon.setLayoutParams(layoutParams);

        // With more than two items, the card at adapter position 1 is the one without the dashed
        // border; with one or two items it is position 0.
        int position = getData().size() > 2 ? 1 : 0;
        // 设置虚线背景
        if (baseViewHolder.getAdapterPosition() == position) {
            itemView.setBackground(null);
        } else {
            itemView.setBackgroundResource(R.drawable.dash_line_shape);
        }
    }
}
