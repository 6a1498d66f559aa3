/*
 * Builds one TextView per personality tag for a flow layout. A tag with a color string gets that
 * color as its text color and as a 1-pixel outline on a rounded background. A tag without one gets
 * a fixed default text color and a default background drawable.
 */
package com.ixdarix.knowchat.activity.notice;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.newpack.entity.PersonalityTagConfigPack;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class PersonalityTagAdapter extends TagAdapter<PersonalityTagConfigPack> {

    final NoticeAdapter.TagHolder holder;

    PersonalityTagAdapter(NoticeAdapter.TagHolder noticeItemHolder, List list) {
        super(list);
        this.holder = noticeItemHolder;
    }

    @Override
    public View getView(FlowLayout flowLayout, int position, PersonalityTagConfigPack personalityTagConfigPack) {
        // Inflated with the holder's flow layout as parent but not attached, so its layout params
        // fit that parent while the caller adds the view.
        TextView view = (TextView) LayoutInflater.from(holder.adapter.context).inflate(R.layout.holder_tv_notice_tag, holder.tagFlowLayout, false);
        if (StringUtils.isNotEmpty(personalityTagConfigPack.getTagColour())) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a
            // non-empty color must be a valid color string.
            view.setTextColor(Color.parseColor(personalityTagConfigPack.getTagColour()));

            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setCornerRadius(ScreenUtils.dpToPx(holder.adapter.context, 16f));
            bgDrawable.setStroke(1, Color.parseColor(personalityTagConfigPack.getTagColour()));
            view.setBackground(bgDrawable);
        } else {
            view.setTextColor(Color.parseColor("#686B77"));
            view.setBackgroundResource(R.drawable.shape_default_label_bg);
        }
        view.setText(personalityTagConfigPack.getTagName());
        return view;
    }
}
