/*
 * Binds the chat notices shown over a video call into two row types, text messages and received
 * gifts, picking the row by each notice's item type. Text rows build one styled string: a bold
 * light-blue speaker prefix followed by the message in white. The prefix is the contact remark or
 * else the nickname for received messages, and "我：" for the user's own. Emoji spans are cached on
 * the notice body, and a warning strip follows the moderation status. Gift rows show the gift name
 * and look up its picture in GiftManager's map, using a default image when the gift is not cached.
 */
package com.zalravan.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.activity.gift.GiftManager;
import com.ixdarix.knowchat.data.cache.ContactCache;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.entity.notice.EmojiItem;
import com.ixdarix.knowchat.entity.notice.NoticeBodyGiftNotice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonNoticeCall;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.plp.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class NoticeInVideoCallAdapter extends BaseMultiItemQuickAdapter<NoticeDetail, BaseViewHolder> {
    /**
     * Layout ids double as item type ids, because addItemType maps each type to the same layout. A
     * NoticeDetail must report one of these ids as its item type to get a row.
     */
    public static final int holderTextLayout = R.layout.holder_notice_in_video_call_text;
    public static final int holderGiftLayout = R.layout.holder_notice_in_video_call_gift;


    private Context context;

    /** 联系人昵称缓存*/
    private ContactCache userNameResolver;
    public NoticeInVideoCallAdapter(Context context, List<NoticeDetail> data) {
        super(data);
        this.context = context;
        addItemType(holderTextLayout, holderTextLayout);
        addItemType(holderGiftLayout, holderGiftLayout);
    }
    @Override
    protected void convert(BaseViewHolder helper, NoticeDetail item) {
        bindNotice(helper, item);
    }

    protected void bindNotice(BaseViewHolder holder, final NoticeDetail notice) {
        // Fetched on every bind rather than in the constructor. It only serves remark lookups for
        // received text messages.
        userNameResolver=ContactCache.getInstance(context);
        if ( holder.getItemViewType()==holderTextLayout) {
            //文本聊天消息
            final NoticeBodyPersonNoticeCall noticeBodyPersonNotice = (NoticeBodyPersonNoticeCall) notice.body;
            boolean received="received".equals(notice.status);
            View vWarnTips = holder.getView(R.id.vWarnTips) ;
            TextView tvWarnTips = holder.getView(R.id.tvWarnTips) ;
            TextView tvNoticeText = holder.getView(R.id.tv_notice_text);
            ImageView ivSendFail = holder.getView(R.id.iv_send_fail);
            LinearLayout ll_in_video_call_chat=holder.getView(R.id.ll_in_video_call_chat);
            // Rows are recycled, so the chat line is reset to visible and both warning views are
            // hidden before the status decides what to show.
            ll_in_video_call_chat.setVisibility(View.VISIBLE);
            vWarnTips.setVisibility(View.GONE);
            tvWarnTips.setVisibility(View.GONE);
            if ("illegal".equals(notice.status)) {
                //违规信号
                vWarnTips.setVisibility(View.VISIBLE);
                tvWarnTips.setVisibility(View.VISIBLE);
                tvWarnTips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_warm_tip_left, 0, 0, 0);
                // For illegal messages the text itself is hidden and only the warning remains,
                // showing rmdContent or a fixed fallback.
                ll_in_video_call_chat.setVisibility(View.GONE);
                if(StringUtils.isNotEmpty(noticeBodyPersonNotice.rmdContent)) {
                    tvWarnTips.setText(noticeBodyPersonNotice.rmdContent);
                } else {
                    tvWarnTips.setText("你发送的内容太敏感，已被系统回收");
                }
            } else if ("suspected".equals(notice.status)) {
                //疑似敏感信号
                if(StringUtils.isNotEmpty(noticeBodyPersonNotice.rmdContent)) {
                    // Suspected and received notices keep their text. A warning is added only when
                    // the matching reminder field is non-empty; otherwise the reset above leaves
                    // it hidden.
                    vWarnTips.setVisibility(View.VISIBLE);
                    tvWarnTips.setVisibility(View.VISIBLE);
                    tvWarnTips.setText(noticeBodyPersonNotice.rmdContent);
                }
            } else if ("received".equals(notice.status)) {
                //收到的信息包含提示信息
                if(StringUtils.isNotEmpty(noticeBodyPersonNotice.beRmdContent)) {
                    vWarnTips.setVisibility(View.VISIBLE);
                    tvWarnTips.setVisibility(View.VISIBLE);
                    tvWarnTips.setText(noticeBodyPersonNotice.beRmdContent);
                }
            } else {
                //非敏感信号
                vWarnTips.setVisibility(View.GONE);
                tvWarnTips.setVisibility(View.GONE);
            }


            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            // The contact cache remark wins over the nickname carried on the notice. The prefix
            // stays empty when a received notice has neither, and the spans below then cover zero
            // characters.
            String speakerNameTmp="";
            if (received) {
                String userName =userNameResolver.getRemark(notice.sender);
                if (StringUtils.isEmpty(userName)) {
                    if (StringUtils.isNotEmpty(notice.nickName)) {
                        speakerNameTmp=notice.nickName+"：";
                    }
                } else {
                    speakerNameTmp=userName+"：";
                }
                 spannableString.append(speakerNameTmp);//发送人的名字
            } else {
                speakerNameTmp="我：";
                spannableString.append("我：");//发送人的名字
            }
            //发送人的名字颜色设置为  #96D7FF
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#96D7FF"));
            // Both spans run from 0 to the prefix length. E.g. "我：" covers characters 0 and 1,
            // with the end exclusive, so colour and bold apply only to the name and its full-width
            // colon.
            spannableString.setSpan(colorSpan2, 0, speakerNameTmp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //发送人的名字字体加粗
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,speakerNameTmp.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (noticeBodyPersonNotice.isNormalTextContainsEmoji) {
                // The emoji-rendered text is kept on the body through a WeakReference. It is
                // reused across binds until garbage collection clears it, then rebuilt from
                // normalText.
                if( noticeBodyPersonNotice.normalTextSpannableStr!=null&&noticeBodyPersonNotice.normalTextSpannableStr.get()!=null){
                    spannableString.append(noticeBodyPersonNotice.normalTextSpannableStr.get());
                }else{
                    noticeBodyPersonNotice.normalTextSpannableStr=new WeakReference<>(EmojiItem.toSpannable(context,noticeBodyPersonNotice.normalText,tvNoticeText));
                    if( noticeBodyPersonNotice.normalTextSpannableStr.get()==null){
                        // When conversion yields nothing the flag is cleared, so later binds use
                        // the plain text without trying again.
                        noticeBodyPersonNotice.isNormalTextContainsEmoji=false;
                        spannableString.append(noticeBodyPersonNotice.normalText);
                    }else {
                        spannableString.append(noticeBodyPersonNotice.normalTextSpannableStr.get());
                    }
                }
            }else {
                spannableString.append(noticeBodyPersonNotice.normalText);
            }
            if(received){
                //收到的消息
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                // Both branches colour the message part white, from the end of the prefix to the
                // end of the string; only the prefix differs between sent and received.
                spannableString.setSpan(colorSpan1, speakerNameTmp.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                //发送的消息
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                spannableString.setSpan(colorSpan1, speakerNameTmp.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tvNoticeText.setText(spannableString);
            // The failure icon depends only on status "failure". Such notices fall into the plain
            // branch of the warning logic above and show no warning.
            if ("failure".equals(notice.status)) {
                ivSendFail.setVisibility(View.VISIBLE);
            } else {
                ivSendFail.setVisibility(View.GONE);
            }
        } else if (holder.getItemViewType()==holderGiftLayout) {
            // 需要关联gift信息
            NoticeBodyGiftNotice body = (NoticeBodyGiftNotice) notice.body;
            // Gift rows assume a NoticeBodyGiftNotice body, and the label is "收到" followed by the
            // gift name.
            holder.setText(R.id.tv_notice_text, "收到"+body.giftName);
            // 礼物图片
            ImageView ivGift = (ImageView) holder.getView(R.id.iv_notice_gift);
            //有些没有 缓存里的礼物列表不一定都加载好了
            Gift relatedGift = (Gift) GiftManager.getInstance().getGiftMap().get(body.giftID);
            if(null != relatedGift) {
                // A gift found in the map loads its image, with the default drawable used as
                // placeholder and on error. A missing gift shows the default straight away.
                ImageLoader.with(context).load(relatedGift.imageUrl).dontAnimate().placeholder(R.drawable.gift_default)
                        .error(R.drawable.gift_default).into(ivGift);
            } else {
                ivGift.setImageResource(R.drawable.gift_default);

            }

        }
    }
}
