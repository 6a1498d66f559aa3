// Stand-in for the call service's AVChatManager: call signalling (dial, accept, hang up, control) goes through the server stand-in to the other member; camera, microphone and speaker are devices (while the capturer runs it captures plain frames, which go through onVideoFrameFilter and then show in the local preview; recordings are silence, snapshots one colour).
package com.netease.nimlib.sdk.avchat;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.gson.JsonObject;
import com.netease.nimlib.Link;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nrtc.video.render.IVideoRender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();

    private long recordingSince;
    private AVChatCameraCapturer capturer;
    private ScheduledExecutorService camera;
    private IVideoRender localRender;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public boolean enableRtc() {
        return true;
    }

    /** Leaves the current call's channel: the other side is told as by a hang-up. */
    public boolean disableRtc() {
        if (Link.chatId != 0 && Link.inChannel) {
            Link.send("hangup", null, null, "chatId", String.valueOf(Link.chatId));
            Link.endChat();
        }
        return true;
    }

    public boolean enableVideo() {
        return true;
    }

    public boolean disableVideo() {
        return true;
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
        this.capturer = capturer;
    }

    /** Starts the capturer: ten frames a second, on the main looper, while the preview runs. */
    public synchronized boolean startVideoPreview() {
        if (capturer != null && camera == null) {
            camera = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "avchat-camera");
                thread.setDaemon(true);
                return thread;
            });
            camera.scheduleAtFixedRate(() -> Link.onMain(this::captureFrame), 0, 100, TimeUnit.MILLISECONDS);
        }
        return true;
    }

    public synchronized boolean stopVideoPreview() {
        if (camera != null) {
            camera.shutdownNow();
            camera = null;
        }
        return true;
    }

    /** One plain frame (NV21, a dim grey scene) through the state observers' filter; the local preview shows the result. */
    private void captureFrame() {
        if (camera == null) {
            return;
        }
        AVChatVideoFrame frame = new AVChatVideoFrame();
        frame.width = 64;
        frame.height = 48;
        frame.data = new byte[frame.width * frame.height * 3 / 2];
        Arrays.fill(frame.data, 0, frame.width * frame.height, (byte) 0x30);
        Arrays.fill(frame.data, frame.width * frame.height, frame.data.length, (byte) 0x80);
        for (AVChatStateObserverLite observer : Link.stateObservers) {
            observer.onVideoFrameFilter(frame, false);
        }
        if (localRender instanceof View) {
            // The preview gets only the first luma byte, as a grey background colour, and not the
            // frame's picture, unlike the call SDK's renderer, which draws the frame itself.
            int luma = frame.data[0] & 0xFF;
            ((View) localRender).setBackgroundColor(Color.rgb(luma, luma, luma));
        }
    }

    /**
     * mirror and scalingType are ignored here, while the call SDK uses them to flip and scale the
     * local preview.
     */
    public boolean setupLocalVideoRender(IVideoRender render, boolean mirror, int scalingType) {
        localRender = render;
        return true;
    }

    /**
     * The renderer is not kept and nothing is drawn into it, unlike the call SDK, which shows the
     * named member's video there.
     */
    public boolean setupRemoteVideoRender(String account, IVideoRender render, boolean mirror, int scalingType) {
        return true;
    }

    /**
     * Does nothing in this stub, unlike the call SDK, where it stops sending the local microphone
     * audio.
     */
    public void muteLocalAudio(boolean mute) {
    }

    /**
     * Ignored here, while the call SDK silences the named member's audio.
     */
    public void muteRemoteAudio(String account, boolean mute) {
    }

    /**
     * Ignored here, while the call SDK switches playback between speakerphone and earpiece.
     */
    public void setSpeaker(boolean speaker) {
    }

    /**
     * Values are dropped here, while the call SDK applies them to the session.
     */
    public <T> void setParameter(AVChatParameters.Key<T> key, T value) {
    }

    public void setParameters(AVChatParameters parameters) {
    }

    public long getCurrentChatId() {
        return Link.chatId;
    }

    /** Rings the account (its incoming-call observers get the AVChatData); onSuccess gives the call's id. */
    public void call2(String account, AVChatType callType, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback) {
        boolean video = callType == AVChatType.VIDEO;
        String extra = notifyOption == null || notifyOption.extendMessage == null ? "" : notifyOption.extendMessage;
        Link.send("call", null, (reply, error) -> {
            AVChatData data = null;
            if (error == null && Link.code(reply) == 200) {
                data = new AVChatData(reply.get("chatId").getAsLong(), account, video, extra);
                Link.chatId = data.getChatId();
                Link.inChannel = true;
                Link.video = video;
            }
            finish(callback, reply, error, data);
        }, "to", account, "video", String.valueOf(video), "extra", extra);
    }

    /** Joins a ringing call: onSuccess, then both sides' state observers get joined / established (and first video frame). */
    public void accept2(long chatId, AVChatCallback<Void> callback) {
        Link.send("accept", null, (reply, error) -> {
            boolean joined = error == null && Link.code(reply) == 200;
            finish(callback, reply, error, null);
            if (joined) {
                Link.video = reply.get("video").getAsBoolean();
                Link.joined(chatId, reply.get("peer").getAsString());
            }
        }, "chatId", String.valueOf(chatId));
    }

    /** Ends or refuses the call; the other side's hang-up observers (and onUserLeave if it had joined) are told. */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        if (chatId == Link.chatId) {
            Link.endChat();
        }
        Link.send("hangup", null, (reply, error) -> finish(callback, reply, error, null), "chatId", String.valueOf(chatId));
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        Link.observe(Link.incomingObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        Link.observe(Link.hangUpObservers, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        Link.observe(Link.controlObservers, observer, register);
    }

    public void observeAVChatState(AVChatStateObserverLite observer, boolean register) {
        Link.observe(Link.stateObservers, observer, register);
    }

    public boolean startAudioRecording() {
        if (recordingSince == 0) {
            recordingSince = System.currentTimeMillis();
        }
        return true;
    }

    /** Writes what was recorded (silence, 8 kHz 8-bit mono WAV) and tells the state observers the file. */
    public boolean stopAudioRecording() {
        if (recordingSince == 0) {
            return false;
        }
        int samples = (int) Math.min(60000, Math.max(1000, System.currentTimeMillis() - recordingSince)) * 8;
        recordingSince = 0;
        byte[] pcm = new byte[samples];
        Arrays.fill(pcm, (byte) 0x80);
        File file = new File(System.getProperty("java.io.tmpdir"), "avchat_" + System.currentTimeMillis() + ".wav");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(("RIFF" + le(36 + samples) + "WAVEfmt " + le(16) + "\1\0\1\0" + le(8000) + le(8000) + "\1\0\b\0data" + le(samples))
                    .getBytes("ISO-8859-1"));
            out.write(pcm);
        } catch (IOException e) {
            return false;
        }
        Link.onMain(() -> {
            for (AVChatStateObserverLite observer : Link.stateObservers) {
                observer.onAudioRecordingCompletion(file.getAbsolutePath());
            }
        });
        return true;
    }

    /** A picture of the account's video (one plain colour), to the state observers. */
    public boolean takeSnapshot(String account) {
        File file = new File(System.getProperty("java.io.tmpdir"), "avchat_snapshot_" + System.currentTimeMillis() + ".jpg");
        boolean success;
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF1E2430);
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            success = false;
        }
        boolean done = success;
        Link.onMain(() -> {
            for (AVChatStateObserverLite observer : Link.stateObservers) {
                observer.onTakeSnapshotResult(account, done, file.getAbsolutePath());
            }
        });
        return true;
    }

    private static String le(int value) {
        return new String(new char[]{(char) (value & 0xFF), (char) (value >> 8 & 0xFF), (char) (value >> 16 & 0xFF), (char) (value >>> 24)});
    }

    private static <T> void finish(AVChatCallback<T> callback, JsonObject reply, Throwable error, T result) {
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onException(error);
        } else if (Link.code(reply) == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(Link.code(reply));
        }
    }
}
