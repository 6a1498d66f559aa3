package com.ixdarix.knowchat.activity.acquire;

import android.app.Activity;

import com.ixdarix.knowchat.global.CallSession;
import com.zalravan.cacall.CallInfo;

/**
 * 抢聊通话的收尾：通话结束时清除当前通话，之后才能发起或接听新的通话
 */
public class CallManager {

    public CallManager(Activity activity) {
    }

    public void finishCall(CallInfo callInfo) {
        if (callInfo != null && callInfo.callId.equals(CallSession.currentCallId)) {
            CallSession.currentCallId = "";
            CallSession.peerId = "";
            CallSession.callStage = "";
        }
    }
}
