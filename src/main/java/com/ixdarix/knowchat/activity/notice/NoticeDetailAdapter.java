/*
 * Feeds a ListView with notice detail rows and picks one of five row holders for each item. The
 * choice depends on whether the item's body is an image, a gift or something else, and on whether
 * its status marks it as received from the peer. getView reuses the ViewHolder tagged on a
 * recycled row, or else builds the holder for the item's view type and inflates its layout once;
 * it then calls bindData, which reads the item from the shared list by position and fills the
 * row's views. Shared helpers size chat images, run the sending spinner and look gifts up in
 * GiftManager's map, while taps go to the ChatItemClickListener with the row position.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.gift.GiftManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.entity.notice.NoticeBodyGiftNotice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyImage;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.utils.AvatarUtils;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.TimeUtils;

import java.io.File;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

/**
 * <p>聊天内容列表的数据装载器</p>
 */
public class NoticeDetailAdapter extends BaseAdapter {

    /**
     * 视图样式数
     */
    private static final int VIEW_TYPE_COUNT = 8;

    /**
     * 文本信息（对方发出）
     */
    private static final int TYPE_TEXT_OTHER = 0;

    /**
     * 图片信息（本人发出）
     */
    private static final int TYPE_IMAGE_SELF = 1;

    /**
     * 图片信息（对方发出）
     */
    private static final int TYPE_IMAGE_OTHER = 2;

    /**
     * 礼物（本人发出）
     */
    private static final int TYPE_GIFT_SELF  = 6;
    /**
     * 礼物（对方发出）
     */
    private static final int TYPE_GIFT_OTHER = 7;

    /**
     * Used for inflation, string resources, dp conversion and every image load.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference; whoever changes the list must call notifyDataSetChanged afterwards. When
     * it is null, getCount reports zero rows.
     */
    private List<NoticeDetail> noticeDetails;
    private String peerName;
    /**
     * Avatar for the user's own rows. It is read from preferences in the constructor and again on
     * each notifyDataSetChanged, so a changed avatar appears after the next refresh.
     */
    private String selfAvatarUrl;
    /**
     * Avatar for rows the peer sent; it is fixed at construction.
     */
    private String otherAvatarUrl;
    /**
     * May be null; both click listeners check for that before forwarding.
     */
    private ChatItemClickListener listener;

    /**
     * Pixel bounds for chat image views, converted from 100dp and 44dp. computeImageSize scales
     * the longer side to maxImageSize and keeps the shorter side at least minImageSize.
     */
    private int maxImageSize;
    private int minImageSize;

    public NoticeDetailAdapter(Context context, List<NoticeDetail> noticeDetails, String peerName, String otherAvatarUrl, ChatItemClickListener listener) {
        this.context = context;
        this.noticeDetails = noticeDetails;
        this.peerName = peerName;
        this.otherAvatarUrl = otherAvatarUrl;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
        maxImageSize = ScreenUtils.dp2px(this.context, 100.0F);
        minImageSize = ScreenUtils.dp2px(this.context, 44.0F);
        selfAvatarUrl = PreferenceHelper.getString(PreferenceKeys.iconImageKey);
    }

    @Override
    public int getCount() {
        if (noticeDetails != null) {
            return noticeDetails.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (noticeDetails != null) {
            return noticeDetails.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloads the self avatar before the base class asks the list to redraw, so self rows
        // rebind with the current picture.
        selfAvatarUrl = PreferenceHelper.getString(PreferenceKeys.iconImageKey);
        super.notifyDataSetChanged();
    }

    /**
     * 刷新指定位置的表项
     */
    public void refreshItemAt(ListView listView, int position) {
        // ListView children cover only visible rows, headers included, so the child index is
        // header count plus position minus the first visible position. For example, one header,
        // position 5 and first visible 3 give child 3. A negative index means the row is above the
        // screen, and getChildAt returns null past the last child, so both cases skip the rebind.
        final int firstVisiblePosition = listView.getFirstVisiblePosition();
        final int headerViewsCount = listView.getHeaderViewsCount();
        if (headerViewsCount + position - firstVisiblePosition >= 0) {
            final View view = listView.getChildAt(headerViewsCount + position - firstVisiblePosition);
            if (view != null) {
                // The tag was set in getView, so this holder owns the row's child views; bindData
                // reads the item afresh from the list.
                final ViewHolder viewHolder = (ViewHolder)view.getTag();
                viewHolder.bindData(position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        NoticeDetail item = (NoticeDetail) getItem(position);
        // Only "received" marks a message from the peer; every other status, including sending,
        // failure, illegal and suspected, picks a self layout.
        boolean isGetMsg = "received".equals(item.status);
        // Items without a body, and bodies of any other class, fall back to the text row, which
        // only shows a parse-error message.
        if (null == item.body) {
            return TYPE_TEXT_OTHER;
        }

        if (item.body instanceof NoticeBodyImage) {
            return isGetMsg?TYPE_IMAGE_OTHER : TYPE_IMAGE_SELF;
        } else  if (item.body instanceof NoticeBodyGiftNotice) {
            return isGetMsg?TYPE_GIFT_OTHER : TYPE_GIFT_SELF;
        }

        return TYPE_TEXT_OTHER;
    }

    @Override
    public int getViewTypeCount() {
        // Must be larger than the highest type id, 7, because ListView keeps one recycle bin per
        // type id. Ids 3 to 5 have no holder here.
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        int viewType = getItemViewType(position);
        // ListView hands back only a convertView recycled from the same view type, so its tagged
        // holder already has the right layout.
        if (convertView != null && (convertView.getTag() instanceof ViewHolder)) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            if (viewType == TYPE_TEXT_OTHER) {
                viewHolder = new TextOtherHolder();
            } else if (viewType == TYPE_IMAGE_SELF) {
                viewHolder = new ImageSelfHolder();
            } else if (viewType == TYPE_IMAGE_OTHER) {
                viewHolder = new ImageOtherHolder();
            }  else if (viewType == TYPE_GIFT_SELF) {
                viewHolder = new GiftSelfHolder();
            } else if (viewType == TYPE_GIFT_OTHER) {
                viewHolder = new GiftOtherHolder();
            } else { // 不可辨析的类型，当作文本类型处理
                viewHolder = new TextOtherHolder();
            }
            // createView inflates the layout and keeps its child views in the holder; the tag lets
            // later calls reuse them without looking them up again.
            convertView = viewHolder.createView(parent);
            convertView.setTag(viewHolder);
        }
        // Binding runs on both paths, so a reused row drops the previous item's content.
        viewHolder.bindData(position);
        return convertView;
    }

    /**
     * 加载会员头像
     */
    private void loadAvatar(final int position, String iconImage, ImageView iconView, int defRes){
        // The side's default drawable shows while loading and if the load fails; circleCrop makes
        // the avatar round.
        ImageLoader.with(context)
                .load(iconImage)
                .dontAnimate().circleCrop().placeholder(defRes).error(defRes).into(iconView);
    }

    /**
     * 更新发送状态
     */
    private void updateSendState(int position, String state, View ivSendFail, View ivSending) {
        // Every branch sets both views and the animation, because a recycled row may still show
        // another message's spinner or retry icon.
        if ("failure".equals(state)) { // 消息发送失败
            ivSendFail.setVisibility(View.VISIBLE);
            // The retry listener keeps this position, which onRetryClick then receives.
            ivSendFail.setOnClickListener(new RetryClickListener(position));
            ivSending.setVisibility(View.GONE);
            ivSending.clearAnimation();
        } else if ("sending".equals(state)) { // 消息发送中
            ivSendFail.setVisibility(View.GONE);
            // One full turn about the view's center every 720 ms, repeated until another branch
            // calls clearAnimation.
            RotateAnimation circlingAnim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            circlingAnim.setInterpolator(new LinearInterpolator());
            circlingAnim.setDuration(720);
            circlingAnim.setRepeatCount(Animation.INFINITE);
            ivSending.setVisibility(View.VISIBLE);
            ivSending.startAnimation(circlingAnim);
        } else { // 消息已发送
            ivSendFail.setVisibility(View.GONE);
            ivSending.setVisibility(View.GONE);
            ivSending.clearAnimation();
        }
    }

    /**
     * 显示消息对应的聊币数
     */
    private void showCoinAmount(String symbol, String showMoney, TextView tvMessageMoney) {
        // An amount that converts to zero hides the label. Otherwise the raw text with its sign is
        // formatted, so "+" and "5" give "+5"; the parsed int only decides visibility.
        int money = NumberUtils.toInt(showMoney);
        if (money == 0) {
            tvMessageMoney.setVisibility(View.GONE);
        } else {
            tvMessageMoney.setText(String.format(context.getString(R.string.kc_how_much_chat_coin), symbol + showMoney));
            tvMessageMoney.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断消息时间是否已超过一天，时间无法解析时也视为超过
     */
    public boolean isOlderThanOneDay(String sendTime) {
        // Returns true when the parsed time is at least 86,400,000 ms (24 hours) ago or cannot be
        // parsed. A future time gives a negative difference and returns false.
        long sendTimeOfMillis = 0;
        try {
            Date date = TimeUtils.dateFormat.parse(sendTime);
            sendTimeOfMillis = date.getTime();
            if(System.currentTimeMillis() - sendTimeOfMillis < 1000 * 60 * 60 * 24) {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 加载图片
     */
    private void loadImageContent(NoticeBodyImage NoticeBodyImage, ImageView ivImage) {
        // Resetting to the placeholder first stops a recycled view from showing the previous row's
        // image while the new one loads.
        ivImage.setImageResource(R.drawable.common_def_300);
        final String normalSmallImageUrl = NoticeBodyImage.normalSmallImageUrl;
        // 图片尺寸只计算一次，结果缓存在消息体中
        if (null == NoticeBodyImage.smallImageViewSize) {
            NoticeBodyImage.smallImageViewSize = computeImageSize(normalSmallImageUrl);
        }
        // The params are changed in place and set again so the view takes its final box before the
        // image arrives.
        ViewGroup.LayoutParams ivImageLayoutParams = ivImage.getLayoutParams();
        ivImageLayoutParams.width = NoticeBodyImage.smallImageViewSize[0];
        ivImageLayoutParams.height = NoticeBodyImage.smallImageViewSize[1];
        ivImage.setLayoutParams(ivImageLayoutParams);

        ImageLoader.with(context)
                .load(normalSmallImageUrl).override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .dontAnimate().placeholder(R.drawable.common_def_300).error(R.drawable.common_def_300).into(ivImage);
    }

    /**
     * 计算图片显示尺寸
     */
    private int[] computeImageSize(String imageUrl) {
        // Starts as a max-by-max square, which stays as is when width equals height.
        int[] imageSize = new int[]{maxImageSize, maxImageSize};
        int pictureWidth = 0, pictureHeight = 0;
        try {
            // A path that starts with a slash is read as a local file.
            if (imageUrl.startsWith("/")) { // 本地图片
                File file = new File(imageUrl);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without loading the pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                pictureWidth = options.outWidth;
                pictureHeight = options.outHeight;
            } else {
                // For remote URLs, the text after the last '?' is read as WIDTHxHEIGHT, so
                // "...?640x480" gives 640 and 480. Any exception leaves the zeros, and the check
                // below replaces them.
                String parameter = imageUrl.substring(imageUrl.lastIndexOf("?") + 1, imageUrl.length());
                pictureWidth = NumberUtils.toInt(parameter.substring(0, parameter.indexOf("x")));
                pictureHeight = NumberUtils.toInt(parameter.substring(parameter.indexOf("x") + 1, parameter.length()));
            }
        } catch (Exception e) {
            // 解析失败时下面取默认尺寸
        }

        if (pictureWidth == 0 || pictureHeight == 0) { // 尺寸未知，取默认尺寸
            pictureWidth = maxImageSize;
            pictureHeight = maxImageSize;
        }

        // Scales the longer side to maxImageSize and keeps the aspect ratio, then raises the
        // shorter side to minImageSize if it falls below it. With max 300 px and min 132 px, a
        // 400x1000 portrait gives height 300 and width 120, raised to 132; a 640x480 image gives
        // width 300 and height 225.
        if (pictureWidth < pictureHeight) {
            imageSize[1] = maxImageSize;
            imageSize[0] = pictureWidth * imageSize[1] / pictureHeight;
            if (imageSize[0] <= minImageSize) {
                imageSize[0] = minImageSize;
            }
        } else if (pictureWidth > pictureHeight) {
            imageSize[0] = maxImageSize;
            imageSize[1] = pictureHeight * imageSize[0] / pictureWidth;
            if (imageSize[1] <= minImageSize) {
                imageSize[1] = minImageSize;
            }
        }
        return imageSize;
    }

    private void loadGiftIcon(String giftId, ImageView imageView ) {
        // An unknown gift id skips the load and shows the default gift drawable directly.
        Gift gift = (Gift) GiftManager.getInstance().getGiftMap().get(giftId);
        if (gift != null) {
            ImageLoader.with(context)
                    .load(gift.iconUrl)
                    .dontAnimate().placeholder(R.drawable.gift_default).error(R.drawable.gift_default).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.gift_default);
        }
    }

    private void showGiftText(String giftId, String giftSum, TextView giftName) {
        Gift gift = (Gift) GiftManager.getInstance().getGiftMap().get(giftId);
        if (gift != null) {
            // The count suffix appears only when the sum is above one and typeCode is all digits.
            // A gift named Rose with sum "3" shows "Rose  x3"; an unknown id clears the text.
            if (NumberUtils.toInt(giftSum) > 1 && gift.typeCode.matches("^[0-9]+$")) {
                giftName.setText(String.format("%s  x%s", gift.name, giftSum));
            } else
                giftName.setText(gift.name);
        } else {
            giftName.setText("");
        }
    }


    private class ContentClickListener implements View.OnClickListener {

        /**
         * Fixed when the row is bound; each bind installs a fresh listener, so a recycled row
         * reports its current position.
         */
        private int position = -1;

        ContentClickListener(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (listener != null) {
                listener.onContentClick(view, position);
            }
            // The click is also passed to the analytics tracking helper, even when no listener is
            // set.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    private class RetryClickListener implements View.OnClickListener {

        /**
         * Set only for rows whose status is "failure", when updateSendState installs this
         * listener.
         */
        private int position = -1;

        RetryClickListener(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (listener != null) {
                listener.onRetryClick(view, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Both callbacks receive the tapped view and the adapter position of its row.
     */
    interface ChatItemClickListener {

        /**
         * 图片内容点击事件
         */
        void onContentClick(View view, int position);

        /**
         * 重试发送点击事件
         */
        void onRetryClick(View view, int position);
    }

    /**
     * 基础的记录体持有者
     */
    abstract class ViewHolder {

        /**
         * 加载子视图并返回
         */
        public abstract View createView(ViewGroup parent);

        /**
         * 数据装备器
         */
        public abstract void bindData(int position);
    }

    /**
     * 文本信息记录体持有者（对方发出）
     */
    private class TextOtherHolder extends ViewHolder {
        /**
         * Fallback row for an item with no body or a body class this adapter does not handle.
         */
        int layoutResId = R.layout.notice_incall_list_item_text_other;
        ImageView iconView; // 用户头像
        TextView textView; // 消息内容
        TextView moneyView; // 消息聊币数

        @Override
        public View createView(ViewGroup parent) {
            View view = inflater.inflate(layoutResId, parent, false);
            iconView = (ImageView) view.findViewById(R.id.ivInCallTextOtherNoticeIcon);
            textView = (TextView) view.findViewById(R.id.tvInCallTextOtherNoticeText);
            moneyView = (TextView) view.findViewById(R.id.tvInCallTextOtherNoticeMoney);
            return view;
        }

        @Override
        public void bindData(int position) {
            final NoticeDetail item = (NoticeDetail) noticeDetails.get(position);
            loadAvatar(position, otherAvatarUrl, iconView, AvatarUtils.otherDefaultAvatar());
            showCoinAmount("+", item.money, moneyView);
            // The text is always the parse-error string; the body is never read.
            textView.setText(R.string.kc_noticebody_parse_error);
        }
    }

    /**
     * 图片信息记录体持有者（本人发出）
     */
    private class ImageSelfHolder extends ViewHolder {
        int layoutResId = R.layout.notice_incall_list_item_image_self;
        ImageView iconView; // 用户头像
        ImageView contentView; // 消息内容
        TextView moneyView; // 消息聊币数
        ImageView sendingView; // 消息发送中
        ImageView sendFailView; // 消息发送失败
        /**
         * Wraps the image bubble; it is hidden when the status is "illegal".
         */
        RelativeLayout contentLayout;
        FrameLayout bubbleLayout;
        /**
         * Warning strip and text, shown for illegal items and for suspected items that have
         * reminder text.
         */
        View warnTipsView;
        TextView warnTextView;

        @Override
        public View createView(ViewGroup parent) {
            View view = inflater.inflate(layoutResId, parent, false);
            iconView = (ImageView) view.findViewById(R.id.ivInCallImageSelfNoticeIcon);
            bubbleLayout = (FrameLayout) view.findViewById(R.id.flInCallImageSelfNoticeBubble);
            contentView = (ImageView) view.findViewById(R.id.ivInCallImageSelfNoticeContent);
            moneyView = (TextView) view.findViewById(R.id.tvInCallImageSelfNoticeMoney);
            sendingView = (ImageView) view.findViewById(R.id.ivInCallImageSelfNoticeSending);
            sendFailView = (ImageView) view.findViewById(R.id.ivInCallImageSelfNoticeSendFail);
            contentLayout = (RelativeLayout) view.findViewById(R.id.rl_image_self_content);
            warnTipsView = view.findViewById(R.id.vWarnTips);
            warnTextView = (TextView) view.findViewById(R.id.tvWarnTips);
            return view;
        }

        @Override
        public void bindData(int position) {
            final NoticeDetail item = (NoticeDetail) noticeDetails.get(position);
            loadAvatar(position, selfAvatarUrl, iconView, AvatarUtils.selfDefaultAvatar());
            // Self rows show send state; a "failure" status turns on the retry icon.
            updateSendState(position, item.status, sendFailView, sendingView);
            showCoinAmount("-", item.money, moneyView);
            // getItemViewType picks this holder only for NoticeBodyImage bodies, and recycled rows
            // come back only for the same type.
            final NoticeBodyImage NoticeBodyImage = (NoticeBodyImage) item.body;
            loadImageContent(NoticeBodyImage, contentView); // 加载聊天图片
            // The bubble tap reports this row's position through onContentClick.
            bubbleLayout.setOnClickListener(new ContentClickListener(position));
            // Each status branch sets the content view and both warning views, since the row may
            // be recycled from another status. An illegal item hides the image and shows
            // rmdContent, or a built-in message when rmdContent is empty.
            if ("illegal".equals(item.status)) {
                contentLayout.setVisibility(View.GONE);
                warnTipsView.setVisibility(View.VISIBLE);
                warnTextView.setVisibility(View.VISIBLE);
                warnTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_warm_tip_left, 0, 0, 0);
                if (StringUtils.isNotEmpty(NoticeBodyImage.rmdContent)) {
                    warnTextView.setText(NoticeBodyImage.rmdContent);
                } else {
                    warnTextView.setText("\u4f60\u53d1\u9001\u7684\u5185\u5bb9\u592a\u654f\u611f\uff0c\u5df2\u88ab\u7cfb\u7edf\u56de\u6536");
                }
            } else if ("suspected".equals(item.status)) {
                // A suspected item keeps the image visible and shows the warning only when
                // rmdContent has text.
                contentLayout.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(NoticeBodyImage.rmdContent)) {
                    warnTipsView.setVisibility(View.VISIBLE);
                    warnTextView.setVisibility(View.VISIBLE);
                    warnTextView.setText(NoticeBodyImage.rmdContent);
                } else {
                    warnTipsView.setVisibility(View.GONE);
                    warnTextView.setVisibility(View.GONE);
                }
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                warnTipsView.setVisibility(View.GONE);
                warnTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 图片信息记录体持有者（对方发出）
     */
    private class ImageOtherHolder extends ViewHolder {
        int layoutResId = R.layout.notice_incall_list_item_image_other;
        ImageView iconView; // 用户头像
        ImageView contentView; // 消息内容
        FrameLayout bubbleLayout;
        TextView moneyView; // 消息聊币数
        View warnTipsView;
        TextView warnTextView;

        @Override
        public View createView(ViewGroup parent) {
            View view = inflater.inflate(layoutResId, parent, false);
            iconView = (ImageView) view.findViewById(R.id.ivInCallImageOtherNoticeIcon);
            bubbleLayout = (FrameLayout) view.findViewById(R.id.flInCallImageOtherNoticeBubble);
            contentView = (ImageView) view.findViewById(R.id.ivInCallImageOtherNoticeContent);
            moneyView = (TextView) view.findViewById(R.id.tvInCallImageOtherNoticeMoney);
            warnTipsView = view.findViewById(R.id.vWarnTips);
            warnTextView = (TextView) view.findViewById(R.id.tvWarnTips);
            return view;
        }

        @Override
        public void bindData(int position) {
            final NoticeDetail item = (NoticeDetail) noticeDetails.get(position);
            loadAvatar(position, otherAvatarUrl, iconView, AvatarUtils.otherDefaultAvatar());
            // Peer rows show the amount with a "+" sign and have no send-state views.
            showCoinAmount("+", item.money, moneyView);
            final NoticeBodyImage NoticeBodyImage = (NoticeBodyImage) item.body;
            loadImageContent(NoticeBodyImage, contentView); // 加载聊天图片
            bubbleLayout.setOnClickListener(new ContentClickListener(position));
            if ("received".equals(item.status)) {
                // A non-empty beRmdContent is shown as a warning under the peer's image; otherwise
                // both warning views are hidden.
                if (StringUtils.isNotEmpty(NoticeBodyImage.beRmdContent)){
                    warnTipsView.setVisibility(View.VISIBLE);
                    warnTextView.setVisibility(View.VISIBLE);
                    warnTextView.setText(NoticeBodyImage.beRmdContent);
                } else {
                    warnTipsView.setVisibility(View.GONE);
                    warnTextView.setVisibility(View.GONE);
                }
            } else {
                warnTipsView.setVisibility(View.GONE);
                warnTextView.setVisibility(View.GONE);
            }

        }
    }


    /**
     * 礼物记录体持有者（本人发出）
     */
    private class GiftSelfHolder extends ViewHolder{
        int layoutResId = R.layout.notice_incall_list_item_gift_self;

        ImageView iconView; // 用户头像
        FrameLayout bubbleLayout;
        ImageView contentView;
        TextView giftNameView;
        TextView worthView;
        ImageView sendingView; // 礼物发送中
        ImageView sendFailView; // 礼物发送失败



        @Override
        public View createView(ViewGroup parent) {
            View view = inflater.inflate(layoutResId, parent, false);
            iconView = (ImageView) view.findViewById(R.id.ivInCallGiftSelfNoticeIcon);
            bubbleLayout = (FrameLayout) view.findViewById(R.id.flInCallGiftSelfNoticeBubble);
            contentView = (ImageView) view.findViewById(R.id.ivInCallGiftSelfNoticeContent);
            giftNameView = (TextView) view.findViewById(R.id.tvInCallGiftSelfGiftNameAndCount);
            worthView = (TextView) view.findViewById(R.id.tvInCallGiftSelfGiftWorth);
            sendingView = (ImageView) view.findViewById(R.id.ivInCallGiftSelfNoticeSending);
            sendFailView = (ImageView) view.findViewById(R.id.ivInCallGiftSelfNoticeSendFail);
            return view;
        }

        @Override
        public void bindData(int position) {
            final NoticeDetail gift = (NoticeDetail)noticeDetails.get(position);
            loadAvatar(position, selfAvatarUrl, iconView , AvatarUtils.selfDefaultAvatar());
            // Own gift rows show the spinner or retry icon the same way image rows do, but have no
            // coin label.
            updateSendState(position, gift.status, sendFailView, sendingView);
            NoticeBodyGiftNotice body = (NoticeBodyGiftNotice)gift.body;

            // giftID keys both the icon and the name lookup in GiftManager's map.
            loadGiftIcon(body.giftID, contentView);
            showGiftText(body.giftID, body.giftSum, giftNameView);

            // giftCredit is formatted into the worth string resource.
            String strWorth = String.format(context.getString(R.string.kc_gift_worth),body.giftCredit);
            worthView.setText(strWorth);
        }
    }

    /**
     * 礼物记录体持有者（对方发出）
     */
    private class GiftOtherHolder extends ViewHolder{

        int layoutResId = R.layout.notice_incall_list_item_gift_other;

        ImageView iconView; // 用户头像
        FrameLayout bubbleLayout;
        ImageView contentView;
        TextView giftNameView;
        TextView worthView;


        @Override
        public View createView(ViewGroup parent) {
            View view = inflater.inflate(layoutResId, parent, false);
            iconView = (ImageView) view.findViewById(R.id.ivInCallGiftOtherNoticeIcon);
            bubbleLayout = (FrameLayout) view.findViewById(R.id.flInCallGiftOtherNoticeBubble);
            contentView = (ImageView) view.findViewById(R.id.ivInCallGiftOtherNoticeContent);
            giftNameView = (TextView) view.findViewById(R.id.tvInCallGiftOtherGiftNameAndCount);
            worthView = (TextView) view.findViewById(R.id.tvInCallGiftOtherGiftWorth);
            return view;
        }

        @Override
        public void bindData(int position) {
            final NoticeDetail gift = (NoticeDetail)noticeDetails.get(position);
            // Peer gift rows have no send state; only the avatar, gift icon, name and worth are
            // bound.
            loadAvatar(position, otherAvatarUrl, iconView , AvatarUtils.otherDefaultAvatar());

            NoticeBodyGiftNotice body = (NoticeBodyGiftNotice)gift.body;
            loadGiftIcon(body.giftID, contentView);
            showGiftText(body.giftID, body.giftSum, giftNameView);

            String strWorth = String.format(context.getString(R.string.kc_gift_worth),body.giftCredit);
            worthView.setText(strWorth);
        }
    }

}
