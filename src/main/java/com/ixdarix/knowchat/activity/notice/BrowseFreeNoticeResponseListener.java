/*
 * Applies the free-notice browse reply to the person notice screen. A successful reply always
 * updates the user's stored counters. The intimacy-mode flag then chooses one of two paths. One
 * path raises the intimacy value shown on screen. The other refreshes the input hint and any dial
 * tip, passes the reply to the activity, and updates the adapter's avatar pendants.
 */
package com.ixdarix.knowchat.activity.notice;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.network.newpack.topack.BrowseFreeNoticeToPack;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

class BrowseFreeNoticeResponseListener implements Response.Listener {
    final NoticePersonActivity activity;
    /**
     * Fixed for each request: true only updates intimacy, and false runs the hint, tip, result and
     * pendant updates.
     */
    final boolean intimacyMode;

    BrowseFreeNoticeResponseListener(NoticePersonActivity activity, boolean intimacyMode) {
        this.activity = activity;
        this.intimacyMode = intimacyMode;
    }

    @Override
    public void onResponse(Object response) {
        handleBrowseFreeResponse((String) response);
    }

    public void handleBrowseFreeResponse(String response) {
        BrowseFreeNoticeToPack data = BrowseFreeNoticeToPack.parse(response);
        // Replies that lack a flag or text are dropped entirely, and so is any flag other than
        // exactly #SUCCESS#.
        if (null != data && null != data.returnFlag && null != data.returnText) {
            if ("#SUCCESS#".equals(data.returnFlag)) {
                UserManager.setBaseDataNumber(NumberUtils.parseInt(data.getBase_data_number()));
                UserManager.setMoreDataNumber(NumberUtils.parseInt(data.getMore_data_number()));
                UserManager.setLabelNumber(NumberUtils.parseInt(data.getLabel_number()));

                // 更新亲密度
                if (intimacyMode) {
                    if (StringUtils.isNotEmpty(data.getIntimacyValue())) {
                        int reward = NumberUtils.parseInt(data.getIntimacyValue());
                        // Intimacy on screen only rises. With 20 shown, a reply of 15 is ignored,
                        // while 30 replaces it and reveals the layout.
                        if (activity.intimacyValue < reward) {
                            activity.intimacyValue = reward;
                            activity.intimacyLayout.setVisibility(View.VISIBLE);
                            activity.intimacyText.setText("亲密度 " + activity.intimacyValue);
                        }
                    }
                } else {
                    // 更新提示文字
                    if (StringUtils.isNotEmpty(data.getFreeNoticeCount())) {
                        // A count of 3 produces a hint offering 3 free messages. A count of zero
                        // or less, or an empty count, falls back to the plain text hint.
                        if (NumberUtils.parseInt(data.getFreeNoticeCount()) > 0) {
                            activity.inputView.setHint("你还可以免费发送" + data.getFreeNoticeCount() + "条消息");
                        } else {
                            activity.inputView.setHint("输入文字");
                        }
                    } else {
                        activity.inputView.setHint("输入文字");
                    }

                    if (StringUtils.isNotEmpty(data.getFreeDialTips())) {
                        activity.postDelayedTip(data.getFreeDialTips());
                    }

                    activity.handleBrowseFreeResult(data, response);
                }

                // Pendant URLs are applied after the free-status handling, and then the whole list
                // is rebound to show them.
                if (!intimacyMode) {
                    activity.adapter.setPendantUrls(data.getSenderAvatarPendantImgUrl(),
                            data.getPickerAvatarPendantImgUrl());
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
