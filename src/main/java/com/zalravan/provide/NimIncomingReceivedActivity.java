/*
 * Incoming-call screen built from a Notice passed in the intent. It parses the notice body into a
 * ProvideChatCallPack, shows the caller's name and the call kind, and starts a ticker one second
 * later. Answering posts message 4097 after 800 ms. IncomingHandler turns that message into
 * openPicker, which places an AVChat call back to the dialer and opens the picker screen.
 * Rejecting reports PickTermination over HTTP and closes the screen. All timers run on one
 * main-looper handler, which onDestroy clears.
 */
package com.zalravan.provide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixdarix.knowchat.entity.ProvideChatCallPack;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.plp.R;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;

/**
 * 来电页面：通知栏来电点开后显示，接听（或响铃 59 秒后）进入接听方通话页面，拒接则上报后关闭
 */
public class NimIncomingReceivedActivity extends FragmentActivity {

    /** 接听方视频、语音页面 */
    static final String VIDEO_PICKER = "com.zalravan.provide.video.NimVideoPickerActivity";
    /**
     * Both class names are looked up by string in openPicker, so renaming or moving those
     * activities breaks the lookup with no compile error.
     */
    static final String AUDIO_PICKER = "com.zalravan.provide.audio.NimAudioPickerActivity";

    int tickCount = 0;						// 计时次数
    boolean isConnecting = false;			// 是否正在接通
    TextView statusText;					// 状态文字
    String callType = "";					// 来电类型
    ProvideChatCallPack callPack;			// 来电报文

    /**
     * Bound to the main looper, so handleMessage and the posted ticker touch views on the UI
     * thread.
     */
    final Handler handler = new IncomingHandler(this, Looper.getMainLooper());
    final Runnable tickerTask = new IncomingCallTicker(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_incoming_received_activity);
        Notice notice = getIntent().getParcelableExtra("notice");
        // Without a notice there is nothing to parse, so the screen closes before any view or
        // timer is set up.
        if (notice == null) {
            finish();
            return;
        }
        callPack = ProvideChatCallPack.parseNotice(notice.getNoticeBodyXml());
        callType = String.valueOf(callPack.callMode);
        statusText = findViewById(R.id.tvIncomingStatus);
        // A chatType of "PV" picks the video wording; any other value, including null, picks the
        // audio wording.
        statusText.setText("PV".equals(callPack.chatType) ? R.string.kc_call_incoming : R.string.kc_call_incoming_audio);
        ((TextView) findViewById(R.id.tvIncomingName)).setText(callPack.dialerNickName);
        findViewById(R.id.tvIncomingAnswer).setOnClickListener(v -> answer());
        findViewById(R.id.tvIncomingReject).setOnClickListener(v -> reject());
        // The first tick runs 1000 ms after creation.
        handler.postDelayed(tickerTask, 1000L);
    }

    /** 接听：显示接通中，进入接听方页面 */
    void answer() {
        isConnecting = true;
        statusText.setText("正在接通中...");
        // The 800 ms delay leaves "connecting" on screen before openPicker runs. The ticker is not
        // removed here.
        handler.sendEmptyMessageDelayed(4097, 800L);
    }

    /** 拒接：上报终止后关闭 */
    void reject() {
        ProvideChatCallPack pack = new ProvideChatCallPack(callPack.callId, "PickTermination", callPack.dialerId, callPack.pickerId);
        // Both callbacks ignore the result, so the screen closes whether or not the report reaches
        // the server.
        HttpRequest request = new HttpRequest(1, pack.getCallUrl(), response -> { }, error -> { }, null);
        request.setBody(pack.getCallXml());
        RequestManager.getInstance().add(request);
        // finish runs right after the request is queued and does not wait for a response.
        finish();
    }

    /** 打开接听方通话页面（视频 PV，其余为语音） */
    void openPicker() {
        // 接听方向拨打方发起音视频呼入（附带通话 id），拨打方接起后双方进入通话
        AVChatNotifyOption option = new AVChatNotifyOption();
        // The call id travels with the AVChat call as a small JSON object in extendMessage.
        option.extendMessage = "{\"callId\":\"" + callPack.callId + "\"}";
        // The same "PV" test as the status text chooses between a video and an audio call. The
        // null callback means the outcome of the call is not observed here.
        AVChatManager.getInstance().call2(callPack.dialerId, "PV".equals(callPack.chatType) ? AVChatType.VIDEO : AVChatType.AUDIO, option, null);
        Intent intent = new Intent();
        intent.setClassName(this, "PV".equals(callPack.chatType) ? VIDEO_PICKER : AUDIO_PICKER);
        intent.putExtra("callPack", callPack);
        // The discount is sent both inside callPack and as its own extra.
        intent.putExtra("discount", callPack.discount);
        startActivity(intent);
        // Closing here keeps the incoming screen off the back stack once the picker screen opens.
        finish();
    }

    /** 显示提示后关闭 */
    void showMessage(String message) {
        statusText.setText(message);
        // Stopping the ticker keeps it from overwriting the message during the 1500 ms before
        // finish.
        handler.removeCallbacks(tickerTask);
        handler.postDelayed(this::finish, 1500L);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message, so no delayed openPicker, tick
        // or finish fires after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    static class IncomingHandler extends Handler {
        final NimIncomingReceivedActivity activity;

        IncomingHandler(NimIncomingReceivedActivity activity, Looper looper) {
            super(looper);
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // The isFinishing check drops a late 4097 when the screen is already closing, for
            // example after a reject.
            if (msg.what == 4097 && !activity.isFinishing()) {
                activity.openPicker();
            }
        }
    }
}
