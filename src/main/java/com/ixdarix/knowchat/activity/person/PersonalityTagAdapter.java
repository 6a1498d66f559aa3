/*
 * Builds one text view per personality tag for a flow layout, inflated from the tag holder layout.
 * A tag with its own colour gets text and a rounded outline in that colour; otherwise it gets grey
 * text and the default label background.
 */
package com.ixdarix.knowchat.activity.person;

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

import java.util.List;

/**
 * 描述：个性标签适配器
 */

class PersonalityTagAdapter extends com.zhy.view.flowlayout.TagAdapter<PersonalityTag> {
    final PersonInfoEditActivity activity;

    PersonalityTagAdapter(PersonInfoEditActivity activity, List datas) {
        super(datas);
        this.activity = activity;
    }
    
    @Override
    public View getView(FlowLayout parent, int position, PersonalityTag tag) {
        // Inflating with attachToRoot false lets the flow layout add the returned view itself.
        TextView textView = (TextView) LayoutInflater.from(activity.context).inflate(R.layout.holder_tv_tag, activity.tagFlowLayout, false);
        if(StringUtils.isNotEmpty(tag.tagColour)) {
            // Color.parseColor throws IllegalArgumentException if tagColour is not in a format it
            // accepts.
            textView.setTextColor(Color.parseColor(tag.tagColour));
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The outline uses a 16dp corner radius converted to pixels and a 1px stroke in the
            // tag colour.
            gradientDrawable.setCornerRadius(ScreenUtils.dp2px(activity.context,16.0F));
            gradientDrawable.setStroke(1, Color.parseColor(tag.tagColour));
            textView.setBackground(gradientDrawable);
        }
        else {
            textView.setTextColor(Color.parseColor("#686B77"));
            textView.setBackgroundResource(R.drawable.shape_default_label_bg);
        }
        textView.setText(tag.tagName);
        return textView;
    }
}
