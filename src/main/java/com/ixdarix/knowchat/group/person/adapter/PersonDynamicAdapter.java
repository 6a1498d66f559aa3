/*
 * Binds each dynamic to a row. The first picture is shown when there is one; otherwise the picture
 * view is removed. The text is set in both cases.
 */
package com.ixdarix.knowchat.group.person.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.utils.ImageRequestManager;

import java.util.ArrayList;

/**
 * 个人主页的动态预览：有图显示第一张，没有图显示文字
 */
public class PersonDynamicAdapter extends BaseQuickAdapter<Dynamic, BaseViewHolder> {

    private final ImageRequestManager imageLoader;

    public PersonDynamicAdapter(Activity activity, ImageRequestManager imageLoader, ArrayList<Dynamic> dynamics) {
        super(R.layout.item_person_dynamic, dynamics);
        this.imageLoader = imageLoader;
    }

    @Override
    protected void convert(BaseViewHolder holder, Dynamic dynamic) {
        ImageView picture = holder.getView(R.id.ivPersonDynamicPic);
        // pictures must be non-null. An empty list sets the image to GONE, so the row collapses to
        // the text alone.
        boolean hasPicture = !dynamic.pictures.isEmpty();
        picture.setVisibility(hasPicture ? View.VISIBLE : View.GONE);
        if (hasPicture) {
            // Only the first picture is loaded, with a square placeholder until it arrives. A
            // recycled row with no picture is hidden, not cleared.
            imageLoader.load(dynamic.pictures.get(0)).placeholder(R.drawable.common_def_square_70).into(picture);
        }
        holder.setText(R.id.tvPersonDynamicText, dynamic.content);
    }
}
