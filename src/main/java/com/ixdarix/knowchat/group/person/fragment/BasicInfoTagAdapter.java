/*
 * Turns each BasicInfo entry into a tag TextView for a flow layout, using the BasicInfoFragment
 * for the inflation context and parent. An entry with a second value shows both texts joined by a
 * separator. An entry without one shows its first text followed by a placeholder word, and a color
 * span recolors only that word.
 */
package com.ixdarix.knowchat.group.person.fragment;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.newpack.entity.BasicInfo;
import com.ixdarix.knowchat.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class BasicInfoTagAdapter extends TagAdapter<BasicInfo> {

    /**
     * Supplies the context for inflation and the tag container that serves as the inflate parent.
     */
    final BasicInfoFragment fragment;

    BasicInfoTagAdapter(BasicInfoFragment basicInfoFragment, List<BasicInfo> list) {
        super(list);
        fragment = basicInfoFragment;
    }

    @Override
    public View getView(FlowLayout parent, int position, BasicInfo basicInfo) {
        // Inflated with attachToRoot false, so the flow layout can add the returned view itself.
        TextView tagTv = (TextView) LayoutInflater.from(fragment.context)
                .inflate(R.layout.holder_home_basic_info_tag, fragment.basicInfoTagLayout, false);
        tagTv.setTextColor(Color.parseColor("#686B77"));

        // isNotEmpty decides the branch, so a null second text and an empty one both take the
        // placeholder path.
        if(StringUtils.isNotEmpty(basicInfo.secondText)){
            tagTv.setText(basicInfo.firstText + "：" + basicInfo.secondText);
        }else{
            String tagTxt = basicInfo.firstText + "：未设置";
            // start is the placeholder's index in the built string, and end adds its three
            // characters; a two-character first text plus the one-character separator gives start
            // 3 and end 6.
            int start = tagTxt.indexOf("未设置");
            int end = start + 3;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tagTxt);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#30C8FA"));
            // Only the placeholder range gets the span color; the separator and first text keep
            // the color set above.
            spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tagTv.setText(spannableStringBuilder);
        }
        return tagTv;
    }
}
