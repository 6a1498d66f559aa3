/*
 * Handles the Volley response to an image identification request. The raw string is parsed into a
 * CallImageIdentifyToPack, and its result and hand type codes decide how activity state and the UI
 * react. Responses that fail to parse, or that lack returnFlag, returnText, hand type or result,
 * are ignored, and so is every response while speakerOn is true. Result "0" records the peer as
 * hang-up reason and may warn, start a silent onset, add a warm tip or end the call. Result "1"
 * may warn and add warm tips only while remote video is not muted.
 */
package com.zalravan.cacall;

import com.android.volley.Response;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.group.app.Identify.CallImageIdentifyToPack;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

class AcquireIdentifyResponseListener implements Response.Listener<String> {
    final NimAcquireVideoActivity activity;

    AcquireIdentifyResponseListener(NimAcquireVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String responseString) {
        handleImageIdentify(responseString);
    }

    public void handleImageIdentify(String responseString) {
        CallImageIdentifyToPack identifyToPack = CallImageIdentifyToPack.parse(responseString);
        if (identifyToPack != null
                && identifyToPack.returnFlag != null) {
            if (identifyToPack.returnText != null
                    && identifyToPack.getHandType() != null
                    && identifyToPack.getResult() != null) {
                // speakerOn is set further down for hand type 1 with an onset time; while it stays
                // true, later identifications have no effect.
                if (this.activity.speakerOn) {
                    return;
                }
                if ("0".equals(identifyToPack.getResult())) {
                    // Every result "0" response overwrites hangUpReason with the peer member id
                    // before the hand type is checked, even when no hang-up follows.
                    this.activity.hangUpReason = this.activity.callInfo.peerMemberId;
                    if (StringUtils.isNotEmpty(identifyToPack.getRmdContent())) {
                        this.activity.sendGreenWarning(identifyToPack.getResult(), identifyToPack.getHandType(), identifyToPack.getRmdContent());
                    }
                    // Hand type 1 without an onset time does nothing beyond the optional green
                    // warning.
                    if ("1".equals(identifyToPack.getHandType())) {
                        if (StringUtils.isNotEmpty(identifyToPack.getOnsetTime())) {
                            // Onset counts from the current elapsed time: if elapsedSeconds is 120
                            // and parseInt gives 30, silentOnsetOffset becomes 150.
                            this.activity.silentOnsetOffset = this.activity.elapsedSeconds + NumberUtils.parseInt(identifyToPack.getOnsetTime());
                            this.activity.speakerOn = true;
                            EventBus.getDefault().post(new ChatEvent("showGlassBg", ""));
                        }
                    } else if (!"2".equals(identifyToPack.getHandType())) {
                        if ("5".equals(identifyToPack.getHandType())
                                && StringUtils.isNotEmpty(identifyToPack.getBeRmdContent())) {
                            this.activity.addWarmTip(identifyToPack.getResult(), identifyToPack.getHandType(), identifyToPack.getBeRmdContent(), identifyToPack.getOnsetTime(), true);
                        }
                    } else {
                        // Hand type 2: these fields are set before hangUp(false) is called, so
                        // they are already in place when it runs.
                        this.activity.illegalHandled = false;
                        this.activity.callEndRemindContent = identifyToPack.getBeRmdContent();
                        this.activity.hangUp(false);
                    }
                } else if ("1".equals(identifyToPack.getResult())) {
                    if (StringUtils.isNotEmpty(identifyToPack.getRmdContent())) {
                        this.activity.sendGreenWarning(identifyToPack.getResult(), identifyToPack.getHandType(), identifyToPack.getRmdContent());
                    }
                    // Types 1 and 2 add a tip even when beRmdContent is empty, while type 5
                    // requires it to be non-empty.
                    if ("1".equals(identifyToPack.getHandType())
                            || "2".equals(identifyToPack.getHandType())) {
                        if (!this.activity.remoteVideoMuted) {
                            this.activity.addWarmTip(identifyToPack.getResult(), identifyToPack.getHandType(), identifyToPack.getBeRmdContent(), identifyToPack.getOnsetTime(), true);
                        }
                    } else if ("5".equals(identifyToPack.getHandType())
                            && !this.activity.remoteVideoMuted
                            && StringUtils.isNotEmpty(identifyToPack.getBeRmdContent())) {
                        this.activity.addWarmTip(identifyToPack.getResult(), identifyToPack.getHandType(), identifyToPack.getBeRmdContent(), identifyToPack.getOnsetTime(), true);
                    }
                }
            }
        }
    }
}
