/*
 * Binds each OneDayGift to one day of a login-reward list. The row's layout position gives the day
 * number, three texts come from the gift's content fields, and receiveStatus picks the background,
 * status icon and text colors. applyTextColors holds the shared palettes, and bindGift then sets
 * tv_e's color per status. Only status "2" registers iv_status as a child-click view.
 */
package com.ixdarix.knowchat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.network.newpack.entity.OneDayGift;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.List;

public class NewPersonGiftAdapter extends BaseQuickAdapter<OneDayGift, BaseViewHolder> {
    private Context context;

    public NewPersonGiftAdapter(Context context, List<OneDayGift> data) {
        super(R.layout.holder_new_person_gift, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OneDayGift item) {
        bindGift(helper, item);
    }

    protected void bindGift(BaseViewHolder holder, OneDayGift oneDayGift) {
        // The day is zero-based, so position 2 shows day 3. Any header views the adapter adds
        // would shift this number.
        int day=holder.getLayoutPosition();
        LinearLayout ll_item_container=holder.getView(R.id.ll_item_container);
        TextView tv_num_day=holder.getView(R.id.tv_num_day);
        TextView tv_a=holder.getView(R.id.tv_a);
        TextView tv_b=holder.getView(R.id.tv_b);
        TextView tv_e=holder.getView(R.id.tv_e);
        ImageView iv_status=holder.getView(R.id.iv_status);

        if(tv_num_day!=null) tv_num_day.setText("第"+(day+1)+"天登录 免费赠送：");
        // Texts are always set; an empty value clears the view's previous text.
        if(tv_a!=null) tv_a.setText(StringUtils.isNotEmpty(oneDayGift.getContentTextA())?oneDayGift.getContentTextA():"");
        if(tv_b!=null) tv_b.setText(StringUtils.isNotEmpty(oneDayGift.getContentTextB())?oneDayGift.getContentTextB():"");
        if(tv_e!=null) tv_e.setText(StringUtils.isNotEmpty(oneDayGift.getContentTextE())?oneDayGift.getContentTextE():"");

        // The status is dereferenced directly, so a null status throws. A value outside "0" to "3"
        // leaves the colors and backgrounds a recycled row had before.
        if(oneDayGift.getReceiveStatus().equals("0")){
            applyTextColors(tv_num_day,tv_a,tv_b,tv_e,"0");
            ll_item_container.setBackground(context.getDrawable(R.drawable.bg_efefef_r7));
            tv_e.setBackgroundResource(R.drawable.bg_b5b5b5_to_ffffff_r4);
            iv_status.setImageResource(R.drawable.ic_gift_dzs);
            // In every branch, tv_e's text color is set after applyTextColors, so it replaces the
            // tv_e color chosen there; here #C6C8D0 becomes #BABBC0.
            tv_e.setTextColor(Color.parseColor("#BABBC0"));
        }else if(oneDayGift.getReceiveStatus().equals("1")){
            // Status "1" is the only branch with the white background, the purple tv_e styling and
            // the ic_gift_yzs icon.
            applyTextColors(tv_num_day,tv_a,tv_b,tv_e,"1");
            ll_item_container.setBackground(context.getDrawable(R.drawable.bg_fff_r7));
            tv_e.setBackgroundResource(R.drawable.bg_d05ef7_to_ffffff_r4);
            tv_e.setTextColor(Color.parseColor("#D05EF7"));
            iv_status.setImageResource(R.drawable.ic_gift_yzs);
        }else if(oneDayGift.getReceiveStatus().equals("2")){
            // Status "2" uses the "1" text palette but the grey background and icon of status "0".
            // It is the only status that makes iv_status clickable.
            applyTextColors(tv_num_day,tv_a,tv_b,tv_e,"1");
            tv_e.setBackgroundResource(R.drawable.bg_b5b5b5_to_ffffff_r4);
            tv_e.setTextColor(Color.parseColor("#BABBC0"));
            ll_item_container.setBackground(context.getDrawable(R.drawable.bg_efefef_r7));
            iv_status.setImageResource(R.drawable.ic_gift_dzs);
            holder.addOnClickListener(R.id.iv_status);
        }else if(oneDayGift.getReceiveStatus().equals("3")){
            // Status "3" uses the greyed palette and the ic_gift_ygq icon.
            applyTextColors(tv_num_day,tv_a,tv_b,tv_e,"3");
            tv_e.setBackgroundResource(R.drawable.bg_b5b5b5_to_ffffff_r4);
            tv_e.setTextColor(Color.parseColor("#BABBC0"));
            ll_item_container.setBackground(context.getDrawable(R.drawable.bg_efefef_r7));
            iv_status.setImageResource(R.drawable.ic_gift_ygq);
        }
    }

    /**
     * Picks one of three palettes. "2" shares the "1" palette, and any other value changes no
     * colors. The views are not null-checked here, unlike the text setting in bindGift.
     */
    private void applyTextColors(TextView tv_num_day,TextView tv_a,TextView tv_b,TextView tv_e,String replaceColor){
        if(replaceColor.equals("0")){
            tv_num_day.setTextColor(Color.parseColor("#686B77"));
            tv_a.setTextColor(Color.parseColor("#686B77"));
            tv_b.setTextColor(Color.parseColor("#686B77"));
            tv_e.setTextColor(Color.parseColor("#C6C8D0"));
        }else if(replaceColor.equals("1")||replaceColor.equals("2")){
            tv_num_day.setTextColor(Color.parseColor("#986C3B"));
            tv_a.setTextColor(Color.parseColor("#673800"));
            tv_b.setTextColor(Color.parseColor("#673800"));
            tv_e.setTextColor(Color.parseColor("#FF9942"));
        }else if(replaceColor.equals("3")){
            tv_num_day.setTextColor(Color.parseColor("#B7BAC4"));
            tv_a.setTextColor(Color.parseColor("#B7BAC4"));
            tv_b.setTextColor(Color.parseColor("#B7BAC4"));
            tv_e.setTextColor(Color.parseColor("#C6C8D0"));
        }
    }
}
