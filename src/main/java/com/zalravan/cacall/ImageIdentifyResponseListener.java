/*
 * Acts on the result of a snapshot content check in the consume-side call. The parsed response
 * must carry its flag, text, hand type and result, and no blur may be active. Result "0" records
 * the peer as the illegal user, reports the warning text, then blurs, ends the call or queues a
 * reminder according to hand type. Result "1" reports the same way but only queues warnings, and
 * only until a video reminder has been acknowledged.
 */
package com.zalravan.cacall;

import com.android.volley.Response;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.group.app.Identify.CallImageIdentifyToPack;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/** 通话图片检测成功回调 */
class ImageIdentifyResponseListener implements Response.Listener<String> {
    final NimConsumeVideoActivity activity;

    ImageIdentifyResponseListener(NimConsumeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleIdentifyResponse(response);
    }

    public void handleIdentifyResponse(String response) {
        CallImageIdentifyToPack toPack = CallImageIdentifyToPack.parse(response);
        // Checking connected drops detections that arrive while a blur is already shown.
        if (toPack != null && toPack.returnFlag != null && toPack.returnText != null
                && toPack.getHandType() != null
                && toPack.getResult() != null
                && !activity.connected) {
            if ("0".equals(toPack.getResult())) {
                activity.callInfo.illegalUserId = activity.callInfo.peerMemberId;

                if (StringUtils.isNotEmpty(toPack.getRmdContent())) {// 用户警告内容提醒上报
                    activity.reportGreenWarning(toPack.getResult(), toPack.getHandType(), toPack.getRmdContent());
                }

                // No separate guard is needed for an active blur here because connected was
                // already checked above.
                if ("1".equals(toPack.getHandType())) {
                    if (StringUtils.isNotEmpty(toPack.getOnsetTime())) {// 毛玻璃遮挡
                        // With the counter at 45 and onset "20", warningCount becomes 65 and
                        // ConsumeTimerHandler lifts the blur once the counter passes 65.
                        activity.warningCount = activity.elapsedSeconds + NumberUtils.parseInt(toPack.getOnsetTime());
                        activity.connected = true;
                        EventBus.getDefault().post(new ChatEvent("showGlassBg",""));
                    }
                } else if ("2".equals(toPack.getHandType())) {// 结束通话
                    // The be-reminded content is stored and illegalWarned cleared before endCall,
                    // so both are set when the call ends.
                    activity.illegalWarned = false;
                    activity.remindContent = toPack.getBeRmdContent();
                    activity.endCall(false);
                } else if ("5".equals(toPack.getHandType())) {// 提醒
                    if (StringUtils.isNotEmpty(toPack.getBeRmdContent())) {
                        activity.addWarning(toPack.getResult(), toPack.getHandType(), toPack.getBeRmdContent(), toPack.getOnsetTime(), true);
                    }
                }
            } else if ("1".equals(toPack.getResult())) {
                if (StringUtils.isNotEmpty(toPack.getRmdContent())) {// 用户警告内容提醒上报
                    activity.reportGreenWarning(toPack.getResult(), toPack.getHandType(), toPack.getRmdContent());
                }

                // For result "1", hand types "1" and "2" only queue a warning and never blur or
                // hang up.
                if ("1".equals(toPack.getHandType())) {
                    if (!activity.reminderShown) {
                        activity.addWarning(toPack.getResult(), toPack.getHandType(), toPack.getBeRmdContent(), toPack.getOnsetTime(), true);
                    }
                } else if ("2".equals(toPack.getHandType())) {
                    if (!activity.reminderShown) {
                        activity.addWarning(toPack.getResult(), toPack.getHandType(), toPack.getBeRmdContent(), toPack.getOnsetTime(), true);
                    }
                } else if ("5".equals(toPack.getHandType())) {// 提醒
                    if (!activity.reminderShown && StringUtils.isNotEmpty(toPack.getBeRmdContent())) {
                        activity.addWarning(toPack.getResult(), toPack.getHandType(), toPack.getBeRmdContent(), toPack.getOnsetTime(), true);
                    }
                }
            }
        }
    }
}
