/*
 * Builds the view for each tag in the TagFlowLayout: a TextView inflated from holder_tv_tag whose
 * background and text color depend on the checked state. A checked tag gets a white rounded pill,
 * outlined and labeled in the tag's own color. An unchecked tag uses the default label background
 * and gray text.
 */
package com.ixdarix.knowchat.group.info;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.newpack.entity.PersonalityTagConfigPack;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class PersonalityTagAdapter extends TagAdapter<PersonalityTagConfigPack> {
    final PersonalityTagAct activity;

    PersonalityTagAdapter(PersonalityTagAct activity, List data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, PersonalityTagConfigPack pack) {
        TextView tv = (TextView) LayoutInflater.from(activity.context).
                inflate(R.layout.holder_tv_tag,
                        activity.tagLayout, false);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(ScreenUtils.dp2px(activity.context, 16f));
        gd.setColor(0xffffffff);
        // Color.parseColor throws IllegalArgumentException if getTagColour is not a valid color
        // string such as "#RRGGBB"; here that would stop the view from being built.
        gd.setStroke(ScreenUtils.dp2px(activity.context,1f), Color.parseColor(pack.getTagColour()));

        StateListDrawable statefulButton = new StateListDrawable();
        Drawable normalDrawable = activity.getResources().getDrawable(R.drawable.shape_default_label_bg);
        // Order matters. A StateListDrawable uses the first state that matches, and the empty set
        // matches everything, so the checked entry must come first.
        statefulButton.addState(new int[]{android.R.attr.state_checked}, gd);
        statefulButton.addState(new int[]{}, normalDrawable);
        tv.setBackground(statefulButton);

        int[] colors = new int[]{
                Color.parseColor(pack.getTagColour()),     /*选中状态下*/
                Color.parseColor("#686B77"),             /*未选中状态下*/
        };

        int[][] states = new int[2][];
        // The checked color also requires the enabled state; a checked tag that is disabled falls
        // through to the gray entry.
        states[0] = new int[]{android.R.attr.state_checked, android.R.attr.state_enabled};
        states[1] = new int[]{};

        ColorStateList colorList = new ColorStateList(states, colors);
        tv.setTextColor(colorList);
        tv.setText(pack.getTagName());

        return tv;
    }
}
