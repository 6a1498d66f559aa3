/*
 * Binds each ReceivedGift to a row of the received-gifts list. convert delegates to bindGift,
 * which shows the sender's name (preferring a ContactCache remark), honor-grade and VIP badges, a
 * circular avatar, the price, gift name, count and a relative time.
 */
package com.ixdarix.knowchat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.config.RoleIconConstants;
import com.ixdarix.knowchat.data.cache.ContactCache;
import com.ixdarix.knowchat.entity.ReceivedGift;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.TimeUtils;

public class MineReceivedGiftListAdapter extends BaseQuickAdapter<ReceivedGift, BaseViewHolder> {

    /**
     * Reassigned from ContactCache.getInstance at the start of every bind.
     */
    private ContactCache nickNameCache;

    /**
     * Captured once when the adapter is created, so every row's relative time is measured from
     * this same moment rather than from when the row is bound.
     */
    private long startTime = System.currentTimeMillis();

	public MineReceivedGiftListAdapter() {
		super(R.layout.mine_receivedgift_list_item);
	}

	@Override
	protected void convert(BaseViewHolder helper, ReceivedGift giftItem) {
		bindGift(helper, giftItem);
	}

	protected void bindGift(BaseViewHolder helper, ReceivedGift giftItem) {
		nickNameCache = ContactCache.getInstance(mContext);
		ImageView ivHonorGrades = helper.getView(R.id.ivHonorGrades);
		ImageView ivIcon = helper.getView(R.id.ivIcon);
		String cacheNickName = nickNameCache.getRemark(giftItem.memberId);
		TextView tvNickName = helper.getView(R.id.tvNickName);
		// The cached nickname wins over the item's own; if both are empty the text is cleared.
		if (StringUtils.isEmpty(cacheNickName)) {
			if (StringUtils.isNotEmpty(giftItem.nickName)) {
		         tvNickName.setText(giftItem.nickName);
			} else {
				tvNickName.setText("");
			}
		} else {
			tvNickName.setText(cacheNickName);
		}
		ImageView ivVip = helper.getView(R.id.ivVIP);
		TextView tvGiftPrice = helper.getView(R.id.tvGiftPrice);
		TextView tvGiftName = helper.getView(R.id.tvGiftName);
		TextView tvGiftNum = helper.getView(R.id.tvGiftNum);
		TextView tvGiftTime = helper.getView(R.id.tvGiftTime);
		// Honor badges apply only to role types 2001 and 2002. Any other role, or a grade absent
		// from HONOR_GRADE_ICONS, hides the badge.
		if (StringUtils.isEqual(giftItem.roleType, "2001")||StringUtils.isEqual(giftItem.roleType, "2002")) {
			if (RoleIconConstants.HONOR_GRADE_ICONS.get(giftItem.honorGrade) != null) {
				ivHonorGrades.setVisibility(View.VISIBLE);
				// The map is read a second time here; the non-null check above keeps the resource
				// value from being null when it is passed as an int.
				ivHonorGrades.setImageResource(RoleIconConstants.HONOR_GRADE_ICONS.get(giftItem.honorGrade));
			} else {
				ivHonorGrades.setVisibility(View.GONE);
			}
		} else {
			ivHonorGrades.setVisibility(View.GONE);
		}
		ImageLoader.with(mContext).load(giftItem.iconImage)
				.placeholder(R.drawable.news_bg_head)
				.error(R.drawable.news_bg_head)
				.circleCrop()
				.into(ivIcon);
		// Only the exact text "Yes" shows the VIP badge; null or any other value hides it.
		if ("Yes".equals(giftItem.isVip)) {
			ivVip.setVisibility(View.VISIBLE);
		} else {
			ivVip.setVisibility(View.GONE);
		}
		tvGiftPrice.setText(String.format(mContext.getString(R.string.kc_received_gift_price), giftItem.giftPrice));

        tvGiftName.setText(giftItem.giftName);
        // The count is blank for gift type 12 or for a count of "1"; otherwise giftNum "3" shows
        // as "X3".
        if("12".equals(giftItem.giftType) || "1".equals(giftItem.giftNum)){
            tvGiftNum.setText("");
        }else {
            tvGiftNum.setText("X" + giftItem.giftNum);
        }
		tvGiftTime.setText(TimeUtils.formatTime(giftItem.giftTime,startTime));
	}
}
