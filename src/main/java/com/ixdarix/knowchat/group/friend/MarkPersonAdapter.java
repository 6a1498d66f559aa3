/*
 * Binds contact cards in a two-column grid. The constructor works out one card size from the
 * screen width, and each bind applies that size. bind then fills the card from a ContactPerson:
 * the name from the remark cache or nickname, online time, role icon, distance, gender and age
 * badge, avatar and dynamic text. The video chat button's visibility depends on the flag set
 * through setVideoChatFlag, on whether the card is the current user, and on both users' genders,
 * with later checks overriding earlier ones.
 */
package com.ixdarix.knowchat.group.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.config.RoleIconConstants;
import com.ixdarix.knowchat.data.cache.ContactCache;
import com.ixdarix.knowchat.entity.ContactPerson;
import com.ixdarix.knowchat.utils.ImageRequestManager;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.TimeUtils;

public class MarkPersonAdapter extends BaseQuickAdapter<ContactPerson, BaseViewHolder> {
	/** 控制视频按钮显示开关,1显示，0不显示 */
	private String videoChatFlag;
	/**
	 * 备注管理
	 */
	private ContactCache remarkManager;
	private ImageRequestManager imageRequester;
	/** item的宽度 */
	private int itemWidth,itemHeight;

	public void setVideoChatFlag(String videoChatFlag){
		this.videoChatFlag=videoChatFlag;
	}

	public MarkPersonAdapter(ImageRequestManager imageRequester) {
		super(R.layout.nearby_person_item_layout);
		this.imageRequester = imageRequester;
		//设置item高宽
		itemWidth = (ScreenUtils.getScreenWidth(mContext)-ScreenUtils.dpToPx(mContext,34))/2;
		// Width is the screen width minus 34dp, halved for two columns. Height keeps a 168:224
		// (3:4) ratio to width, e.g. a 489px wide card is 489 / 168 * 224 = 652px high.
		itemHeight = (int)(itemWidth/168f*224f);

	}

	@Override
	protected void convert(BaseViewHolder helper, final ContactPerson person) {
		bindPerson(helper, person);
	}

	protected void bindPerson(final BaseViewHolder helper, final ContactPerson person){
		//设置item高宽
		LinearLayout mainLayout = helper.getView(R.id.ll_nearby_people_container);
		mainLayout.getLayoutParams().width = itemWidth;
		mainLayout.getLayoutParams().height = itemHeight;
		RelativeLayout topLayout = helper.getView(R.id.rl_nearby_people_top);
		topLayout.getLayoutParams().width = itemWidth;
		// The top area is a square whose side is the card width.
		topLayout.getLayoutParams().height = itemWidth;

		remarkManager = ContactCache.getInstance(mContext);
        //昵称
		TextView nickNameView = helper.getView(R.id.tvNickName);
		// A remark name always takes precedence over the nickname. If both are empty, the text is
		// cleared.
		String memberRemarkName = remarkManager.getRemark(person.memberId);
		if (StringUtils.isEmpty(memberRemarkName)){
			if (StringUtils.isNotEmpty(person.nickName)) {
				nickNameView.setText(StringUtils.formatText(person.nickName));
			} else {
				nickNameView.setText("");
			}
		} else {
			nickNameView.setText(memberRemarkName);
		}

		//在线时间
		helper.setText(R.id.tvOnlineTime, TimeUtils.formatOnlineTime(person.onlineTime, System.currentTimeMillis()));

		ImageView roleTypeIconView = helper.getView(R.id.ivRoleType);
		// The role icon shows only for role type "2001" or "2002" whose roleLevel has an entry in
		// ROLE_LEVEL_ICONS.
		if (!StringUtils.isEqualTo(person.roleType, "2001") && !StringUtils.isEqualTo(person.roleType, "2002")) {
			roleTypeIconView.setVisibility(View.GONE);
		} else if (RoleIconConstants.ROLE_LEVEL_ICONS.get(person.roleLevel) != null) {
			roleTypeIconView.setVisibility(View.VISIBLE);
			roleTypeIconView.setImageResource(RoleIconConstants.ROLE_LEVEL_ICONS.get(person.roleLevel));
		} else {
			roleTypeIconView.setVisibility(View.GONE);
		}

		//距离
		helper.setGone(R.id.tvDistance, StringUtils.isNotEmpty(person.distance));
		helper.setText(R.id.tvDistance, person.distance+"km");
		//性别和年龄
		TextView ageTV = helper.getView(R.id.tvAge);
		// Only the exact value "Male" gets the male badge; any other value, null included, gets
		// the female one.
		if("Male".equals(person.gender)){
			ageTV.setBackgroundResource(R.drawable.shape_gender_m);
			ageTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_icon_man, 0, 0, 0);
		}else{
			ageTV.setBackgroundResource(R.drawable.shape_gender_f);
			ageTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_icon_woman, 0, 0, 0);
		}
		ageTV.setText(person.age+"");

		ImageView headIV = helper.getView(R.id.ivIconNearbyPerson);
		//头像图片
		imageRequester.load(person.iconImage).placeholder(R.drawable.provide_card_def_bg)
				.error(R.drawable.provide_card_def_bg)
				.into(headIV);

		//设置角标
		helper.addOnClickListener(R.id.ivVideoChat);
		// With no flag set the button keeps whatever visibility it had before, from the layout or
		// an earlier bind.
		if (StringUtils.isNotEmpty(videoChatFlag)) {
			if (!(UserManager.getMemberId()).equals(person.memberId) && "1".equals(videoChatFlag)) {
				helper.setVisible(R.id.ivVideoChat, true);
			} else {
				helper.setVisible(R.id.ivVideoChat, false);
			}
		}
		// When the viewer's stored gender and the card's are both "Male", the button is hidden
		// regardless of the flag.
		String gender = PreferenceHelper.getString(PreferenceKeys.gender);
		if (gender.equals(person.gender) && person.gender.equals("Male")) {
			helper.setVisible(R.id.ivVideoChat, false);
		}

		//文案
		if ("0017055977".equals(person.memberId)) {
			helper.setVisible(R.id.ivVideoChat, false);
			helper.setText(R.id.tvDynamicContent, "");
		} else {
			helper.setText(R.id.tvDynamicContent, ""+person.dynamicContent);
		}
	}
}
