/*
 * Binds member cards for a BaseQuickAdapter list: each card gets a square cover sized from the
 * screen width, an SVIP badge, a hot value, an optional story tag and city, and a call icon with a
 * per-minute rate picked from the video or audio settings. User-wide flags then hide the rate or
 * the call icon, and when calling is enabled the info row is registered as a child click target.
 * refreshNotifyItemChanged converts a data index into an adapter position past the headers.
 */
package com.ixdarix.knowchat.activity.provide;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.MemberAlbum;
import com.ixdarix.knowchat.utils.AreaUtils;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import java.util.List;

/**
 * 卡片列表适配器
 */
public class ProvideListAdapter extends BaseQuickAdapter<MemberAlbum, BaseViewHolder> {

    private int itemWidth;
    private int itemHeight;
    private ImageRequestManager imageLoader;
    private Context context;

    public ProvideListAdapter(Context context, ImageRequestManager imageLoader, List<MemberAlbum> data) {
        super(R.layout.new_provide_list_item_layout, data);
        this.context = context;
        this.imageLoader = imageLoader;
        // Three columns share the width left after 34dp of margins; on a 1080px screen at density
        // 3 that is (1080 - 102) / 3 = 326 px.
        itemWidth = (ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dp2px(this.context,34))/3;
        // A 3:4 width-to-height ratio; 326 gives 434 after truncation.
        itemHeight = (int)(itemWidth/3f * 4);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MemberAlbum memberAlbum) {
        bindCard(baseViewHolder, memberAlbum);
    }

    protected void bindCard(BaseViewHolder holder, MemberAlbum memberAlbum) {

        // 卡片 根布局
        FrameLayout flCardRoot = holder.getView(R.id.fl_provide_card_root);
        // 封面
        ImageView civCardCover = holder.getView(R.id.iv_provide_card_cover);
        // The cover is forced square at the item width, and the image request is sized to match.
        civCardCover.getLayoutParams().height = itemWidth;
        // 加载封面
        imageLoader.load(memberAlbum.coverImage)
                .placeholder(R.drawable.provide_def_bg)
                .error(R.drawable.provide_def_bg)
                .override(itemWidth, itemWidth)
                .into(civCardCover);

        // 封面 徽章（SVIP）
        ImageView ivCoverBadge = holder.getView(R.id.iv_provide_base_iten_svip_bg);
        if (StringUtils.isNotEmpty(memberAlbum.isSVip)) {
            // Only the exact string 1 shows the badge; null, empty or any other value hides it.
            if (memberAlbum.isSVip.equals("1")) {// 显示SVIP 徽章
                ivCoverBadge.setVisibility(View.VISIBLE);
            } else {
                ivCoverBadge.setVisibility(View.GONE);
            }
        } else {
            ivCoverBadge.setVisibility(View.GONE);
        }

        // 热度
        holder.setText(R.id.tv_hot,memberAlbum.hotValue);

        // 封面 故事标签
        String coverStoryName = memberAlbum.coverStoryName;
        if (StringUtils.isNotEmpty(memberAlbum.coverStoryName)) {
            // The visibility flag passed here follows whether a story name exists.
            holder.setGone(R.id.tv_provide_card_cover_story, true);
            holder.setText(R.id.tv_provide_card_cover_story,coverStoryName);
        } else {
            holder.setGone(R.id.tv_provide_card_cover_story, false);
        }

        // 地区
        TextView tvProvinceCity = holder.getView(R.id.tv_provide_card_city);
        String provinceCity = AreaUtils.formatCity(memberAlbum.city);
        if (StringUtils.isNotEmpty(provinceCity)) {
            tvProvinceCity.setVisibility(View.VISIBLE);
            tvProvinceCity.setText(provinceCity);
        } else {
            tvProvinceCity.setVisibility(View.GONE);
        }

        // 信息布局（呼叫图标和资费）
        LinearLayout llInfo = holder.getView(R.id.ll_provide_card_info);
        // 呼叫图标
        LottieAnimationView ivCalling = holder.getView(R.id.iv_start_call);
        // 资费布局
        TextView tvRefs = holder.getView(R.id.tv_provide_card_price);

        // 视频通话价格
        int videoCallRate = NumberUtils.parseInt(memberAlbum.videoPrice);
        // 音频通话价格
        int audioCallRate = NumberUtils.parseInt(memberAlbum.audioPrice);

        // 资费文字
        String ratesText = "";

        // Reset on every bind because rows are recycled and the branch below may hide it.
        llInfo.setVisibility(View.VISIBLE);
        // Video wins when allowed; audio is used only when video is not allowed and audio is;
        // otherwise the video icon and rate are shown anyway. A rate of zero or less shows the
        // free label, while a videoPrice of 30 gives 30 followed by the unit text.
        if("Allow".equals(memberAlbum.videoEnabled)) {
            // 允许视频则显示视频资费
            ratesText = videoCallRate > 0 ? videoCallRate + "流星/分钟" : "免费";
            ivCalling.setImageResource(R.drawable.icon_provide_video_calling);
        } else {
            // 不显示视频资费
            if(!"Allow".equals(memberAlbum.videoEnabled) && "Allow".equals(memberAlbum.audioEnabled)) {
                // 允许音频则显示音频资费
                ratesText = audioCallRate > 0 ? audioCallRate + "流星/分钟" : "免费";
                ivCalling.setImageResource(R.drawable.icon_provide_audio_calling);
                
            } else {// 都显示视频

                ivCalling.setImageResource(R.drawable.icon_provide_video_calling);
                ratesText = videoCallRate > 0 ? videoCallRate + "流星/分钟" : "免费";
                // With neither call type allowed and no city text, the whole info row is hidden.
                if(StringUtils.isEmpty(provinceCity)) {
                    // 没有地区信息则隐藏
                    llInfo.setVisibility(View.GONE);
                }
            }
        }

        // Swaps the call icon for a 45dp Lottie animation that plays forward and back
        // indefinitely, loading its images from the video asset folder.
        if (memberAlbum.isDoLottieAnim) {
            LinearLayout.LayoutParams layoutParams_Draw1 = new LinearLayout.LayoutParams(-2,-2);
            layoutParams_Draw1.width = ScreenUtils.dp2px(context,45);
            layoutParams_Draw1.height = ScreenUtils.dp2px(context,45);
            // 播放视频通话动画
            ivCalling.setLayoutParams(layoutParams_Draw1);
            ivCalling.setImageAssetsFolder("video/");
            ivCalling.setAnimation("start_video.json");
            ivCalling.setRepeatMode(LottieDrawable.REVERSE);
            ivCalling.setRepeatCount(LottieDrawable.INFINITE);
            ivCalling.playAnimation();
        }

        tvRefs.setText(ratesText);

        // 不显示资费
        if (UserManager.isPriceHidden()) {
            // Applied after the text is set, so a hidden rate still holds the computed string.
            tvRefs.setVisibility(View.GONE);
        }

        if (UserManager.isCallEnabled()) {
            // 显示呼叫图标
            ivCalling.setVisibility(View.VISIBLE);
            // Registering the row lets the adapter's child click listener receive taps on it; with
            // calling disabled it is not registered in this bind.
            holder.addOnClickListener(R.id.ll_provide_card_info);
        } else {
            // 隐藏呼叫图标
            ivCalling.setVisibility(View.GONE);
        }
    }

    /** 按数据位置刷新一条（跳过头部） */
    public void refreshNotifyItemChanged(int position) {
        // With one header, data index 0 becomes adapter position 1.
        notifyItemChanged(position + getHeaderLayoutCount());
    }
}
