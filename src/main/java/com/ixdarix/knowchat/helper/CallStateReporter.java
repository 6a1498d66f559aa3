/*
 * Clears the call stage only when a HANG report names the call now in progress, then ticks the
 * message core service whatever the action.
 */
package com.ixdarix.knowchat.helper;

import android.content.Context;

import com.ixdarix.knowchat.global.CallSession;
import com.kcmsg.core.KcMsgCoreService;

/**
 * 通话状态告知消息核心："HANG" 本次通话已挂断（清除当前通话阶段），并确保 IM 仍连着以收到挂断后的通知
 */
public class CallStateReporter {

    public static void report(Context context, String action, String callId) {
        if ("HANG".equals(action) && callId != null && callId.equals(CallSession.currentCallId)) {
            CallSession.callStage = "";
        }
        KcMsgCoreService.launch(context, KcMsgCoreService.ACTION_TICK);
    }
}
