/*
 * Handles the reply to an image identification request on the picker side, following the same
 * branches as the dialer but with the picker's fields. The parsed CallImageIdentifyToPack leads,
 * by result and hand type, to a green warning, a glass background offset stored in warnCount, a
 * hang-up, or handleIllegalWarning. isClosed stops all handling once it is set, and isNotified
 * gates the result "1" warnings.
 */
package com.zalravan.provide.video;

import com.android.volley.Response;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.group.app.Identify.CallImageIdentifyToPack;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

class PickerIdentifyListener implements Response.Listener<String> {

    final NimVideoPickerActivity pickerActivity;

    PickerIdentifyListener(NimVideoPickerActivity activity) {
        this.pickerActivity = activity;
    }


    @Override
    public void onResponse(String s) {
        handleIdentifyResult(s);
    }

    public void handleIdentifyResult(String response) {
        CallImageIdentifyToPack pack = CallImageIdentifyToPack.parse(response);
        // A null parse result ends handling with no effect.
        if (pack == null) {return;}

        // All four fields must be non-null; a reply missing any of them is dropped silently.
        if (pack != null && pack.returnFlag != null && pack.returnText != null
                && pack.getHandType() != null && pack.getResult() != null) {

            // isClosed, which the hand type "1" branch below sets, ends handling of every later
            // reply, hang-ups included.
            if (pickerActivity.isClosed) {return;}

            String handType = pack.getHandType();
            String result = pack.getResult();

            // Results other than "0" and "1" have no effect. Unlike the dialer, no target account
            // is recorded.
            if ("0".equals(result)) {
                if (StringUtils.isNotEmpty(pack.getRmdContent())) {
                    pickerActivity.sendGreenWarming(result, handType, pack.getRmdContent());
                }

                if ("1".equals(handType)) {
                    // 玻璃设置
                    if (StringUtils.isNotEmpty(pack.getOnsetTime())) {
                        // warnCount becomes an absolute call time: callDuration 40 with onset "20"
                        // gives 60. Setting isClosed means this runs at most once.
                        pickerActivity.warnCount = pickerActivity.callDuration + NumberUtils.parseInt(pack.getOnsetTime());
                        pickerActivity.isClosed = true;
                        EventBus.getDefault().post(new ChatEvent("showGlassBg", ""));
                    }
                } else if ("2".equals(handType)) {
                    // 直接挂断
                    pickerActivity.hasIllegalWarning = false;
                    // The content is stored before terminateCall. Unlike the dialer, no forced
                    // hang-up flag is set here.
                    pickerActivity.illegalTipContent = pack.getBeRmdContent();
                    pickerActivity.terminateCall();
                } else if ("5".equals(handType)) {
                    if (StringUtils.isNotEmpty(pack.getBeRmdContent())) {
                        // With result "0", hand type "5" warns only when beRmdContent is
                        // non-empty.
                        pickerActivity.handleIllegalWarning(result, handType, pack.getBeRmdContent(), pack.getOnsetTime(), true);
                    }
                }
            } else if ("1".equals(result)) {
                if (StringUtils.isNotEmpty(pack.getRmdContent())) {
                    pickerActivity.sendGreenWarming(result, handType, pack.getRmdContent());
                }

                // For result "1", hand types "1" and "2" warn even when beRmdContent is empty.
                // Once isNotified is true, every result "1" warning is suppressed.
                if ("1".equals(handType) || "2".equals(handType)) {
                    if (!pickerActivity.isNotified) {
                        pickerActivity.handleIllegalWarning(result, handType, pack.getBeRmdContent(), pack.getOnsetTime(), true);
                    }
                } else if ("5".equals(handType)) {
                    if (!pickerActivity.isNotified) {
                        if (StringUtils.isNotEmpty(pack.getBeRmdContent())) {
                            pickerActivity.handleIllegalWarning(result, handType, pack.getBeRmdContent(), pack.getOnsetTime(), true);
                        }
                    }
                }
            }
        }
    }
}
