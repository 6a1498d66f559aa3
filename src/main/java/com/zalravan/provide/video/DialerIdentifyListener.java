/*
 * Handles the reply to an image identification request on the dialer side. The parsed
 * CallImageIdentifyToPack is routed by result ("0" or "1") and hand type ("1", "2" or "5") to a
 * green warning, a glass background with a time offset, a hang-up, or a warm tip. The
 * greenTipShown flag stops all handling once it is set, and warmTipShown gates the result "1" warm
 * tips.
 */
package com.zalravan.provide.video;

import com.android.volley.Response;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.group.app.Identify.CallImageIdentifyToPack;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

class DialerIdentifyListener implements Response.Listener<String> {

    final NimVideoDialerActivity dialerActivity;

    DialerIdentifyListener(NimVideoDialerActivity activity) {
        this.dialerActivity = activity;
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

            // Once greenTipShown is set, as the hand type "1" branch below does, every later reply
            // is ignored, including hand type "2" hang-ups.
            if (dialerActivity.greenTipShown) {return;}

            String handType = pack.getHandType();
            String result = pack.getResult();

            // Results other than "0" and "1" match neither branch and have no effect.
            if ("0".equals(result)) {
                dialerActivity.targetAccount = dialerActivity.callInfo.account;
                if (StringUtils.isNotEmpty(pack.getRmdContent())) {
                    dialerActivity.sendGreenWarming(result, handType, pack.getRmdContent());
                }

                if ("1".equals(handType)) {
                    if (StringUtils.isNotEmpty(pack.getOnsetTime())) {
                        // pendingOffset is an absolute talk time: with talkSeconds 30 and onset
                        // "15" it becomes 45. Setting greenTipShown here makes this branch run at
                        // most once.
                        dialerActivity.pendingOffset = dialerActivity.talkSeconds + NumberUtils.parseInt(pack.getOnsetTime());
                        dialerActivity.greenTipShown = true;
                        EventBus.getDefault().post(new ChatEvent("showGlassBg", ""));
                    }
                } else if ("2".equals(handType)) {
                    // illegalDetected is cleared, forcedHangUp is set and beRmdContent is stored
                    // in rmdContent, all before terminateCall runs.
                    dialerActivity.illegalDetected = false;
                    dialerActivity.forcedHangUp = true;
                    dialerActivity.rmdContent = pack.getBeRmdContent();
                    dialerActivity.terminateCall();
                } else if ("5".equals(handType)) {
                    if (StringUtils.isNotEmpty(pack.getBeRmdContent())) {
                        // With result "0", hand type "5" adds a warm tip only when beRmdContent is
                        // non-empty, and any other hand type gets nothing beyond the green
                        // warning.
                        dialerActivity.addWarmTip(result, handType, pack.getBeRmdContent(), pack.getOnsetTime(), true);
                    }
                }
            } else if ("1".equals(result)) {
                if (StringUtils.isNotEmpty(pack.getRmdContent())) {
                    dialerActivity.sendGreenWarming(result, handType, pack.getRmdContent());
                }

                // For result "1", hand types "1" and "2" add a warm tip even when beRmdContent is
                // empty, unlike hand type "5". No glass background or hang-up starts directly
                // here.
                if ("1".equals(handType) || "2".equals(handType)) {
                    if (!dialerActivity.warmTipShown) {
                        dialerActivity.addWarmTip(result, handType, pack.getBeRmdContent(), pack.getOnsetTime(), true);
                    }
                } else if ("5".equals(handType)) {
                    if (!dialerActivity.warmTipShown) {
                        if (StringUtils.isNotEmpty(pack.getBeRmdContent())) {
                            dialerActivity.addWarmTip(result, handType, pack.getBeRmdContent(), pack.getOnsetTime(), true);
                        }
                    }
                }
            }
        }
    }
}
