/*
 * Process-wide holder for the call media session, reached only through getInstance. It keeps the
 * camera capturer and the current AVChatParameters. It turns the SDK's incoming-call stream into
 * callbacks on registered MediaListeners. It also remembers a recording path for each call id.
 * prepare registers the SDK observer at most once, whether called directly or through reset or
 * observe; release removes it, and the observing flag tracks that state. The call-end screen reads
 * the recording paths back when a call is reported.
 */
package com.zalravan.common;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 通话媒体会话：摄像头采集器、音视频参数、来电监听，以及每个通话前 60 秒录音的文件路径（供通话举报使用）
 */
public class AudioRecordManager {

    /** 媒体会话监听：对方的音视频呼入（接听方呼入后由拨打方接起） */
    public interface MediaListener {
        void onIncomingCall(AVChatData data);
    }

    private static final AudioRecordManager INSTANCE = new AudioRecordManager();

    private AVChatCameraCapturer capturer;
    private AVChatParameters chatParameters = new AVChatParameters();
    /**
     * Copy-on-write, so a listener may register or unregister during dispatchIncoming while the
     * loop keeps walking the snapshot it started with.
     */
    private final List<MediaListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, String> recordPaths = new LinkedHashMap<>();
    /**
     * A single fixed observer object, so the instance that release removes is the same one that
     * prepare added.
     */
    private final Observer<AVChatData> incomingObserver = new IncomingCallObserver(this);
    /**
     * Guards against registering incomingObserver with the SDK twice.
     */
    private boolean observing = false;

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    public void setCapturer(AVChatCameraCapturer capturer) {
        this.capturer = capturer;
    }

    public AVChatCameraCapturer getCapturer() {
        return capturer;
    }

    /** 服务端下发的视频参数（"0" 为默认）转为音视频参数 */
    public AVChatParameters buildParameters(String videoParams) {
        // Replaces the stored parameters with a fresh instance, which getChatParameters returns
        // until the next build.
        chatParameters = new AVChatParameters();
        return chatParameters;
    }

    public AVChatParameters getChatParameters() {
        return chatParameters;
    }

    /** 开始新的会话：清空采集器，开始接收呼入 */
    public void reset() {
        capturer = null;
        prepare();
    }

    public void prepare() {
        if (!observing) {
            AVChatManager.getInstance().observeIncomingCall(incomingObserver, true);
            observing = true;
        }
    }

    /** 停止媒体流 */
    public void stopSession() {
        // Preview is stopped only when a capturer has been set for this session.
        if (capturer != null) {
            AVChatManager.getInstance().stopVideoPreview();
        }
    }

    public void release() {
        // The preview is stopped while the capturer is still known; only then is the capturer
        // dropped and incoming-call observation ended.
        stopSession();
        capturer = null;
        if (observing) {
            AVChatManager.getInstance().observeIncomingCall(incomingObserver, false);
            observing = false;
        }
    }

    public void observe(MediaListener listener, boolean register) {
        if (register) {
            // Registering any listener also starts SDK observation, so callers need not call
            // prepare first; a listener already in the list is not added again.
            prepare();
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {
            listeners.remove(listener);
        }
    }

    void dispatchIncoming(AVChatData data) {
        for (MediaListener listener : listeners) {
            listener.onIncomingCall(data);
        }
    }

    /** 通话录音文件 */
    public synchronized void saveRecording(String callId, String path) {
        // A second save for the same call id replaces the earlier path.
        recordPaths.put(callId, path);
    }

    public synchronized String getRecording(String callId) {
        String path = recordPaths.get(callId);
        // Unknown call ids give an empty string instead of null, so callers can test for emptiness
        // without a null check.
        return path == null ? "" : path;
    }

    static class IncomingCallObserver implements Observer<AVChatData> {
        final AudioRecordManager manager;

        IncomingCallObserver(AudioRecordManager manager) {
            this.manager = manager;
        }

        @Override
        public void onEvent(AVChatData data) {
            manager.dispatchIncoming(data);
        }
    }
}
