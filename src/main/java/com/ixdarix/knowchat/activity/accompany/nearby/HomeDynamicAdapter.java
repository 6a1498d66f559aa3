/*
 * List adapter for a profile's dynamics that overrides the base adapter's text long-press and
 * picture binding. A long press on the text goes to HighlightLongClickListener. A dynamic with
 * exactly one picture uses a dedicated large image view, and any other count goes to the base grid
 * with HomeDynamicPictureClickListener. Grid taps end in showPicture, which hands the index and
 * list to the base handleItemClick. showCopyPopup builds the copy bubble, and its dismissal is
 * wired back through PopupDismissListener.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.ixdarix.knowchat.view.ExpandableTextView;

import java.util.List;

/**
 * 个人主页的动态列表：单张图片大图显示，多张九宫格；长按文字复制
 */
public class HomeDynamicAdapter extends DynamicBaseAdapter {

    /** 列表附加信息（服务端下发，原样保存） */
    private String extraInfo = "";

    public HomeDynamicAdapter(ImageRequestManager imageLoader) {
        super(imageLoader);
    }

    /**
     * Stores the value as given; a null argument replaces the empty-string default.
     */
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    protected void bindContentLongClick(TextView content, Dynamic dynamic) {
        content.setOnLongClickListener(new HighlightLongClickListener(this, (ExpandableTextView) content, dynamic));
    }

    @Override
    protected void bindPictures(BaseViewHolder holder, Dynamic dynamic) {
        ImageView single = holder.getView(R.id.ivSinglePic);
        // Only a count of exactly one takes the single-view path; zero or two and more pictures
        // take the grid path.
        if (dynamic.pictures.size() == 1) {
            // setGone takes a visibility flag here: true shows the single view, and the next line
            // passes false to hide the grid.
            holder.setGone(R.id.ivSinglePic, true);
            holder.setGone(R.id.rvDynamicPictures, false);
            imageLoader.load(dynamic.pictures.get(0)).placeholder(R.drawable.common_def_square_70).into(single);
            // This listener receives the whole dynamic rather than an index.
            single.setOnClickListener(new DynamicClickListener(this, dynamic));
        } else {
            holder.setGone(R.id.ivSinglePic, false);
            // The single view is hidden first so a recycled row that last showed one picture does
            // not keep it on screen beside the grid.
            bindPictureGrid(holder, dynamic.pictures, new HomeDynamicPictureClickListener(this, dynamic));
        }
    }

    /** 从第一张起查看 */
    public void showPictures(List<String> pictures) {
        showPicture(0, pictures);
    }

    public void showPicture(int index, List<String> pictures) {
        handleItemClick(index, pictures);
    }

    /** 长按后的复制气泡，关闭时去掉高亮 */
    public void showCopyPopup(ExpandableTextView view, String type, String content) {
        // CopyDynamicCallback receives the text to copy together with the view it came from.
        CopyPopup popup = new CopyPopup(mContext, new CopyDynamicCallback(this, content, view));
        popup.setOnDismissListener(new PopupDismissListener(this, view));
        popup.show(view);
    }
}
