/*
 * Runs the answering side of a video call. onCreate checks the call pack from the intent, starts
 * the camera preview, inserts a call record with status "Picking", starts audio recording and
 * schedules a one-second tick. Moderation results arrive over EventBus and are queued in greenTips
 * and warmTips, so that while warningShowing is set new warnings wait instead of opening another
 * dialog. The hang-up callbacks shown here all call terminateCall, which runs hangUp and then
 * endCall; isEnding keeps endCall to one run. onDestroy undoes the observers, scheduler, video and
 * static instance, and camera frames pass through a lazily built BeautyFilter.
 */
package com.zalravan.provide.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.faceunity.wrapper.faceunity;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.zalravan.beauty.BeautyFilter;
import com.zalravan.common.AVChatBaseActivity;
import com.zalravan.common.AudioRecordManager;
import com.zalravan.common.CallBalanceListener;
import com.zalravan.common.CallControlListener;
import com.zalravan.common.CallEndDialogActivity;
import com.zalravan.common.CallEndInfo;
import com.zalravan.common.CallEventManager;
import com.zalravan.common.CallingParameter;
import com.zalravan.common.VideoCallingFragment;
import com.ixdarix.knowchat.activity.notice.NoticeSender;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.knowchat.common.manager.CallLogger;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.ScaleTouchHelper;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.db.dao.CallRecordDao;
import com.ixdarix.knowchat.entity.CallFaceReport;
import com.ixdarix.knowchat.entity.CallRecord;
import com.ixdarix.knowchat.entity.CallStatusPack;
import com.ixdarix.knowchat.entity.ProvideChatCallPack;
import com.ixdarix.knowchat.entity.bean.NearTheBean;
import com.ixdarix.knowchat.entity.notice.AudioIllegalToPack;
import com.ixdarix.knowchat.entity.notice.GreenWarming.GreenWarming;
import com.ixdarix.knowchat.entity.notice.GreenWarming.GreenWarningToPack;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.event.AudioIllegalEvent;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.event.MessageEvent;
import com.ixdarix.knowchat.event.NoticeEvent;
import com.ixdarix.knowchat.group.app.Identify.CallImageIdentifyOnPack;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.helper.CallStateReporter;
import com.ixdarix.knowchat.utils.DateUtils;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
import com.ixdarix.knowchat.view.FlingView;
import com.ixdarix.knowchat.view.dialog.ThreeButtonDialog;
import com.ixdarix.plp.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频通话页面
 *
 */
public class NimVideoPickerActivity extends AVChatBaseActivity implements CallControlListener, CallBalanceListener {
    /**
     * Passes the caller's top offset straight on to showForbidTips.
     */
    @Override
    public void onShowTips(int tipTopSpace) { showForbidTips(tipTopSpace); }

    @Override
    public void onToggleVideo(boolean openVideo) {
        // The blur is applied only after the filter exists and its init has succeeded
        // (stickerReady). Both are set lazily in onVideoFrameFilter on the first frame, so a
        // toggle made before any frame only updates the base class.
        super.onToggleVideo(openVideo);
        if (beautyRenderer != null && stickerReady)
            beautyRenderer.setGaussianBlur(!openVideo);
    }

    @Override
    public void onToggleSpeaker(boolean openSpeaker) {
        super.onToggleSpeaker(openSpeaker);
        // After the base class records the state, the same flag switches the RTC engine's speaker
        // output.
        AVChatManager.getInstance().setSpeaker(openSpeaker);
    }

    @Override
    public void onToggleMicro(boolean openMicro) {
        super.onToggleMicro(openMicro);
        AVChatManager.getInstance().muteLocalAudio(openMicro);
    }

    /**
     * Left empty without calling super, so the back key never leaves the call; ending it goes
     * through the hang-up paths instead.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Both the sticker and beauty panels share this one renderer. It is null until the first video
     * frame has been filtered.
     */
    @Override
    public BeautyFilter onShowSticker() {
        return beautyRenderer;
    }

    @Override
    public BeautyFilter onShowBeauty() {
        return beautyRenderer;
    }

    /**
     * The in-call hang-up button takes the same teardown path as a peer leaving or a server
     * disconnect.
     */
    @Override
    public void onCallHangUp() {
        terminateCall();
    }

    /**
     * activeInstance is set in onCreate and cleared in onDestroy, so callers get null outside that
     * window.
     */
    public static NimVideoPickerActivity getInstance() {
        return activeInstance;
    }

    public static boolean hasInstance() {
        return activeInstance != null;
    }

    /**
     * Obtained in onCreate only after the intent checks pass; hangUp null-checks it because
     * onCreate can finish before that point.
     */
    CallRecordDao callRecordStore;



    /**
     * Bound in initViews, the last step of onCreate; showForbidTips returns early while it is
     * still null.
     */
    TextView forbidTipsView;

    /**
     * 通话记录对象
     */
    CallRecord callRecord;

    /**
     * Priority 51 runs this before the NoticeEvent handler at 50. Every MessageEvent is marked
     * handled, even one from someone else. Only type 1 messages from the current dialer are marked
     * read and forwarded. POSTING mode runs on the poster's thread, so the notice is handed to
     * messageHandler, which runs on the main looper, tagged with messageWhat.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 51)
    public void onMessageEvent(MessageEvent messageEvent) {
        messageEvent.handled = true;
        if (messageEvent.type == 1 && callPack.dialerId.equals(messageEvent.notice.sender)) {
            NoticeDbHelper helper = NoticeDbHelper.getInstance(this.context);
            helper.markRead(messageEvent.notice.sender, false);
            messageHandler.sendMessage(Message.obtain(messageHandler, messageWhat, messageEvent.notice));
        }
    }

    /**
     * 拨号者会话
     */
    CallLogger dialerSession;



    /**
     * 拨打会话参数
     */
    public ProvideChatCallPack callPack;



    VideoCallingFragment videoFragment;
    /**
     * A re-created instance (savedInstanceState non-null) finishes at once rather than rebuilding
     * a call. Otherwise, in order: window flags, intent checks, prices, RTC observers, camera and
     * preview, call record, audio recording, tick scheduler, views, and CallEventManager
     * registration. The observers and EventBus are registered before video is enabled, so hang-up
     * and control events are caught from the start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeInstance = this;
        if (savedInstanceState != null) {
            finish();
            return;
        }
        // Shows the call over the lock screen, keeps the screen on, and with FLAG_SECURE keeps the
        // window out of screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_SECURE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.nim_providecall_video_picker_activity);
        StatusBarUtils.setStatusBar(this);

        /**取传过来的数据*/
        callPack = getIntent().getParcelableExtra("callPack");
        discountText = getIntent().getStringExtra("discount");
        // Any missing identifier aborts before observers, camera or database work start, so none
        // of those need undoing on this path.
        if (callPack == null || StringUtils.isBlank(callPack.callId) || StringUtils.isBlank(callPack.dialerId) || StringUtils.isBlank(callPack.pickerId)) {
            ToastUtils.show(activeInstance, "参数丢失！");
            finish();
            return;
        } else {
            // The green-warning sender is built with the dialer's id, nickname and icon;
            // sendGreenWarming relies on it.
            greenWarningSender = new NoticeSender(callPack.dialerId, callPack.dialerNickName, callPack.dialerIconImage);
        }

        PreferenceHelper.putBoolean(PreferenceKeys.videoGaussianAction, false);
        callRecordStore = CallRecordDao.getInstance(this);
        activeInstance = this;
        // Prices are parsed once here. A price of 0 later makes hangUp delete the call record.
        price = NumberUtils.parseInt(callPack.price);
        discountPrice = NumberUtils.parseInt(callPack.discountPrice);
        fixedPrice = NumberUtils.parseInt(callPack.fixedPrice);
        rate = NumberUtils.parseFloat(callPack.rate);
        channelId = callPack.channelId;
        dialerSession = new CallLogger(callPack.callId,
                "A_" + callPack.callId + "_Dialer");
		
        registerObservers(true);
        AVChatManager.getInstance().enableVideo();
        // The same capturer object is handed to AudioRecordManager below.
        AVChatCameraCapturer capturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
        AVChatManager.getInstance().setupVideoCapturer(capturer);
        AVChatManager.getInstance().startVideoPreview();
        AudioRecordManager.getInstance().setCapturer(capturer);
        showVideoFragment();
        String startTime = DateUtils.dateTimeFormat.get().format(new Date());
        callRecord = new CallRecord();
        callRecord.callId = callPack.callId;
        callRecord.role = "Picker";
        callRecord.dialerId = callPack.dialerId;
        callRecord.pickerId = callPack.pickerId;
        callRecord.startTime = startTime;
        callRecord.status = "Picking";
        callRecord.updateTime = startTime;
        // The record is inserted as "Picking" here; hangUp later updates the same object to
        // "PickHang" with an end time.
        callRecordStore.insert(callRecord, callPack.dialerNickName, callPack.dialerIconImage, true);
        AVChatManager.getInstance().startAudioRecording();
        scheduler = Executors.newScheduledThreadPool(1);
        pickTimerTask = new TickTimerTask(this);
        // TickTimerTask runs on the single scheduler thread, first after 5 seconds and then every
        // second, until hangUp or onDestroy calls shutdownNow.
        scheduler.scheduleAtFixedRate(pickTimerTask, 5, 1, TimeUnit.SECONDS);
        initViews();
        // Paired with the unregister call in onDestroy.
        CallEventManager.getInstance().register(this);
    }

    /**
     * Called last in onCreate. The fling view's clicks go to FlingCallback, which holds a
     * reference to this activity.
     */
    private void initViews() {
        dimFlingView = (FlingView) findView(R.id.dim_fling_view);
        forbidTipsView = findViewById(R.id.tvForbidTips);
        dimFlingView.setOnClickListener(new FlingCallback(this));
    }

    /**
     * Both the tip text and its display time must be set in preferences; otherwise the view is
     * hidden. The time is read as seconds, so "5" gives forbidDelayMs = 5000. The view animates in
     * from a horizontal offset of minus 24dp in pixels, at the given top space, and
     * SpringEndListener is notified when the animation ends.
     */
    public void showForbidTips(int topSpace) {
        if (forbidTipsView == null) return;
        final int rightSpace = ScreenUtils.dp2px(this, 24.0F);
        String attentionContent = PreferenceHelper.getString(PreferenceKeys.guidanceConfigContent5);
        final String attentionTime = PreferenceHelper.getString(PreferenceKeys.guidanceConfigTime5);
        if (StringUtils.isNotEmpty(attentionContent) && StringUtils.isNotEmpty(attentionTime)) {
            forbidTipsView.setVisibility(View.VISIBLE);
            forbidTipsView.setText(attentionContent);
            //设置通话中提示内容显示时间
            forbidDelayMs = NumberUtils.parseInt(attentionTime) * 1000;
            ScaleTouchHelper.startAnimation(forbidTipsView, -rightSpace, topSpace, new SpringEndListener(this));
        } else {
            forbidTipsView.setVisibility(View.GONE);
        }
    }


    /**
     * One method handles both directions: true in onCreate, false in onDestroy. The NIM hang-up
     * and control observers and the EventBus subscription are added or removed together.
     */
    private void registerObservers(boolean register) {
        AVChatManager.getInstance().observeHangUpNotification(callEndObserver, register);
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);
        if (register) EventBus.getDefault().register(this);
        else EventBus.getDefault().unregister(this);
    }

    /**
     * 对方挂断通知的监听
     */
    Observer<AVChatCommonEvent> callEndObserver = new CallEventObserver(this);
    /**
     * Receives the peer's control notifications through ControlEventObserver, which holds this
     * activity.
     */
    Observer<AVChatControlEvent> controlObserver = new ControlEventObserver(this);

    /**
     * 当对方接通电话
     *
     * @param account 对方的account
     */
    @Override
    public void onUserJoined(String account) {
        // The fragment is told only once it exists; it is created in onCreate through
        // showVideoFragment.
        super.onUserJoined(account);
        if (this.videoFragment != null) this.videoFragment.onPeerJoined();
    }

    /**
     * 当对方断开连接
     *
     * @param account 对方的account
     * @param event   对方离开事件
     */
    @Override
    public void onUserLeave(String account, int event) {
        // Any departure by the peer, whatever the event code, ends the call locally.
        super.onUserLeave(account, event);
        terminateCall();
    }

    /**
     * 当与服务器的连接断开
     *
     * @param event 错误码
     */
    @Override
    public void onDisconnectServer(int event) {
        // Losing the server connection is treated like a hang-up.
        super.onDisconnectServer(event);
        terminateCall();
    }

    /****************************** 音频录制 ********************************/

    @Override
    public void onAudioRecordingCompletion(String file) {
        // The recording is saved under the call id only when a file name was produced and the call
        // pack is present.
        super.onAudioRecordingCompletion(file);
        if (callPack != null && StringUtils.isNotEmpty(file)) AudioRecordManager.getInstance().saveRecording(callPack.callId, file);
    }

    /**
     * Set in onCreate and nulled after shutdownNow in both hangUp and onDestroy, so the second
     * shutdown is skipped.
     */
    private ScheduledExecutorService scheduler = null;

    private TimerTask pickTimerTask;
    /**
     * Talk time in seconds. endCall passes it as talkSeconds, terminateCall compares it with 60,
     * and silentEndTime is measured against it. pickCount is passed as the call fee, and
     * sampleCount grows through countSample.
     */
    public int callDuration = 0;
    int tickCount = 0;
    int sampleCount = 0;
    int pickCount = 0;
    /**
     * 是否已挂断
     */
    public boolean isHangUp = false;

    /**
     * Stops the scheduler first so no tick runs during teardown. It then stamps the record
     * "PickHang", or deletes it when price is 0, reports "HANG" for the call, closes the dialer
     * logger and finally runs endCall.
     */
    public void hangUp() {
        isHangUp = true;
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        if (callRecord != null) {
            String hangUpTime = DateUtils.dateTimeFormat.get().format(new Date());
            callRecord.endTime = hangUpTime;
            callRecord.status = "PickHang";
            callRecord.updateTime = hangUpTime;
            callRecordStore.update(callRecord);
        }
        if (callRecordStore != null && price == 0) {
            callRecordStore.deleteByCallId(callPack.callId);
        }
        CallStateReporter.report(context, "HANG", callPack.callId);
        dialerSession.close();
        this.endCall();
    }


    String sessionTag = "";
    public String channelId = "";

    /**
     * Failed snapshots are ignored. A successful one is sent for image identification only while
     * the "PICKER_CALL_IDENTIFY_SWITCH" preference is "1", no identifyCode has been received and a
     * file path exists. Every successful snapshot is logged with the current duration and switch
     * value.
     */
    @Override
    public void onTakeSnapshotResult(String s, boolean success, String file) {
        if (!success) return;
        StringUtils.isNotEmpty(PreferenceHelper.getString("PICKER_CALL_IDENTIFY_SWITCH"));
        identifySwitch = PreferenceHelper.getString("PICKER_CALL_IDENTIFY_SWITCH");
        if(identifySwitch.equals("1")){
            if(StringUtils.isEmpty(identifyCode)){
                if(StringUtils.isNotEmpty(file)){
                    identifyImage(file);
                }
            }
        }
        dialerSession.logSnapshot(callDuration, file, identifySwitch);
    }

    /**
     * Asks the engine to snapshot the stream of the dialer's account; an empty account is passed
     * when there is no call pack.
     */
    final void snapshotLocalVideo() {
        AVChatManager.getInstance().takeSnapshot(callPack != null ? callPack.dialerId : "");
    }


    /**
     * Uploads the snapshot file through MediaClipUtils; OssUploadCallback receives the result.
     */
    private void identifyImage(String file) {
        MediaClipUtils.upload(file, 16, new OssUploadCallback(this));
    }


    /**
     * Sends a POST whose XML body carries the call id, this member's id, "A" and "Dialer" with the
     * uploaded file name. PickerIdentifyListener handles the response and PickerNoopErrorListener
     * handles errors.
     */
    void sendIdentifyRequest(String uploadFileName) {
        CallImageIdentifyOnPack identifyOnPack = new CallImageIdentifyOnPack(callPack.callId, UserManager.getMemberId(), "A", "Dialer", uploadFileName);
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, identifyOnPack.getCallImageIdentifyUrl(), new PickerIdentifyListener(this), new PickerNoopErrorListener(this));
        request.setBody(identifyOnPack.getXml());
        RequestManager.getInstance().add(request);
    }

    /**
     * 截图识别开关
     */
    private String identifySwitch = "0";

    /**
     * While it stays empty, each successful snapshot can trigger another identification upload.
     */
    private String identifyCode = "";

    /**
     * Starts at 0 and becomes 1 once face tracking reports a non-zero result. endCall submits it
     * in the face report.
     */
    private int trackingFlag;

    /**
     * Drops events with no content, events that arrive while the peer is silenced, packs missing a
     * result or hand type, and packs for another call. The branch then depends on whether this
     * member is the one flagged. For this member, result "0" with hand type "2" only stores the
     * text for the end dialog, and other results with text become green tips. For the peer, the
     * pack may schedule PickerStartRunnable, silence the peer, or queue a warning dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioIllegalEvent audioIllegalEvent) {
        if (!StringUtils.isNotEmpty(audioIllegalEvent.getContent())) {
            return;
        }
        if (audioSilent) return;
        AudioIllegalToPack mAudioIllegalToPack = AudioIllegalToPack.parse(audioIllegalEvent.getContent());
        if (null == mAudioIllegalToPack || null == mAudioIllegalToPack.getResult() || null == mAudioIllegalToPack.getHandType()) {
            return;
        }
        if (!callPack.callId.equals(mAudioIllegalToPack.getCallID())) {
            return;
        }
        // This member is the flagged party, so hasIllegalWarning is set and later passed to the
        // end dialog.
        if (UserManager.getMemberId().equals(mAudioIllegalToPack.getIllegalID())) {
            hasIllegalWarning = true;
            if ("0".equals(mAudioIllegalToPack.getResult())){
                if("2".equals(mAudioIllegalToPack.getHandType())){
                    illegalTipContent = mAudioIllegalToPack.getRmdContent();
                }else {
                    if(StringUtils.isNotEmpty(mAudioIllegalToPack.getRmdContent())){
                        addGreenTip(mAudioIllegalToPack.getRmdContent());
                    }
                }
            }else if ("1".equals(mAudioIllegalToPack.getResult())){
                if(StringUtils.isNotEmpty(mAudioIllegalToPack.getRmdContent())){
                    addGreenTip(mAudioIllegalToPack.getRmdContent());
                }
            }
        } else {
            // The peer was flagged. With hand type "2" the peer's text is stored,
            // hasIllegalWarning is cleared, and PickerStartRunnable is posted to run after 2
            // seconds.
            if ("0".equals(mAudioIllegalToPack.getResult())) {
                if ("2".equals(mAudioIllegalToPack.getHandType())) {
                    hasIllegalWarning = false;
                    illegalTipContent = mAudioIllegalToPack.getBeRmdContent();
                    messageHandler.postDelayed(new PickerStartRunnable(this), 2000);
                } else if ("3".equals(mAudioIllegalToPack.getHandType())) {
                    if (StringUtils.isNotEmpty(mAudioIllegalToPack.getOnsetTime())) {
                        // The silence ends at a point in talk time. At callDuration 40 with onset
                        // time "30", silentEndTime becomes 70. The dialer's remote audio is muted
                        // and a ChatEvent "openAudioSilent" is posted.
                        silentEndTime = callDuration + NumberUtils.parseInt(mAudioIllegalToPack.getOnsetTime());
                        audioSilent = true;
                        EventBus.getDefault().post(new ChatEvent("openAudioSilent", ""));
                        AVChatManager.getInstance().muteRemoteAudio(callPack.dialerId, true);
                    }
                } else if("5".equals(mAudioIllegalToPack.getHandType())){
                    if(StringUtils.isNotEmpty(mAudioIllegalToPack.getBeRmdContent())){
                        handleIllegalWarning(mAudioIllegalToPack.getResult(), mAudioIllegalToPack.getHandType(), mAudioIllegalToPack.getBeRmdContent(),mAudioIllegalToPack.getOnsetTime(),false);
                    }
                }
            } else if ("1".equals(mAudioIllegalToPack.getResult())) {
                // Result "1" dialogs for the peer are queued only while isWarned is false. Hand
                // type "5" also needs non-empty text.
                if ("2".equals(mAudioIllegalToPack.getHandType()) || "3".equals(mAudioIllegalToPack.getHandType())) {
                    if(!isWarned){
                        handleIllegalWarning(mAudioIllegalToPack.getResult(), mAudioIllegalToPack.getHandType(), mAudioIllegalToPack.getBeRmdContent(),mAudioIllegalToPack.getOnsetTime(),false);
                    }
                } else if ("5".equals(mAudioIllegalToPack.getHandType())) {
                    if(!isWarned && StringUtils.isNotEmpty(mAudioIllegalToPack.getBeRmdContent())){
                        handleIllegalWarning(mAudioIllegalToPack.getResult(), mAudioIllegalToPack.getHandType(), mAudioIllegalToPack.getBeRmdContent(),mAudioIllegalToPack.getOnsetTime(),false);
                    }
                }
            }
        }
    }

    /**
     * Called from both terminateCall and onDestroy.
     */
    private void releaseAudio() { AudioRecordManager.getInstance().release(); }

    /**
     * 非法警告，正在显示
     */
    boolean warningShowing = false;
    /**
     * 是否显示了非法警告，用于挂断时传递非法原因
     */
    boolean hasIllegalWarning = false;
    /**
     * 默认是没有状态的,用来存储上一次警告都内容
     */
    String illegalTipContent = "";
    /**
     * Empty messages, or packs without a result or hand type, are dropped. Result "0" with hand
     * type "2" only records the text for the end dialog. Any other pack with text is shown as a
     * green tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRmdContentEvent(ChatEvent chatEvent) {
        if (!StringUtils.isNotEmpty(chatEvent.getMessage())) {
            return;
        }
        GreenWarningToPack greenWarningToPack = GreenWarningToPack.parse(chatEvent.getMessage());
        if (!StringUtils.isNotEmpty(greenWarningToPack.getResult()) || !StringUtils.isNotEmpty(greenWarningToPack.getHandType())) {
            return;
        }
        if ("0".equals(greenWarningToPack.getResult()) && "2".equals(greenWarningToPack.getHandType())) {
            hasIllegalWarning = true;
            illegalTipContent = greenWarningToPack.getRmdContent();
            return;
        }
        if (StringUtils.isNotEmpty(greenWarningToPack.getRmdContent())) {
            addGreenTip(greenWarningToPack.getRmdContent());
        }
    }

    /**
     * 禁言结束时的通话时长
     */
    int silentEndTime = 0;

    /**
     * 绿色警告
     *
     * @param rmdContent 警告内容
     */
    final void addGreenTip(String rmdContent) {
        if (greenTips.size() == 0) {
            greenTips.add(rmdContent);
        } else {
            for (int tipIndex = 0; tipIndex < greenTips.size(); tipIndex++) {
                if (!greenTips.contains(rmdContent)) {
                    greenTips.add(rmdContent);
                }
            }
        }
        // While any warning dialog is open, a new green tip is only recorded in greenTips and no
        // dialog is shown for it until showNextWarmTip runs.
        if (warningShowing) return;
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.build()
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(rmdContent)
                .setPositiveButton("立即改正", new ErrorDialogClickListener(this, builder))
                .show();
        warningShowing = true;
    }

    boolean isClosed = false;
    /**
     * 是否被警告
     */
    boolean isWarned = false;
    boolean isNotified = false;
    boolean audioSilent = false;
    int warnCount = 0;

    /**
     * Queue of pending violation dialogs. The head is the entry currently shown, and
     * dismissCurrentWarning removes it.
     */
    private List<IllegalWarmTip> warmTips = new ArrayList<>();
    /**
     * 处理非法警告
     *
     * @param result  处理结果
     * @param handType 处理程序
     */
    final void handleIllegalWarning(String result, String handType, String beRmdContent, String onsetTime,boolean isVideoReminders) {
            IllegalWarmTip warmTip = new IllegalWarmTip();
            warmTip.setResult(result);
            warmTip.setHandType(handType);
            warmTip.setBeRmdContent(beRmdContent);
            warmTip.setOnsetTime(onsetTime);
            warmTip.setVideoRemind(isVideoReminders);
            if (warmTips.size() == 0) {
                warmTips.add(warmTip);
            } else {
                boolean isExist = false;
                for (int i = 0; i < warmTips.size(); i++) {
                    if (warmTips.get(i).getResult().equals(result) && warmTips.get(i).getHandType().equals(handType) && warmTips.get(i).getBeRmdContent().equals(beRmdContent)) {
                        isExist = true;
                    }
                }
                if (!isExist) warmTips.add(warmTip);
            }
            // Returns after queuing, so the queued tip is shown later by showNextWarmTip.
            if (warningShowing) return;
            if("0".equals(result)){
                showTipDialog(warmTip);
            }else if("1".equals(result)){
                if("1".equals(handType)){
                    showContinueDialog("模糊对方",warmTip);
                }else if("2".equals(handType)){
                    showContinueDialog("挂断通话",warmTip);
                }else if("3".equals(handType)){
                    showContinueDialog("禁言对方",warmTip);
                }else {
                    showNoRemindDialog(warmTip);
                }
            }
            warningShowing = true;
    }


    /**
     * Single non-cancelable dialog; RefreshClickListener handles the only button.
     */
    private void showTipDialog(IllegalWarmTip illegalTip){
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.build()
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(illegalTip.getBeRmdContent())
                .setPositiveButton("我知道了", new RefreshClickListener(this))
                .show();
    }

    /**
     * text is the label of the middle action button. Each button gets its own listener; the second
     * and third receive the tip being shown.
     */
    private void showContinueDialog(String text, IllegalWarmTip illegalTip){
        ThreeButtonDialog.Builder builder = new ThreeButtonDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage(illegalTip.getBeRmdContent())
                .setFirstButton("继续聊天", new ConfirmClickListener(this))
                .setSecondButton(text, new WarmTipHandleClickListener(this, illegalTip))
                .setThirdButton("不再提醒", new WarmTipVideoClickListener(this, illegalTip))
                .build()
                .show();
    }

    /**
     * Used for result "1" with a hand type other than "1", "2" or "3". It offers only continue or
     * "不再提醒".
     */
    private void showNoRemindDialog(IllegalWarmTip illegalTip){
        ThreeButtonDialog.Builder builder = new ThreeButtonDialog.Builder(context);
        builder.setTitle("提示")
                .setMessage(illegalTip.getBeRmdContent())
                .setFirstButton("继续聊天", new DismissClickListener(this))
                .setSecondButton("不再提醒", new WarmTipAudioClickListener(this, illegalTip))
                .build()
                .show();
    }

    /**
     * 隐藏当前违规处理对话框
     */
    final void dismissCurrentWarning() {
        warningShowing = false;
        if(warmTips.size()>0){
            warmTips.remove(0);
        }
        showNextWarmTip();
    }

    /**
     * Pending green tips take priority over violation dialogs. Only the first entry of either
     * queue is shown.
     */
    void showNextWarmTip() {
        if(greenTips.size()>0){
            addGreenTip(greenTips.get(0));
            return;
        }
        if(warmTips.size()>0){
            handleIllegalWarning(warmTips.get(0).getResult(),warmTips.get(0).getHandType(),warmTips.get(0).getBeRmdContent(),warmTips.get(0).getOnsetTime(),warmTips.get(0).isVideoRemind());
        }
    }

    /**
     * 绿色提示内容。
     */
    List<String> greenTips = new ArrayList<>();
    /**
     * All three values must be non-empty, or nothing is sent. The warning goes from pickerId to
     * dialerId through the sender built in onCreate.
     */
    final void sendGreenWarming(String illegalType, String hitWord, String filteredWord) {
        if (!StringUtils.isNotEmpty(filteredWord) || !StringUtils.isNotEmpty(illegalType)||!StringUtils.isNotEmpty(hitWord)){
            return;
        }
        GreenWarming greenWarming = new GreenWarming(callPack.pickerId, callPack.dialerId, illegalType, hitWord, filteredWord);
        greenWarningSender.send(greenWarming);
    }

    /**
     * Counts only when both discountPrice and fixedPrice are positive. With discountPrice 0 the
     * count stays 0, and endCall reports it as sampleCount.
     */
    final void countSample() {
        if (discountPrice > 0 && fixedPrice > 0) {
            sampleCount++;
        }
    }


    /**
     * 发送绿色警告的对象
     */
    private NoticeSender greenWarningSender;

    /**
     * 是否结束通话
     */
    private boolean isEnding = false;

	
    /**
     * 结束通话
     **/
    public void endCall() {
        if (isEnding) return;
        isEnding = true;
        CallSession.currentCallId = "";
        CallSession.peerId = "";
        if (callDuration > 0) {
            CallEndInfo info = new CallEndInfo();
            info.endStyle = 0;
            info.callId = callPack.callId;
            info.pickerId = callPack.pickerId;
            info.dialerId = callPack.dialerId;
            info.dialerNickName = callPack.dialerNickName;
            info.dialerIconImage = callPack.dialerIconImage;
            info.talkSeconds = callDuration;
            info.sampleCount = sampleCount;
            info.hasDiscount = "Yes".equals(callPack.discountState);
            info.callFee = pickCount;
            info.discountText = discountText;
            CallEndDialogActivity.start(this, 3, info,hasIllegalWarning,illegalTipContent);
        }
        sendBroadcast(new Intent(BroadcastActions.actionCallEnd));
        if (!isFaceUnityMode) {
            RequestQueue queue = RequestManager.getInstance().getRequestQueue();
            CallFaceReport.getInstance().submit(queue, callPack.callId, "0", String.valueOf(trackingFlag));
        }
        finish();
    }

    /**
     * The fragment is built once from the call pack and reused. commitAllowingStateLoss avoids the
     * exception a normal commit throws after the state has been saved.
     */
    public void showVideoFragment() {
        if (videoFragment == null) {
            CallingParameter parameter = new CallingParameter();
            parameter.dialerId = callPack.dialerId;
            parameter.dialerIconImage = callPack.dialerIconImage;
            parameter.dialerNickName = callPack.dialerNickName;
            parameter.channelId = channelId;
            parameter.callId = callPack.callId;
            parameter.callTag = callPack.callTag;
            parameter.callSource = callPack.callSource;
            videoFragment = VideoCallingFragment.newInstance(parameter, false);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.flVideoPickerContainer, videoFragment).commitAllowingStateLoss();
    }

    /**
     * The recording is stopped here only for calls shorter than 60 seconds. hangUp runs first so
     * the record and end dialog use the final duration. Preview, video, audio and RTC are torn
     * down afterwards, and the hang-up is tracked with price, duration and pickCount.
     */
    public void terminateCall() {
        if (callDuration < 60) {
            AVChatManager.getInstance().stopAudioRecording();
        }
        hangUp();
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        releaseAudio();
        AVChatManager.getInstance().disableRtc();
        EventTracker.trackInitiativeHangUp(callPack.callId, "聊场", "视频", "", "接听方", price, callDuration, pickCount);

    }

    /******************************* 生命周期 **********************************/

    @Override
    protected void onResume() {
        super.onResume();
        NearTheBean nearTheBean = new NearTheBean(UserManager.getMemberId());
        nearTheBean.query(NimVideoPickerActivity.this, new ValueResponseCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        CallSession.currentCallId = "";
        CallSession.peerId = "";
        messageHandler.removeCallbacksAndMessages(null);
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        registerObservers(false);//取消监听即连接时状态的变化
        setIdleStatus();
        CallEventManager.getInstance().unregister(this);
        try {
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AVChatManager.getInstance().disableRtc();
        releaseAudio();
        if(beautyRenderer != null) beautyRenderer.release();
        activeInstance = null;
        super.onDestroy();
        System.gc();
    }

    /**
     * Reports this picker as "Idle", but only when a call pack was read.
     */
    private void setIdleStatus() {
        if (callPack != null) new CallStatusPack(callPack.pickerId, "Idle").send(this);
    }

    @Override
    public void isLocalIncoming(boolean isLocal) {
        if (isLocal) {
            terminateCall();
        }
    }

    @Override
    public int onSumAccountBalanceTotal() {
        return this.accountBalanceTotal;
    }


    int accountBalanceTotal;

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        if (beautyRenderer == null)
            beautyRenderer = new BeautyFilter(context);
        if (!stickerReady) stickerReady = beautyRenderer.init(context);
        updateFaceTracking();
        beautyRenderer.processFrame(frame.data, frame.width, frame.height);
        return true;
    }

    boolean isFaceUnityMode;
    public BeautyFilter beautyRenderer = null;
    boolean stickerReady = false;
    private int lastTrackingState = -1;

    /**
     * In FaceUnity mode the fragment computes and returns the new tracking state. Otherwise
     * fuIsTracking is polled, and the UI is updated only when the result changes. Starting from
     * -1, results 0,0,1,1,0 post three IndexedRunnables (0, 1, 0) to the UI thread. Any non-zero
     * result sets trackingFlag to 1 for the rest of the call.
     */
    private void updateFaceTracking() {
        if (videoFragment == null) return;
        if (isFaceUnityMode) {
            lastTrackingState = videoFragment.updateTracking(beautyRenderer, lastTrackingState);
            return;
        }
        int trackResult = faceunity.fuIsTracking();
        if (trackResult != 0) {
            trackingFlag = 1;
        }
        if (trackResult != lastTrackingState) {
            final int detectResult = trackResult;
            runOnUiThread(new IndexedRunnable(this, detectResult));
            lastTrackingState = detectResult;
        }
    }

    /**
     * Static handle exposed through getInstance and hasInstance; onDestroy sets it back to null.
     */
    public static NimVideoPickerActivity activeInstance;
    private Context context = this;

    /**
     * 折扣文字
     */
    public String discountText = "";
    /**
     * Parsed from the call pack in onCreate. price is also passed to the hang-up tracking event.
     */
    public int price = 0;
    public int discountPrice = 0;
    public int fixedPrice = 0;
    float rate = 0;

    /**
     * Bound to the main looper, so notices posted from the EventBus posting thread are handled on
     * the UI thread.
     */
    public Handler messageHandler = new PickerTimerHandler(this, Looper.getMainLooper());

    private FlingView dimFlingView;

    int defaultMessageWhat = 65537;

    /**
     * The what value attached to dialer messages forwarded from onMessageEvent.
     */
    int messageWhat = 4098;

    /**
     * Display time of the forbid tip in milliseconds. It stays 3000 unless showForbidTips reads a
     * configured time.
     */
    int forbidDelayMs = 3000;

    /**
     * Priority 50 runs after the MessageEvent handler. Null notices are ignored; otherwise the
     * event handles itself, given the notice type and body XML.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 50)
    public void onMessageEvent(NoticeEvent nimNoticeEvent) {
        Notice notice = nimNoticeEvent.notice;
        if (notice == null) return;
        String noticeType = notice.noticeType;
        String noticeBodyXml = notice.getNoticeBodyXml();
        nimNoticeEvent.handleNotice(context, noticeType, noticeBodyXml);
    }
}
