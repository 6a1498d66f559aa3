/*
 * Builds tag views the same way as PersonalityTagAdapter: each tag is inflated against
 * BasicInfoFragment's personality tag layout. A tag's own color string, when present, drives both
 * the text color and a thin rounded outline. Tags without a color fall back to a fixed text color
 * and the default label drawable.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.newpack.entity.PersonalityTag;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 标签流式列表Adapter
 */
class PersonalityTagSecondaryAdapter extends TagAdapter<PersonalityTag> {

    final BasicInfoFragment fragment;

    PersonalityTagSecondaryAdapter(BasicInfoFragment basicInfoFragment, List<PersonalityTag> list) {
        super(list);
        fragment = basicInfoFragment;
    }

    @Override
    public View getView(FlowLayout parent, int position, PersonalityTag personalityTag) {
        TextView customTag = (TextView) LayoutInflater.from(fragment.context)
                .inflate(R.layout.holder_tv_tag,
                        fragment.personalSignTagLayout, false);

        // Null and empty colors both take the default branch; any other value must be a string
        // Color.parseColor accepts, or it throws.
        if(StringUtils.isNotEmpty(personalityTag.color)){
            customTag.setTextColor(Color.parseColor(personalityTag.color));
            // One drawable per view, so outlines of different tags stay independent.
            GradientDrawable drawable = new GradientDrawable();
            // The corner radius is in dp converted for the screen; the outline width stays at one
            // raw pixel.
            drawable.setCornerRadius(ScreenUtils.dpToPx(fragment.context, 16.0F));
            drawable.setStroke(1, Color.parseColor(personalityTag.color));
            customTag.setBackground(drawable);
        } else {
            customTag.setTextColor(Color.parseColor("#686B77"));
            customTag.setBackgroundResource(R.drawable.shape_default_label_bg);
        }
        customTag.setText(personalityTag.name);
        return customTag;
    }
}
