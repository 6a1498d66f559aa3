/*
 * Renders a one-to-one message thread in a RecyclerView. getItemViewType maps each NoticeDetail to
 * a layout resource id, and that id doubles as the view type. onCreateViewHolder inflates it and
 * picks the matching holder, whose bind fills the time label, avatar, pendant, send status, coin
 * amount, warning tips and body. Clicks and long presses go to the OnItemActionListener, the
 * person page or an action popup, each carrying the position captured at bind time. All audio
 * bubbles share one MediaPlayer, one playing AnimationDrawable and a proximity listener held by
 * the adapter, which playAudio, stopAudio, startPlayback, refreshPlayState and release manage. A
 * remote voice clip is copied on a background thread into a per-conversation folder, and its
 * stored row is then pointed at the local file.
 */
package com.ixdarix.knowchat.activity.notice;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.gift.GiftManager;
import com.ixdarix.knowchat.activity.notice.popup.ItemActionPopup;
import com.ixdarix.knowchat.adapter.FootCardAlbumAdapter;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.entity.notice.EmojiItem;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeBody;
import com.ixdarix.knowchat.entity.notice.NoticeBodyFooter;
import com.ixdarix.knowchat.entity.notice.NoticeBodyGiftNotice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyImage;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonAudio;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonLocation;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonText;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.group.person.PersonHomeActivity;
import com.ixdarix.knowchat.network.topack.NoticeFooterToPack;
import com.ixdarix.knowchat.network.topack.emoticon.Emojis;
import com.ixdarix.knowchat.network.topack.emoticon.EmoticonContentBrowseToPack;
import com.ixdarix.knowchat.network.topack.emoticon.EmoticonCoverBrowseToPack;
import com.ixdarix.knowchat.network.topack.emoticon.EmoticonCovers;
import com.ixdarix.knowchat.utils.AvatarUtils;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.ixdarix.knowchat.utils.ImageTransforms;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.TimeUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

	/**
	 * Every layout id here is also the view type returned by getItemViewType, and
	 * onCreateViewHolder passes the view type straight to inflate. Any new item kind must
	 * therefore use a real layout resource id as its type. This one is chosen for body classes
	 * that have no branch of their own.
	 */
	private final int unsupportedLayout = R.layout.notice_person_list_item_unsupported;
	private final int textSelfLayout = R.layout.notice_person_list_item_text_self;
	private final int textOtherLayout = R.layout.notice_person_list_item_text_other;
	private final int audioSelfLayout = R.layout.notice_person_list_item_audio_self;
	private final int audioOtherLayout = R.layout.notice_person_list_item_audio_other;
	private final int imageSelfLayout = R.layout.notice_person_list_item_image_self;
	private final int imageOtherLayout = R.layout.notice_person_list_item_image_other;
	private final int giftSelfLayout = R.layout.notice_person_list_item_gift_self;
	private final int giftOtherLayout = R.layout.notice_person_list_item_gift_other;
	private final int locationImageSelfLayout = R.layout.notice_person_list_item_location_image_self;
	private final int locationImageOtherLayout = R.layout.notice_person_list_item_location_image_other;
	/**
	 * The profile card layout, used for NoticeBodyFooter items and bound by TagHolder.
	 */
	private final int footerLayout = R.layout.holder_notice_person_footer;

	Context context;
	/**
	 * Positions from the RecyclerView index this list directly, and the constructor stores the
	 * caller's reference, so callers that change it must also call a notify method or refresh.
	 */
	List<NoticeDetail> details;
	/**
	 * One request builder source shared by avatars, pendants, emoticon images, body images and
	 * gift images.
	 */
	private ImageRequestManager imageLoader;
	/**
	 * Holds 484/750 of the screen width. On a 1080 px screen this is 1080 * 484 / 750 = 696 px
	 * after integer division. It is the long side used for picture and map bubbles.
	 */
	private int imageMaxWidth;
	/**
	 * Holds 250/750 of the screen width, for example 360 px on a 1080 px screen. computeImageSize
	 * uses it as the smallest allowed short side of a picture bubble.
	 */
	private int imageMaxHeight;

	/**
	 * Used with partnerId only to build the folder that downloaded voice clips are written to;
	 * both are read when a download task is created.
	 */
	private String selfId;
	private String partnerId;
	/**
	 * selfAvatarUrl comes from preferences and is read again by refresh; partnerAvatarUrl is set
	 * by the caller and only takes effect at the next bind.
	 */
	private String selfAvatarUrl;
	private String partnerAvatarUrl;
	/**
	 * An empty pendant url makes loadAvatar hide the pendant view instead of loading anything.
	 */
	private String selfPendantUrl;
	private String otherPendantUrl;
	/**
	 * The common "now" passed to TimeUtils.formatTime, so every time label in one pass is relative
	 * to the same instant. It changes only in the constructor and refresh.
	 */
	private long nowMillis;

	// 表情
	private String emoticonCoversJson;
	/**
	 * Stays null when the stored cover JSON is missing, unparsable or has no covers. The text
	 * holders test for null and then skip the emoticon lookup.
	 */
	private List<EmoticonCovers> emoticonCovers;

	/** 列表视图事件回调 */
	OnItemActionListener listener;

	/**
	 * Captures the list, partner and listener, derives the bubble size limits from the screen
	 * width, and reads the own id, own avatar and the emoticon covers from local storage.
	 */
	public NoticeAdapter(Context context, ImageRequestManager imageLoader, List<NoticeDetail> list, String partnerId,
                         String partnerAvatarUrl, OnItemActionListener listener) {
		super();
		this.context = context;
		this.imageLoader = imageLoader;
		this.details = list;
		this.partnerId = partnerId;
		this.partnerAvatarUrl = partnerAvatarUrl;
		this.listener = listener;

		// Both limits derive from the width only, so a picture bubble's size does not depend on
		// screen height.
		this.imageMaxWidth = ScreenUtils.getScreenWidth(this.context) * 484 / 750;
		this.imageMaxHeight = ScreenUtils.getScreenWidth(this.context) * 250 / 750;

		// The own id and avatar are read once here; later avatar changes only show after refresh.
		this.selfId = UserManager.getUserId();
		this.selfAvatarUrl = PreferenceHelper.getString(PreferenceKeys.iconImageKey);

		this.nowMillis = System.currentTimeMillis();

		//表情封面
		emoticonCoversJson = PreferenceHelper.getString(PreferenceKeys.emoticonCoverBrowse);
		// The early return is the last statement, so its only effect is to leave emoticonCovers
		// null when there is nothing usable.
		EmoticonCoverBrowseToPack emoticonCoverBrowseToPack = EmoticonCoverBrowseToPack.parse(emoticonCoversJson);
		if (emoticonCoverBrowseToPack == null ||  emoticonCoverBrowseToPack.getEmoticonCovers().size() <= 0){
			return;
		}

		this.emoticonCovers = emoticonCoverBrowseToPack.getEmoticonCovers();
	}

	/**
	 * Only stores the values and does not notify. Rows already bound keep the old partner avatar
	 * until they are bound again.
	 */
	public void updatePartner(String partnerId, String partnerAvatarUrl) {
		this.partnerId = partnerId;
		this.partnerAvatarUrl = partnerAvatarUrl;
	}

	public void setPartnerAvatarUrl(String partnerAvatarUrl) {
		this.partnerAvatarUrl = partnerAvatarUrl;
	}

	/**
	 * Re-reads the own avatar and moves the "now" reference forward, so relative times such as
	 * minutes ago are recomputed, then rebinds every row.
	 */
	public void refresh() {
		this.selfAvatarUrl = PreferenceHelper.getString(PreferenceKeys.iconImageKey);
		this.nowMillis = System.currentTimeMillis();

		notifyDataSetChanged();
	}

	/**
	 * Rebinds a single row, for example after its send status or play state changed in the list.
	 */
	public void refreshItem(int position) {
		notifyItemChanged(position);
	}

	/**
	 * Like updatePartner, this takes effect only on the next bind of each row.
	 */
	public void setPendantUrls(String selfPendantUrl, String otherPendantUrl) {
		this.selfPendantUrl = selfPendantUrl;
		this.otherPendantUrl = otherPendantUrl;
	}

	/**
	 * Stops the proximity listener first, then resets playback, then frees the native player.
	 * After this a later play creates a new MediaPlayer.
	 */
	public void release() {
		unregisterSensor();
		stopAudio();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	@NonNull
	public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// The view type is a layout id, so it can be inflated as is; the holder choice below only
		// decides which views get looked up and how they are bound.
		View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
		NoticeViewHolder viewHolder;
		if (viewType == textSelfLayout) {
			viewHolder = new TextSelfHolder(view);

		} else if (viewType == textOtherLayout) {
			viewHolder = new TextOtherHolder(view);

		} else if (viewType == audioSelfLayout) {
			viewHolder = new AudioSelfHolder(view);

		} else if (viewType == audioOtherLayout) {
			viewHolder = new AudioOtherHolder(view);

		} else if (viewType == imageSelfLayout) {
			viewHolder = new ImageSelfHolder(view);

		} else if (viewType == imageOtherLayout) {
			viewHolder = new ImageOtherHolder(view);

		} else if (viewType == giftSelfLayout) {
			viewHolder = new GiftSelfHolder(view);

		} else if (viewType == giftOtherLayout) {
			viewHolder = new GiftOtherHolder(view);

		} else if (viewType == locationImageSelfLayout) {
			viewHolder = new LocationSelfHolder(view);

		} else if (viewType == locationImageOtherLayout) {
			viewHolder = new LocationOtherHolder(view);

		} else if (viewType == footerLayout) {
			viewHolder = new TagHolder(view);

		} else {
			viewHolder = new UnsupportedHolder(view);
		}

		// Holders are kept out of the recycle pool, so a holder is never reused for another
		// message. Visibility changes, listeners and running animations from one bind are
		// therefore never seen by a different row.
		viewHolder.setIsRecyclable(false);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull NoticeViewHolder viewHolder, int position) {
		// Holders read everything from details by position; nothing is cached in the holder
		// between binds.
		viewHolder.bind(position);
	}

	@Override
	public int getItemCount() {
		return details.size();
	}

	@Override
	public int getItemViewType(int position) {

		if (position == footerLayout) {
			return footerLayout;
		}

		NoticeDetail meta = details.get(position);
		// Only the status "received" selects the partner-side layouts; every other status, such as
		// sending, failure, illegal or suspected, selects the own-side layouts.
		boolean isReceived = "received".equals(meta.status);

		// A missing body still gets a text layout, and the text holders then show the parse-error
		// string because the body is not NoticeBodyPersonText.
		if (meta.body == null) {
			return isReceived ? textOtherLayout : textSelfLayout;
		}

		if (meta.body instanceof NoticeBodyPersonText) {
			return isReceived ? textOtherLayout : textSelfLayout;

		} else if (meta.body instanceof NoticeBodyPersonAudio) {
			return isReceived ? audioOtherLayout : audioSelfLayout;

		} else if (meta.body instanceof NoticeBodyImage) {
			return isReceived ? imageOtherLayout : imageSelfLayout;

		} else if (meta.body instanceof NoticeBodyGiftNotice) {
			return isReceived ? giftOtherLayout : giftSelfLayout;

		} else if (meta.body instanceof NoticeBodyPersonLocation) {
			return isReceived ? locationImageOtherLayout : locationImageSelfLayout;

		} else if (meta.body instanceof NoticeBodyFooter) {
			return footerLayout;

		} else {
			// Any other body class falls back to the unsupported layout, whose holder binds
			// nothing.
			return unsupportedLayout;
		}
	}

	/**
	 * 对应于各种类型Item的屏幕提示holder
	 */
	abstract class NoticeViewHolder extends RecyclerView.ViewHolder {

		public NoticeViewHolder(View itemView) {
			super(itemView);
		}

		/**
		 * Called from onBindViewHolder with the adapter position. Implementations read
		 * details.get(position) and attach listeners that capture that position.
		 */
		public abstract void bind(int position);
	}

	@SuppressWarnings("unused")
	private class UnsupportedHolder extends NoticeViewHolder {

		public UnsupportedHolder(View itemView) {
			super(itemView);
		}

		/**
		 * The unsupported layout is shown exactly as inflated; no data is bound.
		 */
		@Override
		public void bind(int position) {
		}
	}

	@SuppressWarnings("unused")
	private class AudioSelfHolder extends NoticeViewHolder {

		TextView timeView;
		ImageView avatarView;
		ImageView pendantView;
		FrameLayout bubbleView;
		ImageView audioIcon;
		TextView voiceLengthView;
		TextView moneyView;
		ImageView sendingView;
		ImageView sendFailView;
		RelativeLayout contentLayout;
		View warnLayout;
		TextView warnTextView;

		int minBubbleWidth;
		int maxBubbleWidth;

		public AudioSelfHolder(View itemView) {
			super(itemView);

			timeView = (TextView) itemView.findViewById(R.id.tvNoticeTime);
			avatarView = (ImageView) itemView.findViewById(R.id.ivUserIcon);
			pendantView = (ImageView) itemView.findViewById(R.id.iv_pendant);
			bubbleView = (FrameLayout) itemView.findViewById(R.id.flBubble);
			audioIcon = (ImageView) itemView.findViewById(R.id.ivBodyVoice);
			voiceLengthView = (TextView) itemView.findViewById(R.id.tvVoiceLength);
			moneyView = (TextView) itemView.findViewById(R.id.tvMoney);
			sendingView = (ImageView) itemView.findViewById(R.id.ivSending);
			sendFailView = (ImageView) itemView.findViewById(R.id.ivSendFail);
			contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_audio_self_content);
			warnLayout = itemView.findViewById(R.id.vWarnTips);
			warnTextView = (TextView) itemView.findViewById(R.id.tvWarnTips);

			// The bubble width is this 10 dp base plus a share, from audioLengthFactor, of 346/750
			// of the screen width. On a 750 px wide screen the share can reach 346 px.
			minBubbleWidth = ScreenUtils.dp2px(context, 10.0F);
			maxBubbleWidth = ScreenUtils.getScreenWidth(context) * 346 / 750;
		}

		@Override
		public void bind(int position) {
			NoticeDetail meta = details.get(position);

			bindTime(position, meta.time, timeView);
			loadImage(position, selfAvatarUrl, avatarView, AvatarUtils.selfDefaultAvatar());
			bindSendStatus(position, meta.status, sendFailView, sendingView);
			bindMoney("-", meta.money, moneyView);
			loadAvatar(selfPendantUrl, pendantView);

			// The cast holds because getItemViewType only picks the audio layouts for
			// NoticeBodyPersonAudio bodies.
			NoticeBodyPersonAudio body = (NoticeBodyPersonAudio) meta.body;

			// The duration is shown in seconds followed by a double quote, for example 15".
			int audioLength = NumberUtils.parseInt(body.normalAudioTime);
			voiceLengthView.setText(audioLength + "\"");

			// The width is computed once and cached on the body. Example: 15 seconds gives a
			// factor of 0.46 + 5 * 0.024 = 0.58. With a 750 px screen and 2x density this is
			// (int)(20 + 0.58 * 346) = 220 px.
			if (body.audioWidth <= 0) {
				body.audioWidth = (int) (minBubbleWidth + audioLengthFactor(audioLength) * maxBubbleWidth);
			}
			bubbleView.getLayoutParams().width = body.audioWidth;

			// Own messages never have the status "received", so the unread-flag branch in
			// AudioClickListener is never reached here and a null flag is enough.
			bubbleView.setOnClickListener(new AudioClickListener(position, audioIcon, null));
			bubbleView.setOnLongClickListener(new NoticeItemHolder(position));

			// An illegal clip hides the whole bubble and shows only a tip, using the
			// server-provided text or a fixed fallback. A suspected clip keeps the bubble and
			// shows a tip only if there is text.
			if ("illegal".equals(meta.status)) {
				contentLayout.setVisibility(View.GONE);
				warnLayout.setVisibility(View.VISIBLE);
				warnTextView.setVisibility(View.VISIBLE);
				// The tip icon is set only in the illegal case; the suspected tip keeps whatever
				// drawable the layout declares.
				warnTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_warm_tip_left, 0, 0, 0);
				if (StringUtils.isNotEmpty(body.rmdContent)) {
					warnTextView.setText(body.rmdContent);
				} else {
					warnTextView.setText("你发送的内容太敏感，已被系统回收");
				}

			} else if ("suspected".equals(meta.status)) {
				contentLayout.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(body.rmdContent)) {
					warnLayout.setVisibility(View.VISIBLE);
					warnTextView.setVisibility(View.VISIBLE);
					warnTextView.setText(body.rmdContent);
				} else {
					warnLayout.setVisibility(View.GONE);
					warnTextView.setVisibility(View.GONE);
				}

			} else {
				contentLayout.setVisibility(View.VISIBLE);
				warnLayout.setVisibility(View.GONE);
				warnTextView.setVisibility(View.GONE);
			}
		}
	}

	@SuppressWarnings("unused")
	private class AudioOtherHolder extends NoticeViewHolder {

		TextView timeView;
		ImageView avatarView;
		ImageView pendantView;
		FrameLayout bubbleView;
		ImageView audioIcon;
		View unreadFlag;
		TextView voiceLengthView;
		TextView moneyView;
		View warnLayout;
		TextView warnTextView;

		int minBubbleWidth;
		int maxBubbleWidth;

		public AudioOtherHolder(View itemView) {
			super(itemView);

			timeView = (TextView) itemView.findViewById(R.id.tvNoticeTime);
			avatarView = (ImageView) itemView.findViewById(R.id.ivUserIcon);
			pendantView = (ImageView) itemView.findViewById(R.id.iv_pendant);
			bubbleView = (FrameLayout) itemView.findViewById(R.id.flBubble);
			audioIcon = (ImageView) itemView.findViewById(R.id.ivBodyVoice);
			unreadFlag = itemView.findViewById(R.id.vUnreadFlag);
			voiceLengthView = (TextView) itemView.findViewById(R.id.tvVoiceLength);
			moneyView = (TextView) itemView.findViewById(R.id.tvMoney);
			warnLayout = itemView.findViewById(R.id.vWarnTips);
			warnTextView = (TextView) itemView.findViewById(R.id.tvWarnTips);

			minBubbleWidth = ScreenUtils.dp2px(context, 10.0F);
			maxBubbleWidth = ScreenUtils.getScreenWidth(context) * 346 / 750;
		}

		@Override
		public void bind(int position) {
			NoticeDetail meta = details.get(position);

			bindTime(position, meta.time, timeView);
			loadImage(position, partnerAvatarUrl, avatarView, AvatarUtils.otherDefaultAvatar());
			bindMoney("+", meta.money, moneyView);
			loadAvatar(otherPendantUrl, pendantView);

			NoticeBodyPersonAudio body = (NoticeBodyPersonAudio) meta.body;

			// A play state of "0" shows the unread dot. AudioClickListener hides the dot and saves
			// "1" on the first tap.
			unreadFlag.setVisibility("0".equals(meta.playState) ? View.VISIBLE : View.GONE);

			int audioLength = NumberUtils.parseInt(body.normalAudioTime);
			voiceLengthView.setText(audioLength + "\"");

			if (body.audioWidth <= 0) {
				body.audioWidth = (int) (minBubbleWidth + audioLengthFactor(audioLength) * maxBubbleWidth);
			}
			bubbleView.getLayoutParams().width = body.audioWidth;

			// The unread dot is passed along so the click listener can hide it directly, without a
			// rebind.
			bubbleView.setOnClickListener(new AudioClickListener(position, audioIcon, unreadFlag));
			bubbleView.setOnLongClickListener(new NoticeItemHolder(position));

			// Partner messages use beRmdContent, the tip aimed at the receiver, not rmdContent,
			// and show it only when it is non-empty.
			if ("received".equals(meta.status)) {
				if (StringUtils.isNotEmpty(body.beRmdContent)) {
					warnLayout.setVisibility(View.VISIBLE);
					warnTextView.setVisibility(View.VISIBLE);
					warnTextView.setText(body.beRmdContent);
				} else {
					warnLayout.setVisibility(View.GONE);
					warnTextView.setVisibility(View.GONE);
				}

			} else {
				warnLayout.setVisibility(View.GONE);
				warnTextView.setVisibility(View.GONE);
			}
		}
	}

	@SuppressWarnings("unused")
	private class TextSelfHolder extends NoticeViewHolder {

		TextView timeView;
		ImageView avatarView;
		ImageView pendantView;
		TextView textView;
		ImageView sendingView;
		ImageView sendFailView;
		RoundedImageView imageView;
		TextView moneyView;
		View warnLayout;
		RelativeLayout contentLayout;
		TextView warnTextView;

		public TextSelfHolder(View itemView) {
			super(itemView);

			timeView = (TextView) itemView.findViewById(R.id.tvNoticeTime);
			avatarView = (ImageView) itemView.findViewById(R.id.ivUserIcon);
			pendantView = (ImageView) itemView.findViewById(R.id.iv_pendant);
			textView = (TextView) itemView.findViewById(R.id.tvBodyText);
			sendingView = (ImageView) itemView.findViewById(R.id.ivSending);
			sendFailView = (ImageView) itemView.findViewById(R.id.ivSendFail);
			imageView = (RoundedImageView) itemView.findViewById(R.id.iv_image);
			moneyView = (TextView) itemView.findViewById(R.id.tvMoney);
			warnLayout = itemView.findViewById(R.id.vWarnTips);
			contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_text_self_content);
			warnTextView = (TextView) itemView.findViewById(R.id.tvWarnTips);
		}

		@Override
		public void bind(int position) {
			NoticeDetail meta = details.get(position);

			// The pendant is bound before anything else, so it shows even when a later step ends
			// the bind early.
			loadAvatar(selfPendantUrl, pendantView);

			bindTime(position, meta.time, timeView);
			loadImage(position, selfAvatarUrl, avatarView, AvatarUtils.selfDefaultAvatar());
			bindSendStatus(position, meta.status, sendFailView, sendingView);
			bindMoney("-", meta.money, moneyView);

			// Each bind starts in text mode; only a successful emoticon match below swaps to the
			// image view.
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			// Set before the emoticon lookup, whose early returns end the bind.
			textView.setOnLongClickListener(new NoticeItemHolder(position));
			// The text layout is also chosen for a null body. That case and any other non-text
			// body fall to the else branch, which shows the parse-error string.
			if (meta.body instanceof NoticeBodyPersonText) {
				NoticeBodyPersonText body = (NoticeBodyPersonText) meta.body;

				// Same rule as the audio and image bubbles: an illegal message keeps only the tip,
				// with a fixed fallback text, and a suspected one shows the content plus an
				// optional tip.
				if ("illegal".equals(meta.status)) {
					contentLayout.setVisibility(View.GONE);
					warnLayout.setVisibility(View.VISIBLE);
					warnTextView.setVisibility(View.VISIBLE);
					warnTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_warm_tip_left, 0, 0, 0);
					if (StringUtils.isNotEmpty(body.rmdContent)) {
						warnTextView.setText(body.rmdContent);
					} else {
						warnTextView.setText("你发送的内容太敏感，已被系统回收");
					}
				} else if ("suspected".equals(meta.status)) {
					contentLayout.setVisibility(View.VISIBLE);
					if (StringUtils.isNotEmpty(body.rmdContent)) {
						warnLayout.setVisibility(View.VISIBLE);
						warnTextView.setVisibility(View.VISIBLE);
						warnTextView.setText(body.rmdContent);
					} else {
						warnLayout.setVisibility(View.GONE);
						warnTextView.setVisibility(View.GONE);
					}
				} else {
					contentLayout.setVisibility(View.VISIBLE);
					warnLayout.setVisibility(View.GONE);
					warnTextView.setVisibility(View.GONE);
				}

				// Text, and emoji spans where present, are set before the lookup, so the text
				// stays visible whenever the lookup finds nothing or stops early.
				bindText(body, textView);

				if (emoticonCovers == null){
					return;
				}

				// Searches the emoticon packs in cover order for an emoji whose name equals the
				// whole message text. The first match wins and its animated image url is kept.
				String dynamicImageUrl = null;
				boolean isFound = false;
				for (int emoticonCoverIndex = 0; emoticonCoverIndex < emoticonCovers.size(); emoticonCoverIndex++) {
					// Each pack's content JSON is stored in preferences under its cover's name and
					// is parsed again on every bind of a text row.
					EmoticonContentBrowseToPack emoticonContentBrowseToPack =
							EmoticonContentBrowseToPack.parse(PreferenceHelper.getString(emoticonCovers.get(emoticonCoverIndex).getEmoticonName()));
					if (emoticonContentBrowseToPack == null){
						return;
					}

					List<Emojis> emojisList = emoticonContentBrowseToPack.getEmojis();
					if (emojisList.isEmpty()){
						return;
					}

					for (int i = 0; i < emojisList.size(); i++) {
						Emojis emojis = emojisList.get(i);

						// This is an exact match on the full text. A message made only of an emoji
						// name matches; the same name inside longer text does not.
						if (body.normalText.equals(emojis.getName())) {
							dynamicImageUrl = emojis.getDynamicImageUrl();
							isFound = true;
							break;
						}
					}

					if (isFound) {
						break;
					}
				}

				// On a match the animated image replaces the text bubble, with the same
				// placeholder shown while loading and on error.
				if (isFound) {
					imageView.setVisibility(View.VISIBLE);
					textView.setVisibility(View.GONE);

					imageLoader.load(dynamicImageUrl)
							.placeholder(R.drawable.news_picture_bg)
							.error(R.drawable.news_picture_bg)
							.into(imageView);
				} else {
					imageView.setVisibility(View.GONE);
					textView.setVisibility(View.VISIBLE);
				}

			} else {
				// Only the tip container is hidden here; the text view shows a fixed parse-error
				// string resource.
				warnLayout.setVisibility(View.GONE);
				textView.setText(R.string.kc_noticebody_parse_error);
			}
		}
	}

	@SuppressWarnings("unused")
	private class TextOtherHolder extends NoticeViewHolder {

		TextView timeView;
		ImageView avatarView;
		ImageView pendantView;
		TextView textView;
		TextView moneyView;
		View warnLayout;
		TextView warnTextView;
		RoundedImageView imageView;

		public TextOtherHolder(View itemView) {
			super(itemView);

			timeView = (TextView) itemView.findViewById(R.id.tvNoticeTime);
			avatarView = (ImageView) itemView.findViewById(R.id.ivUserIcon);
			pendantView = (ImageView) itemView.findViewById(R.id.iv_pendant);
			textView = (TextView) itemView.findViewById(R.id.tvBodyText);
			moneyView = (TextView) itemView.findViewById(R.id.tvMoney);
			warnLayout = itemView.findViewById(R.id.vWarnTips);
			warnTextView = (TextView) itemView.findViewById(R.id.tvWarnTips);
			imageView = (RoundedImageView) itemView.findViewById(R.id.iv_image);
		}

		@Override
		public void bind(int position) {
			NoticeDetail meta = details.get(position);
			bindTime(position, meta.time, timeView);
			loadAvatar(otherPendantUrl, pendantView);
			// Unlike the own-side text holder, the pendant is bound before the avatar, which makes
			// no difference to the result.
			loadImage(position, partnerAvatarUrl, avatarView, AvatarUtils.otherDefaultAvatar());
			bindMoney("+", meta.money, moneyView);

			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			// Set before the emoticon lookup, whose early returns end the bind.
			textView.setOnLongClickListener(new NoticeItemHolder(position));
			if (meta.body instanceof NoticeBodyPersonText) {
				NoticeBodyPersonText body = (NoticeBodyPersonText) meta.body;

				// Partner text shows beRmdContent when the row is "received", which it always is
				// for partner layouts; the else branch only covers statuses that never reach this
				// holder.
				if ("received".equals(meta.status)) {
					if (StringUtils.isNotEmpty(body.beRmdContent)) {
						warnLayout.setVisibility(View.VISIBLE);
						warnTextView.setVisibility(View.VISIBLE);
						warnTextView.setText(body.beRmdContent);
					} else {
						warnLayout.setVisibility(View.GONE);
						warnTextView.setVisibility(View.GONE);
					}

				} else {
					warnLayout.setVisibility(View.GONE);
					warnTextView.setVisibility(View.GONE);
				}

				bindText(body, textView);

				// With no covers loaded the plain text from bindText is final.
				if (emoticonCovers == null){
					return;
				}

				String dynamicImageUrl = null;
				boolean isFound = false;

				for (int emoticonCoverIndex = 0; emoticonCoverIndex < emoticonCovers.size(); emoticonCoverIndex++) {
					EmoticonContentBrowseToPack emoticonContentBrowseToPack =
							EmoticonContentBrowseToPack.parse(PreferenceHelper.getString(emoticonCovers.get(emoticonCoverIndex).getEmoticonName()));
					if (emoticonContentBrowseToPack == null){
						return;
					}

					List<Emojis> emojisList = emoticonContentBrowseToPack.getEmojis();
					if (emojisList.isEmpty()){
						return;
					}

					for (int i = 0; i < emojisList.size(); i++) {
						Emojis emojis = emojisList.get(i);

						// Same exact whole-text comparison as on the own side; the first matching
						// emoji in the first matching pack is used.
						if (body.normalText.equals(emojis.getName())) {
							dynamicImageUrl = emojis.getDynamicImageUrl();
							isFound = true;

							break;
						}
					}

					if (isFound) {
						break;
					}
				}

				if (isFound) {
					imageView.setVisibility(View.VISIBLE);
					textView.setVisibility(View.GONE);

					imageLoader.load(dynamicImageUrl)
							.placeholder(R.drawable.news_picture_bg)
							.error(R.drawable.news_picture_bg)
							.into(imageView);
				} else {
					imageView.setVisibility(View.GONE);
					textView.setVisibility(View.VISIBLE);
				}

			} else {
				// A non-text body in a partner text row shows the parse-error string, and the
				// warning container is hidden.
				warnLayout.setVisibility(View.GONE);
				textView.setText(R.string.kc_noticebody_parse_error);
			}
		}
	}

	@SuppressWarnings("unused")
	private class ImageSelfHolder extends NoticeViewHolder {

		TextView timeView;
		ImageView avatarView;
		ImageView pendantView;
		FrameLayout bubbleView;
		ImageView imageView;
		TextView moneyView;
		ImageView sendingView;
		ImageView sendFailView;
		RelativeLayout contentLayout;
		View warnLayout;
		TextView warnTextView;

		public ImageSelfHolder(View itemView) {
			super(itemView);

			timeView = (TextView) itemView.findViewById(R.id.tvNoticeTime);
			avatarView = (ImageView) itemView.findViewById(R.id.ivUserIcon);
			pendantView = (ImageView) itemView.findViewById(R.id.iv_pendant);
			bubbleView = (FrameLayout) itemView.findViewById(R.id.flBubble);
			imageView = (ImageView) itemView.findViewById(R.id.ivImage);
			moneyView = (TextView) itemView.findViewById(R.id.tvMoney);
			sendingView = (ImageView) itemView.findViewById(R.id.ivSending);
			sendFailView = (ImageView) itemView.findViewById(R.id.ivSendFail);
			contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_image_self_content);
			warnLayout = itemView.findViewById(R.id.vWarnTips);
			warnTextView = (TextView) itemView.findViewById(R.id.tvWarnTips);
		}

		@Override
		public void bind(int position) {
			NoticeDetail meta = details.get(position);

			bindTime(position, meta.time, timeView);
			loadImage(position, selfAvatarUrl, avatarView, AvatarUtils.selfDefaultAvatar());
			bindSendStatus(position, meta.status, sendFailView, sendingView);
			bindMoney("-", meta.money, moneyView);
			loadAvatar(selfPendantUrl, pendantView);

			// The cast holds because only NoticeBodyImage bodies select the image layouts.
			NoticeBodyImage body = (NoticeBodyImage) meta.body;

			if ("illegal".equals(meta.status)) {
				contentLayout.setVisibility(View.GONE);
				warnLayout.setVisibility(View.VISIBLE);
				warnTextView.setVisibility(View.VISIBLE);
				warnTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_warm_tip_left, 0, 0, 0);
				if (StringUtils.isNotEmpty(body.rmdContent)) {
					warnTextView.setText(body.rmdContent);
				} else {
					warnTextView.setText("你发送的内容太敏感，已被系统回收");
				}

			} else if ("suspected".equals(meta.status)) {
				contentLayout.setVisibility(View.VISIBLE);
				if (StringUtils.isNotEmpty(body.rmdContent)) {
					warnLayout.setVisibility(View.VISIBLE);
					warnTextView.setVisibility(View.VISIBLE);
					warnTextView.setText(body.rmdContent);
				} else {
					warnLayout.setVisibility(View.GONE);
					warnTextView.setVisibility(View.GONE);
				}

			} else {
				contentLayout.setVisibility(View.VISIBLE);
				warnLayout.setVisibility(View.GONE);
				warnTextView.setVisibility(View.GONE);
			}

			// Sets the bubble size from cached or computed dimensions, then loads the large image
			// with rounded corners.
			loadBodyImage(meta.body, imageView);

			// A tap goes to onItemClick, which lets the listener decide what to open; a long press
			// opens the action popup.
			bubbleView.setOnClickListener(new ItemClickListener(position));
			bubbleView.setOnLongClickListener(new NoticeItemHolder(position));
		}
	}

	@SuppressWarnings("unused")
	private class ImageOtherHolder extends NoticeViewHolder {

		TextView timeView;
		ImageView avatarView;
		ImageView pendantView;
		FrameLayout bubbleView;
		ImageView imageView;
		TextView moneyView;
		View warnLayout;
		TextView warnTextView;

		public ImageOtherHolder(View itemView) {
			super(itemView);

			timeView = (TextView) itemView.findViewById(R.id.tvNoticeTime);
			avatarView = (ImageView) itemView.findViewById(R.id.ivUserIcon);
			pendantView = (ImageView) itemView.findViewById(R.id.iv_pendant);
			bubbleView = (FrameLayout) itemView.findViewById(R.id.flBubble);
			imageView = (ImageView) itemView.findViewById(R.id.ivImage);
			moneyView = (TextView) itemView.findViewById(R.id.tvMoney);
			warnLayout = itemView.findViewById(R.id.vWarnTips);
			warnTextView = (TextView) itemView.findViewById(R.id.tvWarnTips);
		}

		@Override
		public void bind(int position) {
			NoticeDetail meta = details.get(position);

			bindTime(position, meta.time, timeView);
			loadImage(position, partnerAvatarUrl, avatarView, AvatarUtils.otherDefaultAvatar());
			bindMoney("+", meta.money, moneyView);
			loadAvatar(otherPendantUrl, pendantView);

			// The image is loaded before the warning state is set. The order does not matter here
			// because partner image rows never hide their content.
			loadBodyImage(meta.body, imageView);

			bubbleView.setOnClickListener(new ItemClickListener(position));
			bubbleView.setOnLongClickListener(new NoticeItemHolder(position));


			// The same cast as on the own side; getItemViewType guarantees a NoticeBodyImage here.
			NoticeBodyImage body = (NoticeBodyImage) meta.body;

			if ("received".equals(meta.status)) {
				if (StringUtils.isNotEmpty(body.beRmdContent)) {
					warnLayout.setVisibility(View.VISIBLE);
					warnTextView.setVisibility(View.VISIBLE);
					warnTextView.setText(body.beRmdContent);
				} else {
					warnLayout.setVisibility(View.GONE);
					warnTextView.setVisibility(View.GONE);
				}

			} else {
				warnLayout.setVisibility(View.GONE);
				warnTextView.setVisibility(View.GONE);
			}
		}
	}

	@SuppressWarnings("unused")
	private class GiftSelfHolder extends NoticeViewHolder {

		TextView timeView;
		ImageView avatarView;
		ImageView pendantView;
		FrameLayout bubbleView;
		ImageView giftImageView;
		ImageView giftFromView;
		TextView giftNameView;
		TextView giftWorthView;
		ImageView sendingView;
		ImageView sendFailView;

		public GiftSelfHolder(View itemView) {
			super(itemView);

			timeView = (TextView) itemView.findViewById(R.id.tvNoticeTime);
			avatarView = (ImageView) itemView.findViewById(R.id.ivUserIcon);
			pendantView = (ImageView) itemView.findViewById(R.id.iv_pendant);
			bubbleView = (FrameLayout) itemView.findViewById(R.id.flBubble);
			giftImageView = (ImageView) itemView.findViewById(R.id.ivGiftImage);
			giftNameView = (TextView) itemView.findViewById(R.id.tvGiftNameAndCount);
			giftWorthView = (TextView) itemView.findViewById(R.id.tvGiftWorth);
			sendingView = (ImageView) itemView.findViewById(R.id.ivSending);
			sendFailView = (ImageView) itemView.findViewById(R.id.ivSendFail);
			giftFromView = (ImageView) itemView.findViewById(R.id.ivGiftFrom);
		}

		@Override
		public void bind(int position) {
			NoticeDetail meta = details.get(position);

			bindTime(position, meta.time, timeView);
			loadImage(position, selfAvatarUrl, avatarView, AvatarUtils.selfDefaultAvatar());
			bindSendStatus(position, meta.status, sendFailView, sendingView);
			loadAvatar(selfPendantUrl, pendantView);

			NoticeBodyGiftNotice body = (NoticeBodyGiftNotice) meta.body;

			// Both the picture and the name come from GiftManager's map keyed by giftID, with a
			// default picture when the id is unknown.
			loadGiftImage(body.giftID, giftImageView);
			bindGiftName(body.giftID, body.giftSum, giftNameView);
			// A chargeType of "1" shows a fixed text instead of a price, with no coin icon. Any
			// other value shows the price with a minus sign and a coin icon on the right.
			if ("1".equals(body.chargeType)) {
				giftWorthView.setText("扣除一条免费消息");
			}else {
				giftWorthView.setText("-" + body.giftPrice);
				giftWorthView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_icon_money, 0);
			}

			bubbleView.setOnLongClickListener(new NoticeItemHolder(position));
		}
	}

	@SuppressWarnings("unused")
	private class GiftOtherHolder extends NoticeViewHolder {

		TextView timeView;
		ImageView avatarView;
		ImageView pendantView;
		FrameLayout bubbleView;
		ImageView giftImageView;
		ImageView giftFromView;
		TextView giftNameView;
		TextView giftWorthView;

		public GiftOtherHolder(View itemView) {
			super(itemView);

			timeView = (TextView) itemView.findViewById(R.id.tvNoticeTime);
			avatarView = (ImageView) itemView.findViewById(R.id.ivUserIcon);
			pendantView = (ImageView) itemView.findViewById(R.id.iv_pendant);
			bubbleView = (FrameLayout) itemView.findViewById(R.id.flBubble);
			giftImageView = (ImageView) itemView.findViewById(R.id.ivGiftImage);
			giftFromView = (ImageView) itemView.findViewById(R.id.ivGiftFrom);
			giftNameView = (TextView) itemView.findViewById(R.id.tvGiftNameAndCount);
			giftWorthView = (TextView) itemView.findViewById(R.id.tvGiftWorth);
		}

		@Override
		public void bind(int position) {
			NoticeDetail meta = details.get(position);

			bindTime(position, meta.time, timeView);
			loadImage(position, partnerAvatarUrl, avatarView, AvatarUtils.otherDefaultAvatar());
			loadAvatar(otherPendantUrl, pendantView);

			NoticeBodyGiftNotice body = (NoticeBodyGiftNotice) meta.body;

			loadGiftImage(body.giftID, giftImageView);
			bindGiftName(body.giftID, body.giftSum, giftNameView);
			// The receiver sees the gift's credit value with a plus sign, not its price.
			giftWorthView.setText("+" + body.giftCredit);

			bubbleView.setOnLongClickListener(new NoticeItemHolder(position));
		}
	}

	@SuppressWarnings("unused")
	private class LocationSelfHolder extends NoticeViewHolder {

		TextView timeView;
		ImageView avatarView;
		ImageView pendantView;
		LinearLayout bubbleView;
		ImageView imageView;
		TextView moneyView;
		ImageView sendingView;
		ImageView sendFailView;
		TextView nameView;
		TextView addressView;

		public LocationSelfHolder(View itemView) {
			super(itemView);

			timeView = (TextView) itemView.findViewById(R.id.tvNoticeTime);
			avatarView = (ImageView) itemView.findViewById(R.id.ivUserIcon);
			pendantView = (ImageView) itemView.findViewById(R.id.iv_pendant);
			bubbleView = (LinearLayout) itemView.findViewById(R.id.flBubble);
			imageView = (ImageView) itemView.findViewById(R.id.ivImage);
			moneyView = (TextView) itemView.findViewById(R.id.tvMoney);
			sendingView = (ImageView) itemView.findViewById(R.id.ivSending);
			sendFailView = (ImageView) itemView.findViewById(R.id.ivSendFail);
			nameView = (TextView) itemView.findViewById(R.id.tvLocationName);
			addressView = (TextView) itemView.findViewById(R.id.tvLocationAdress);
		}

		@Override
		public void bind(int position) {
			NoticeDetail meta = details.get(position);

			bindTime(position, meta.time, timeView);
			loadImage(position, selfAvatarUrl, avatarView, AvatarUtils.selfDefaultAvatar());
			bindSendStatus(position, meta.status, sendFailView, sendingView);
			bindMoney("-", meta.money, moneyView);
			loadAvatar(selfPendantUrl, pendantView);

			// Location rows reuse loadBodyImage, which sizes the map snapshot from imageMaxWidth
			// and loads mapImageUrl.
			loadBodyImage(meta.body, imageView);

			if (meta.body instanceof NoticeBodyPersonLocation) {
				NoticeBodyPersonLocation body = (NoticeBodyPersonLocation) meta.body;

				// An empty name or address hides its view. Holders are not recycled, so these
				// views never need to be shown again by a later bind.
				if (StringUtils.isNotEmpty(body.locationName)) {
					nameView.setText(body.locationName);
				}else {
					nameView.setVisibility(View.GONE);
				}

				if (StringUtils.isNotEmpty(body.locationDesc)) {
					addressView.setText(body.locationDesc);
				}else {
					addressView.setVisibility(View.GONE);
				}
			}

			// Tapping the location card reports onItemClick; long press opens the action popup
			// like the other bubbles.
			bubbleView.setOnClickListener(new ItemClickListener(position));
			bubbleView.setOnLongClickListener(new NoticeItemHolder(position));
		}
	}

	@SuppressWarnings("unused")
	private class LocationOtherHolder extends NoticeViewHolder {

		TextView timeView;
		ImageView avatarView;
		ImageView pendantView;
		LinearLayout bubbleView;
		ImageView imageView;
		TextView moneyView;
		TextView nameView;
		TextView addressView;
		TextView distanceView;

		public LocationOtherHolder(View itemView) {
			super(itemView);

			timeView = (TextView) itemView.findViewById(R.id.tvNoticeTime);
			avatarView = (ImageView) itemView.findViewById(R.id.ivUserIcon);
			pendantView = (ImageView) itemView.findViewById(R.id.iv_pendant);
			bubbleView = (LinearLayout) itemView.findViewById(R.id.flBubble);
			imageView = (ImageView) itemView.findViewById(R.id.ivImage);
			moneyView = (TextView) itemView.findViewById(R.id.tvMoney);
			nameView = (TextView) itemView.findViewById(R.id.tvLocationName);
			addressView = (TextView) itemView.findViewById(R.id.tvLocationAdress);
			distanceView = (TextView) itemView.findViewById(R.id.tvLocationDistance);
		}

		@Override
		public void bind(int position) {
			NoticeDetail meta = details.get(position);

			bindTime(position, meta.time, timeView);
			loadImage(position, partnerAvatarUrl, avatarView, AvatarUtils.otherDefaultAvatar());
			bindMoney("+", meta.money, moneyView);
			loadAvatar(otherPendantUrl, pendantView);

			loadBodyImage(meta.body, imageView);

			if (meta.body instanceof NoticeBodyPersonLocation) {
				NoticeBodyPersonLocation body = (NoticeBodyPersonLocation) meta.body;

				if (StringUtils.isNotEmpty(body.locationName)) {
					nameView.setText(body.locationName);
				}else {
					nameView.setVisibility(View.GONE);
				}

				if (StringUtils.isNotEmpty(body.locationDesc)) {
					addressView.setText(body.locationDesc);
				}else {
					addressView.setVisibility(View.GONE);
				}

				// The distance string is shown as stored with "km" appended, for example "3.2"
				// becomes "3.2km"; no unit conversion happens here.
				if (StringUtils.isNotEmpty(body.distance)) {
					distanceView.setText(body.distance + "km");
				}else {
					distanceView.setVisibility(View.GONE);
				}
			}

			bubbleView.setOnClickListener(new ItemClickListener(position));
			bubbleView.setOnLongClickListener(new NoticeItemHolder(position));
		}
	}

	/**
	 * Returns false only when the date parses and is less than 86,400,000 ms (24 hours) before
	 * now; a future date also gives false. A date that cannot be parsed counts as older and
	 * returns true.
	 */
	public boolean isOlderThanOneDay(String date){

		try {
			long it = TimeUtils.dateFormat.parse(date).getTime();

			long now = System.currentTimeMillis();

			if (now - it < 86400000L) {
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return true;
	}

	@SuppressWarnings("unused")
	class TagHolder extends NoticeViewHolder {

		FrameLayout footerLayout;
		TextView personInfoView;
		TextView tagsView;
		TextView signatureView;
		RecyclerView albumsView;
		TagFlowLayout tagFlowLayout;

		FootCardAlbumAdapter albumAdapter;
		TagAdapter tagAdapter;
		/**
		 * A direct handle on the outer adapter, available to code that receives the holder, such
		 * as the tag adapter built below.
		 */
		final NoticeAdapter adapter = NoticeAdapter.this;

		public TagHolder(View itemView) {
			super(itemView);

			footerLayout = (FrameLayout) itemView.findViewById(R.id.fl_footer_card);
			personInfoView = (TextView) itemView.findViewById(R.id.tv_person_info);
			tagsView = (TextView) itemView.findViewById(R.id.tv_tags);
			signatureView = (TextView) itemView.findViewById(R.id.tv_personal_signature);
			albumsView = (RecyclerView) itemView.findViewById(R.id.rv_albums);
			tagFlowLayout = (TagFlowLayout) itemView.findViewById(R.id.view_tag_flow_layout);
		}

		@Override
		public void bind(int position) {
			// A footer row with some other body type binds nothing and gets no click listener.
			NoticeDetail meta = details.get(position);

			if (meta.body instanceof NoticeBodyFooter) {
				NoticeBodyFooter body = (NoticeBodyFooter) meta.body;

				if (StringUtils.isNotEmpty(body.footerData)){
					// The footer JSON is parsed on every bind. The edits to its clip list below
					// therefore touch a fresh list each time and never pile up.
					NoticeFooterToPack noticeFooterToPack = NoticeFooterToPack.parse(body.footerData);
					// This icon is the fallback album entry when the profile has no clips.
					String currentUserIcon = body.personIconImage;

					if (noticeFooterToPack != null) {
						if (noticeFooterToPack.getClipUrls() != null) {
							// An empty clip list gets a single entry, the person's icon, or the
							// literal "1" when there is no icon.
							if (noticeFooterToPack.getClipUrls().size() == 0) {
								if (StringUtils.isNotEmpty(currentUserIcon)){
									noticeFooterToPack.getClipUrls().add(currentUserIcon);
								}else{
									noticeFooterToPack.getClipUrls().add("1");
								}

							} else if (noticeFooterToPack.getClipUrls().size() >= 5) {
								// Five or more clips get one extra "0" entry appended;
								// FootCardAlbumAdapter receives the list with that entry at the
								// end.
								noticeFooterToPack.getClipUrls().add("0");
							}

							// A new horizontal layout manager and album adapter are built on every
							// bind, each from that bind's parsed list.
							albumsView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
							albumAdapter = new FootCardAlbumAdapter(context, noticeFooterToPack.getClipUrls());
							albumsView.setAdapter(albumAdapter);
						}

						// The texts are set only when non-empty, so empty fields keep the layout's
						// defaults or the hints below.
						if (StringUtils.isNotEmpty(noticeFooterToPack.getShowBasicInfo())){
							personInfoView.setText(noticeFooterToPack.getShowBasicInfo());
						}

						// Only the exact value "Female" selects the "she" hints; any other or
						// missing gender gets the "he" hints.
						if ("Female".equals(noticeFooterToPack.getGender())) {
							signatureView.setHint("她很懒还没有设置～");
							tagsView.setHint("她很懒还没有设置～");
						}else {
							signatureView.setHint("他很懒还没有设置～");
							tagsView.setHint("他很懒还没有设置～");
						}

						if (StringUtils.isNotEmpty(noticeFooterToPack.getPersonalSignature())){
							signatureView.setText(noticeFooterToPack.getPersonalSignature());
						}

						// If there are personality tags they are shown in the flow layout and the
						// plain tags text is hidden; otherwise the text view shows its hint.
						if (noticeFooterToPack.getPersonalityTagConfigPacks() != null &&
								noticeFooterToPack.getPersonalityTagConfigPacks().size() > 0){
							tagsView.setVisibility(View.GONE);
							new ArrayList<>().addAll(noticeFooterToPack.getPersonalityTagConfigPacks());
							tagAdapter = new PersonalityTagAdapter(this,noticeFooterToPack.getPersonalityTagConfigPacks());
							tagFlowLayout.setAdapter(tagAdapter);
						}else{
							tagsView.setVisibility(View.VISIBLE);
						}
					}
				}

				// The click listener is attached even when footerData is empty or fails to parse,
				// so the card can still be tapped.
				footerLayout.setOnClickListener(new ItemClickListener(position));
			}
		}
	}

	/**
	 * Shows the text with emoji spans when the body is flagged as containing emoji. The span
	 * string is cached on the body through a WeakReference and rebuilt after the garbage collector
	 * clears it.
	 */
	private void bindText(NoticeBodyPersonText body, TextView textView) {
		if (body.isNormalTextContainsEmoji) {// 已搜索过表情

			if (body.normalTextSpannableStr != null && body.normalTextSpannableStr.get() != null) {// normalTextSpannableStr有效
				textView.setText(body.normalTextSpannableStr.get());

			} else {// 重新转换spannable
				// Example of the fallback: if toSpannable returns null, the flag is cleared below,
				// so later binds go straight to plain text without trying to convert again.
				body.normalTextSpannableStr = new WeakReference<>(EmojiItem.toSpannable(context, body.normalText, textView));

				if (body.normalTextSpannableStr.get() == null) {
					body.isNormalTextContainsEmoji = false;
					textView.setText(body.normalText);
				} else {
					textView.setText(body.normalTextSpannableStr.get());
				}
			}

		} else {
			textView.setText(body.normalText);
		}
	}

	/**
	 * Reports a tap with the position captured at bind time; used for picture, location and footer
	 * rows.
	 */
	private class ItemClickListener implements View.OnClickListener {

		private int position = -1;

		ItemClickListener(int position) {
			this.position = position;
		}

		@Override
		@SensorsDataInstrumented
		public void onClick(View view) {

			// With no listener the tap is ignored, but the analytics call below still runs.
			if (listener != null) {
				listener.onItemClick(view, position);
			}

			// Every instrumented click handler here ends with this tracking call, after the app
			// action has run.
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		}
	}

	/**
	 * Attached to the failure icon for both "failure" and "illegal" own messages; passes the row
	 * position to onRetryClick.
	 */
	private class RetryClickListener implements View.OnClickListener {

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
	 * Toggles voice playback for one bubble. The bubble's icon background is the frame animation,
	 * and comparing it by identity with playingAnimation tells whether this bubble is the one
	 * playing.
	 */
	private class AudioClickListener implements View.OnClickListener {

		private int position = -1;
		private View audioIcon = null;
		private View unreadFlag = null;

		AudioClickListener(int position, View audioIcon, View unreadFlag) {
			this.position = position;
			this.audioIcon = audioIcon;
			this.unreadFlag = unreadFlag;
		}

		@Override
		@SensorsDataInstrumented
		public void onClick(View view) {
			NoticeDetail meta = details.get(position);

			// The animation is taken from the icon's background, not its source. A null background
			// means the tap does nothing except tracking.
			ImageView imageView = (ImageView) audioIcon;
			AnimationDrawable audioAnimation = (AnimationDrawable) imageView.getBackground();

			if (audioAnimation != null) {

				// The same instance means this bubble is already playing. Playback is stopped and
				// the sensor and audio mode are restored.
				if (audioAnimation == playingAnimation) {// 关闭动画与播放
					stopAudio();
					refreshPlayState();

				} else {
					// Only a partner message that has not been played has its dot hidden and its
					// play state saved as "1". The change is written to the database at once, so
					// it is kept across screens.
					if ("received".equals(meta.status)) {
						if ("0".equals(meta.playState)) {
							unreadFlag.setVisibility(View.GONE);

							meta.playState = "1";
							NoticeDbHelper.getInstance(context).update(meta, null);

						}
					}

					// Any other bubble's animation is stopped and rewound to its first frame
					// before this one becomes the playing animation.
					resetPlayingAnimation();

					playAudio(meta, audioAnimation);
				}
			}

			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		}
	}

	/**
	 * Long-press handler that opens ItemActionPopup for a row and always consumes the event, so no
	 * click follows a long press.
	 */
	@SuppressWarnings("unused")
	class NoticeItemHolder implements View.OnLongClickListener {

		final NoticeAdapter adapter = NoticeAdapter.this;
		int position = -1;

		NoticeItemHolder(int position) {
			this.position = position;
		}

		@Override
		public boolean onLongClick(View view) {

			// Returning false without a listener lets the system treat the press normally.
			if (listener == null) {
				return false;
			}

			NoticeDetail detail = details.get(position);
			// The popup's mode is 0 only for text bodies and 1 for anything else, including a null
			// row.
			ItemActionPopup actionPopup = new ItemActionPopup(context, detail == null || !(detail.body instanceof NoticeBodyPersonText) ? 1 : 0);
			actionPopup.setOnActionListener(new CopyTextClickListener(this, detail));
			actionPopup.setCallback(new AudioClickCallback(this, view));

			// Gift rows use the show argument 2, every other row 5.
			if (detail != null && detail.body instanceof NoticeBodyGiftNotice){
				actionPopup.show(view, 2);
			}else{
				actionPopup.show(view, 5);
			}

			return true;
		}
	}

	/**
	 * Opens the sender's person page for the tapped avatar, passing the detail's sender field and
	 * the fixed value 2.
	 */
	private class PersonClickListener implements View.OnClickListener {
		private int position = -1;

		PersonClickListener(int position) {
			this.position = position;
		}

		@Override
		@SensorsDataInstrumented
		public void onClick(View view) {
			NoticeDetail detail = details.get(position);

			// The row is read at tap time, so the sender comes from the list's current contents at
			// that position.
			PersonHomeActivity.start(context, detail.sender, 2);

			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		}
	}

	// 播放音频
	AudioManager audioManager;
	private SensorManager sensorManager;
	/**
	 * Created lazily by playAudio and kept across plays. It is only reset between clips and is
	 * released by release, or dropped after an error.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * proximitySensor, audioManager and the listener are filled together on the first
	 * registerSensor call; until then audioManager is null.
	 */
	Sensor proximitySensor;
	private SensorEventListener proximityListener;
	/**
	 * The frame animation of the bubble now playing, or null. It is set before preparing and
	 * cleared by resetPlayingAnimation.
	 */
	AnimationDrawable playingAnimation = null;

	/**
	 * Plays a voice clip from a local path or streams it from its url, and starts a parallel
	 * download for remote clips. Preparing is asynchronous, and the player's listeners take over
	 * once it is ready, finishes or fails.
	 */
	private void playAudio(final NoticeDetail notice, AnimationDrawable audioAnimation) {
		NoticeBodyPersonAudio audioBody = (NoticeBodyPersonAudio) notice.body;

		String audioUrl = audioBody.normalAudioUrl;

		// An empty url shows a toast and returns before any player state changes, so nothing is
		// left marked as playing.
		if (StringUtils.isEmpty(audioUrl)) {
			ToastUtils.show(context, "录音文件不存在");
			return;
		}

		// A value starting with "/" is a local file path and must exist. Anything else is played
		// from the network, and a copy is fetched at the same time.
		if (audioUrl.startsWith("/")) {
			File file = new File(audioUrl);
			if (!file.exists()) {
				ToastUtils.show(context, "录音文件不存在");
				return;
			}

		} else {
			// The download runs on a plain new thread per tap. If the clip is tapped again before
			// the copy finishes, another download starts.
			new Thread(new AudioDownloadTask(notice, selfId, partnerId)).start();
		}

		// Set before preparing so that stopAudio, or a tap on another bubble, can stop this
		// animation even before playback starts.
		playingAnimation = audioAnimation;

		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}

		try {
			// reset returns a reused player to its idle state, which setDataSource requires.
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));
			mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
			mediaPlayer.setOnErrorListener(new AudioErrorListener(this));
			mediaPlayer.setDataSource(audioUrl);
			// Prepares in the background; the prepared listener is called when the player is ready.
			mediaPlayer.prepareAsync();

		} catch (Exception e) {
			// Any failure while setting up, for example a bad path, shows a toast, drops the
			// animation and discards the player so the next play builds a fresh one.
			ToastUtils.show(context, "录音文件播放失败");
			e.printStackTrace();
			resetPlayingAnimation();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Copies a remote voice clip into local storage, then rewrites the body's url to the local
	 * path and saves the row. After that, plays of this row take the local-file branch.
	 */
	private class AudioDownloadTask implements Runnable {

		private NoticeDetail detail;
		private String selfId;
		private String partnerId;

		AudioDownloadTask(NoticeDetail detail, String selfId, String partnerId) {
			this.detail = detail;
			this.selfId = selfId;
			this.partnerId = partnerId;
		}

		@Override
		public void run() {
			InputStream in = null;
			FileOutputStream out = null;

			try {
				NoticeBodyPersonAudio audioBody = (NoticeBodyPersonAudio) detail.body;

				in = new URL(audioBody.normalAudioUrl).openStream();

				// The file name is the text after the last "FileName=", whose 9 characters are
				// skipped. For a url ending in "FileName=abc.amr" the name is "abc.amr".
				String fileName = audioBody.normalAudioUrl.substring(audioBody.normalAudioUrl.lastIndexOf(fileNamePattern) + 9);
				// Clips are grouped in a folder per own id and partner id, built by Notice.
				String audioDir = Notice.getNoticeAudioDir(context, selfId, partnerId);
				File mediaStorageDir = new File(audioDir);
				// If the folder is missing and cannot be created, the task gives up without
				// touching the row.
				if (!mediaStorageDir.exists()) {
					if (!mediaStorageDir.mkdirs()) {
						return;
					}
				}
				File audioFile = new File(audioDir + fileName);
				// Refuses names whose resolved path leaves the folder, for example a name
				// containing "../". In that case no file is written and the row is left unchanged.
				if (!isInsideDir(mediaStorageDir, audioFile)) {
					return;
				}
				out = new FileOutputStream(audioFile);

				// Copies in 1 KB chunks until read signals the end of the stream.
				byte[] bytes = new byte[1024];
				int c;
				while ((c = in.read(bytes)) > 0) {
					out.write(bytes, 0, c);
				}

				// The url is replaced only after the whole copy succeeded. A failure part way
				// through jumps to the catch and keeps the remote url.
				audioBody.normalAudioUrl = audioDir + fileName;

				// The row is saved with the new local path so later sessions play from the file.
				NoticeDbHelper.getInstance(context).update(detail, null);

			} catch (Exception e) {
				e.printStackTrace();

			} finally {
				// Each stream is closed on its own, so a failing close on one does not stop the
				// other from closing.
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Compares canonical paths, which resolves ".." and symbolic links. A separator is added to
	 * the folder path first, so "/data/audio2/x" is not taken to be inside "/data/audio".
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String dirPath = dir.getCanonicalPath();
		if (!dirPath.endsWith(File.separator)) {
			dirPath += File.separator;
		}
		return file.getCanonicalPath().startsWith(dirPath);
	}

	/**
	 * Looks up the sensor and audio services once and registers the proximity listener every time
	 * playback starts; unregisterSensor removes it again.
	 */
	final void registerSensor() {
		if (sensorManager == null) {
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

			proximityListener = new ProximitySensorListener(this);
		}

		// The sensor delay constant is the normal rate, enough for detecting the phone held to the
		// ear.
		sensorManager.registerListener(proximityListener, proximitySensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * Safe to call before any playback: without a sensor manager there is nothing to remove.
	 */
	final void unregisterSensor() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(proximityListener);
		}
	}

	/**
	 * The animation is reset even when nothing is playing. If reset() throws, the player is
	 * released and dropped, so the next play builds a fresh one.
	 */
	final void stopAudio() {
		resetPlayingAnimation();

		try {
			if (mediaPlayer != null) {
				mediaPlayer.reset();
			}

		} catch (Exception e) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			mediaPlayer = null;
		}
	}

	/**
	 * 播放器就绪：开始气泡动画，并按距离感应切换听筒/扬声器
	 */
	final void startPlayback() {
		// The sensor is registered only once the player is ready, so a failed prepare never leaves
		// the listener running.
		registerSensor();
		if (playingAnimation != null) {
			playingAnimation.start();
		}
	}

	/**
	 * 播放结束或失败：停止距离感应，恢复扬声器
	 */
	final void refreshPlayState() {
		unregisterSensor();
		if (audioManager != null) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}

	/**
	 * A running animation is stopped and shown at frame 0 again. The field is cleared in every
	 * case, so nothing counts as playing afterwards.
	 */
	final void resetPlayingAnimation() {
		if (playingAnimation != null) {
			if (playingAnimation.isRunning()) {
				playingAnimation.stop();
				playingAnimation.selectDrawable(0);
			}
		}
		playingAnimation = null;
	}

	/**
	 * Maps a clip length in seconds to a share of the largest bubble width using linear steps that
	 * flatten as clips get longer. The steps meet at 10 s: 0.46, 20 s: 0.70, 30 s: 0.85, 40 s:
	 * 0.91, and reach 0.94 at 50 s.
	 */
	private float audioLengthFactor(int length) {
		float factor = 1.0f;

		// Clips of 3 seconds or less, including zero or an unparsable length, all get the shortest
		// share of 0.25.
		if (length <= 3) {
			factor = 0.25f;

		} else if (length <= 10) {
			factor = (float) (0.25 + (length - 3) * 0.03);

		} else if (length <= 20) {
			factor = (float) (0.46 + (length - 10) * 0.024);

		} else if (length <= 30) {
			factor = (float) (0.70 + (length - 20) * 0.015);

		} else if (length <= 40) {
			factor = (float) (0.85 + (length - 30) * 0.006);

		} else if (length <= 50) {
			factor = (float) (0.91 + (length - 40) * 0.003);

		} else {
			// Any length above 50 seconds uses the whole maximum width.
			factor = 1.0f;
		}

		return factor;
	}

	/**
	 * Sizes the image view before loading. Picture bodies use computeImageSize, location bodies
	 * use a fixed 484:238 box, and both sizes are cached on the body so they are computed once.
	 */
	private void loadBodyImage(NoticeBody body, ImageView imageView) {
		ViewGroup.LayoutParams itemLayoutParams = imageView.getLayoutParams();
		String imageUrl = "";
		if (body instanceof NoticeBodyImage) {
			NoticeBodyImage imageBody = (NoticeBodyImage) body;

			imageUrl = imageBody.normalBigImageUrl;
			// The size is cached on the body, so a local file's header is decoded, or a remote url
			// parsed, at most once per message.
			if (imageBody.smallImageViewSize == null) {
				imageBody.smallImageViewSize = computeImageSize(imageUrl, imageMaxWidth, imageMaxHeight);
			}
			itemLayoutParams.width = imageBody.smallImageViewSize[0];
			itemLayoutParams.height = imageBody.smallImageViewSize[1];
		} else if (body instanceof NoticeBodyPersonLocation){
			NoticeBodyPersonLocation imageBody = (NoticeBodyPersonLocation) body;

			imageUrl = imageBody.mapImageUrl;
			// Map snapshots always get the full width and a height of width * 238 / 484, for
			// example 696 by 342 px.
			if (imageBody.smallImageViewSize == null){
				int[] array = new int[2];
				array[0] = imageMaxWidth;
				array[1] = imageMaxWidth * 238 / 484;

				imageBody.smallImageViewSize = array;
			}
			itemLayoutParams.width = imageBody.smallImageViewSize[0];
			itemLayoutParams.height = imageBody.smallImageViewSize[1];
		}
		imageView.setLayoutParams(itemLayoutParams);

		// Other body types keep an empty url and the view's current size, so only the placeholder
		// or error drawable is shown.
		imageLoader.load(imageUrl)
				.dontAnimate()
				.placeholder(R.drawable.news_picture_bg)
				.error(R.drawable.news_picture_bg)
				.apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(context, 8.0F))))
				.into(imageView);
	}

	/**
	 * Returns the bubble size {width, height} for a picture. The long side is always the given
	 * width, and the short side keeps the aspect ratio but is never smaller than defaultLength.
	 */
	private int[] computeImageSize(String imageUrl, int width, int defaultLength) {
		int imageWidth = 0;
		int imageHeight = 0;

		try {
			// For a local file only the header is decoded, which fills outWidth and outHeight
			// without loading pixels.
			if (imageUrl.startsWith("/")) {
				File file = new File(imageUrl);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getAbsolutePath(), options);

				imageWidth = options.outWidth;
				imageHeight = options.outHeight;

			} else {
				// A remote url is expected to end in "?WIDTHxHEIGHT". For "...?800x1200" this
				// gives 800 and 1200. A missing "x" makes substring throw, which lands in the
				// catch.
				String dimension = imageUrl.substring(imageUrl.lastIndexOf("?") + 1, imageUrl.length());
				imageWidth = NumberUtils.parseInt(dimension.substring(0, dimension.indexOf("x")));
				imageHeight = NumberUtils.parseInt(dimension.substring(dimension.indexOf("x") + 1, dimension.length()));
			}

		} catch (Exception e) {
			// Any failure gives a square of the given width.
			imageWidth = width;
			imageHeight = width;
		}

		int[] array = new int[2];
		// A zero side, for example from an unreadable local file, also gives a square.
		if ((imageWidth == 0) || (imageHeight == 0)) {
			array[0] = width;
			array[1] = width;

		} else if (imageWidth < imageHeight) {
			// Portrait example with width 696 and minimum 360: an 800x1200 picture gives 800 * 696
			// / 1200 = 464, so the bubble is 464 by 696.
			array[1] = width;
			int length = imageWidth * width / imageHeight;
			array[0] = (length <= defaultLength) ? defaultLength : length;

		} else if (imageWidth > imageHeight) {
			// Landscape example: 1200x400 gives 400 * 696 / 1200 = 232, which is raised to the 360
			// minimum, so the bubble is 696 by 360.
			array[0] = width;
			int length = imageHeight * width / imageWidth;
			array[1] = (length <= defaultLength) ? defaultLength : length;

		} else {
			array[0] = width;
			array[1] = width;
		}

		return array;
	}

	/**
	 * Loads an avatar with the given default drawable and makes the avatar open the sender's
	 * person page on tap.
	 */
	private void loadImage(int position, String imageUrl, ImageView imageView, int defaultImageID) {
		imageLoader.load(imageUrl)
				.dontAnimate()
				.placeholder(defaultImageID)
				.error(defaultImageID)
				.apply(ImageTransforms.avatarOptions())
				.into(imageView);
		// The listener looks up the sender at tap time through the captured position.
		imageView.setOnClickListener(new PersonClickListener(position));
	}

	/**
	 * Binds the pendant frame over an avatar. The view is hidden for an empty url and shown with
	 * 6-unit rounded corners otherwise.
	 */
	private void loadAvatar(String url, ImageView pendantView) {
		if (TextUtils.isEmpty(url)) {
			pendantView.setVisibility(View.GONE);
		} else {
			pendantView.setVisibility(View.VISIBLE);
			imageLoader.load(url)
					.apply(ImageTransforms.cornerOptions(6))
					.into(pendantView);
		}
	}

	/**
	 * An id missing from the gift map shows the default gift picture directly, without a request.
	 */
	private void loadGiftImage(String giftId, ImageView imageView) {
		Gift gift = (Gift) GiftManager.getInstance().getGiftMap().get(giftId);
		if (gift != null) {
			imageLoader.load(gift.imageUrl)
					.dontAnimate()
					.placeholder(R.drawable.gift_default)
					.error(R.drawable.gift_default)
					.into(imageView);
		}else {
			imageView.setImageResource(R.drawable.gift_default);
		}
	}

	/**
	 * Shows the gift name, adding a count only when the count is above 1 and the price is all
	 * digits. Example: a count of "3" gives the name followed by "  *3". An unknown gift shows
	 * empty text.
	 */
	private void bindGiftName(String giftId , String giftSum, TextView textView) {
		Gift gift = (Gift) GiftManager.getInstance().getGiftMap().get(giftId);
		if (gift != null) {
			if (NumberUtils.parseInt(giftSum) > 1 && gift.price.matches("^[0-9]+$")) {
				textView.setText(gift.name + "  *" + giftSum);
			}else {
				textView.setText(gift.name);
			}
		}else {
			textView.setText("");
		}
	}

	/**
	 * Shows a time label for the first row, and for any row whose time differs from the previous
	 * row's by more than 60,000 ms according to TimeUtils. Rows closer together share the earlier
	 * label.
	 */
	private void bindTime(int position, String time, TextView timeView) {

		// Short-circuiting keeps position 0 from reading details.get(-1).
		if ((position == 0)
				|| (TimeUtils.intervalMillis(time, details.get(position - 1).time) > 60000L)) {
			timeView.setText(TimeUtils.formatTime(time, nowMillis));
			timeView.setVisibility(View.VISIBLE);

		} else {
			timeView.setVisibility(View.GONE);
		}
	}

	// 金币消费
	private void bindMoney(String type, String money, TextView moneyView) {

		// A zero amount, or one that parses as zero, hides the view. Otherwise the sign is
		// prefixed, for example "-" and "5" give "-5".
		if (NumberUtils.parseInt(money) == 0) {
			moneyView.setVisibility(View.GONE);

		} else {
			moneyView.setText(type + money);
			moneyView.setVisibility(View.VISIBLE);
		}
	}

	// 发送状态
	private void bindSendStatus(int position, String sendStatus, View sendFailView, View sendingView) {

		// Both "failure" and "illegal" show the failure icon, which calls onRetryClick for this
		// row when tapped.
		if ("failure".equals(sendStatus)) {// 发送失败
			sendFailView.setVisibility(View.VISIBLE);
			sendFailView.setOnClickListener(new RetryClickListener(position));

			sendingView.setVisibility(View.GONE);
			sendingView.clearAnimation();

		} else if ("sending".equals(sendStatus)) { // 消息正在发送
			sendFailView.setVisibility(View.GONE);

			// A new endless spin around the icon's centre starts on each bind of a sending row,
			// taking 720 ms per full turn at constant speed.
			RotateAnimation rotateAnim = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			rotateAnim.setInterpolator(new LinearInterpolator());
			rotateAnim.setDuration(720);
			rotateAnim.setRepeatCount(Animation.INFINITE);

			sendingView.setVisibility(View.VISIBLE);
			sendingView.startAnimation(rotateAnim);

		} else if("illegal".equals(sendStatus)) {
			// An illegal message gets the same failure icon and retry handler as a failed send.
			sendFailView.setVisibility(View.VISIBLE);
			sendFailView.setOnClickListener(new RetryClickListener(position));

			sendingView.setVisibility(View.GONE);
			sendingView.clearAnimation();
		} else { // 消息已发送成功/已读
			// Any other status, including sent and read, hides both indicators and stops the spin.
			sendFailView.setVisibility(View.GONE);

			sendingView.setVisibility(View.GONE);
			sendingView.clearAnimation();
		}
	}

	/**
	 * The 9-character marker that AudioDownloadTask searches for in a clip url; the local file
	 * name is everything after its last occurrence.
	 */
	private static final String fileNamePattern = "FileName=";

	/** 消息视图事件回调 */
	interface OnItemActionListener {

		/**
		 * Called with the tapped view and the row position for picture, location and footer rows.
		 */
		void onItemClick(View view, int position);

		/**
		 * Called from the failure icon of own rows whose status is "failure" or "illegal".
		 */
		void onRetryClick(View view, int position);

		void onItemLongClick(View view, int position);
	}
}
