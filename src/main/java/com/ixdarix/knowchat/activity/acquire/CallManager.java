/*
 * Opens the matching call page once a pairing exists, and clears the shared call session when a
 * call ends. startCall reads the match XML into a CallInfo and stamps the start time. It then
 * picks one of four screens by call type and side, and passes the info as the "callInfo" extra.
 * finishCall resets the CallSession fields only when the finished call is the current one.
 */
package com.ixdarix.knowchat.activity.acquire;

import android.app.Activity;
import android.content.Intent;

import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.XmlFields;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.zalravan.audio.NimAcquireAudioActivity;
import com.zalravan.audio.NimConsumeAudioActivity;
import com.zalravan.cacall.CallInfo;
import com.zalravan.cacall.NimAcquireVideoActivity;
import com.zalravan.cacall.NimConsumeVideoActivity;

import java.util.Map;

/**
 * 抢聊通话的开始与收尾：配对后按通话打开本方的通话页面；通话结束时清除当前通话，之后才能发起或接听新的通话
 */
public class CallManager {

    public CallManager(Activity activity) {
    }

    /**
     * 服务端的配对结果（抢聊应答，或告诉付费方的通知）：通话 id、视频或语音、对方、每分钟价格、分成比例、本方余额；
     * 打开收益方（earner）或付费方的视频或语音通话页面
     */
    public static CallInfo startCall(Activity activity, String matchXml, boolean earner) {
        Map<String, String> match = XmlFields.read(matchXml);
        CallInfo info = new CallInfo();
        info.callId = match.get("CallID");
        // Any ChatType other than the video source type is treated as audio.
        info.callType = Notice.SourceType.CA_CHAT_VIDEO.equals(match.get("ChatType")) ? "video" : "audio";
        info.selfMemberId = UserManager.getMemberId();
        info.peerMemberId = match.get("PeerMemberID");
        info.peerNickname = match.get("PeerNickname");
        info.peerIconImage = match.get("PeerIconImage");
        info.callPrice = NumberUtils.parseInt(match.get("CallPrice"));
        info.rate = match.get("Rate");
        info.balance = NumberUtils.parseLong(match.get("Balance"));
        // callTime is the device clock at the moment the page is opened.
        info.callTime = System.currentTimeMillis();
        Class<? extends Activity> screen = "video".equals(info.callType)
                ? (earner ? NimAcquireVideoActivity.class : NimConsumeVideoActivity.class)
                : (earner ? NimAcquireAudioActivity.class : NimConsumeAudioActivity.class);
        activity.startActivity(new Intent(activity, screen).putExtra("callInfo", info));
        return info;
    }

    public void finishCall(CallInfo callInfo) {
        // Comparing ids keeps the end of an older call from wiping the session of a newer one. A
        // null callInfo changes nothing.
        if (callInfo != null && callInfo.callId.equals(CallSession.currentCallId)) {
            CallSession.currentCallId = "";
            CallSession.peerId = "";
            CallSession.callStage = "";
        }
    }
}
