/*
 * Binds recommended members into fixed-size cards sized so two fit across the screen. The
 * constructor computes one card size from the screen width. Each bind applies that size to the
 * card root, loads the cover at that size, and fills the cover-story label, the city and a price
 * line. The price line uses the video price when video is allowed, otherwise the audio price when
 * audio is allowed, and is hidden when UserManager says prices should be hidden.
 */
package com.zalravan.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.bean.RecommendMemberBean;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.utils.AreaUtils;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.plp.R;

import java.util.List;

/** 推荐卡片*/
public class RecommendListAdapter extends BaseQuickAdapter<RecommendMemberBean, BaseViewHolder> {

    private Context context;
    private ImageRequestManager imageLoader;
    private int cardWidth;
    private int cardHeight;

    @Override
    protected void convert(BaseViewHolder helper, RecommendMemberBean item) {
        bindCard(helper, item);
    }

    public RecommendListAdapter(Context context, ImageRequestManager imageLoader, List<RecommendMemberBean> data) {
        super(R.layout.provide_list_item_layout, data);
        this.context = context;
        this.imageLoader = imageLoader;

        // Takes half of the screen width after 42 dp of margins, and the height keeps a 3:4 ratio.
        // E.g. a 1080 px screen at density 3 gives (1080 − 126) / 2 = 477 px wide and (int)(477 /
        // 3 × 4) = 636 px tall.
        cardWidth = (ScreenUtils.getScreenWidth(this.context) - ScreenUtils.dp2px(this.context, 42f)) / 2;
        cardHeight = (int) (cardWidth / 3f * 4);
    }

    protected void bindCard(BaseViewHolder holder, RecommendMemberBean item) {
        // 卡片容器
        FrameLayout flRoot = (FrameLayout) holder.getView(R.id.fl_provide_card_root);
        // 修改卡片宽高
        ViewGroup.LayoutParams params = flRoot.getLayoutParams();
        // Applied on every bind because recycled items keep whatever params they had; all cards
        // share the size computed once in the constructor.
        params.width = cardWidth;
        params.height = cardHeight;
        flRoot.setLayoutParams(params);
        // 卡片背景图
        ImageView ivCover = (ImageView) holder.getView(R.id.iv_provide_card_cover);
        // override requests the cover at the card's pixel size; the default background serves as
        // both placeholder and error image.
        imageLoader.load(item.getCoverImage1()).placeholder(R.drawable.provide_def_bg)
                .error(R.drawable.provide_def_bg).override(cardWidth, cardHeight).into(ivCover);
        if(StringUtils.isNotEmpty(item.getCoverStoryName())) {
            // In this adapter library's BaseViewHolder, setGone(id, true) shows the view and false
            // hides it, so the story label appears only with a non-empty story name.
            holder.setGone(R.id.tv_provide_card_cover_story, true);
            holder.setText(R.id.tv_provide_card_cover_story, item.getCoverStoryName());
        } else {
            holder.setGone(R.id.tv_provide_card_cover_story, false);
        }

        LinearLayout llCardInfo = (LinearLayout) holder.getView(R.id.ll_provide_card_info);
        TextView tvSpend = (TextView)holder.getView(R.id.tv_provide_card_price);
        TextView tvCity = (TextView)holder.getView(R.id.tv_provide_card_city);
        String cityStr = AreaUtils.getCityName(item.getCity());
        tvCity.setText(null==cityStr?"":cityStr);
        // Reset to visible because a recycled card may have hidden it for a member with neither a
        // price nor a city.
        llCardInfo.setVisibility(View.VISIBLE);

        String spendText = "";
        // Prices are converted with NumberUtils.toInt, and a value of 0 or less is shown as free.
        int videoSpend = NumberUtils.toInt(item.getVideoPrice());
        int audioSpend = NumberUtils.toInt(item.getAudioPrice());
        // Video wins when both call types are allowed. E.g. video "Allow" with price "30" shows
        // the video icon and "30流星". Video off with audio "Allow" and price "0" shows the voice
        // icon and "免费".
        if("Allow".equals(item.getVideoEnabled())) {
            tvSpend.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                            context, R.drawable.ic_home_card_icon_video), null, null, null);
            if (videoSpend > 0) {
                spendText = videoSpend + "流星";
            } else {
                spendText = "免费";
            }
        }  else if(!"Allow".equals(item.getVideoEnabled()) && "Allow".equals(item.getAudioEnabled())) {
            tvSpend.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                            context, R.drawable.ic_home_card_icon_voice), null, null, null);
            if (audioSpend > 0) {
                spendText = audioSpend + "流星";
            } else {
                spendText = "免费";
            }
        } else {
            // With neither call type allowed, the price text stays empty and has no icon. The
            // whole info row is hidden only when the city name is also empty.
            tvSpend.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if(StringUtils.isEmpty(cityStr)){
                llCardInfo.setVisibility(View.GONE);
            }

        }
        tvSpend.setText(spendText);

        if (UserManager.shouldHidePrice()) {
            tvSpend.setVisibility(View.GONE);
        }
    }

}
