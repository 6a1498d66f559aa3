/*
 * Runs the picking side of a one-to-one video call on the AVChat SDK. onCreate checks the parceled
 * CallInfo, then startCallSetup writes a local call record, registers SDK and EventBus listeners,
 * and starts camera preview and audio recording. Each video frame passes through a BeautyFilter
 * that is built on first use, and face-tracking changes are pushed to the VideoCallingFragment.
 * Moderation events received over EventBus queue reminder dialogs, set the hang-up reason, mute
 * the peer or schedule a hang-up, and tipShowing lets only one dialog show at a time. The leave,
 * disconnect, balance and hang-up-button callbacks all go through hangUp and finishCall, each
 * guarded to run once; onDestroy releases what remains.
 */
package com.zalravan.cacall;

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
import com.zalravan.common.AVChatBaseActivity;
import com.zalravan.common.AudioRecordManager;
import com.zalravan.common.CallBalanceListener;
import com.zalravan.common.CallEndDialogActivity;
import com.zalravan.common.CallEndInfo;
import com.zalravan.common.CallEventManager;
import com.zalravan.common.CallingParameter;
import com.zalravan.common.VideoCallingFragment;
import com.zalravan.beauty.BeautyFilter;
import com.ixdarix.knowchat.activity.notice.NoticeSender;
import com.ixdarix.knowchat.helper.CallStateReporter;
import com.ixdarix.knowchat.common.manager.CallLogger;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.ScaleTouchHelper;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.db.dao.CallRecordDao;
import com.ixdarix.knowchat.entity.CallRecord;
import com.ixdarix.knowchat.entity.CallStatusPack;
import com.ixdarix.knowchat.entity.CallStatusUploader;
import com.ixdarix.knowchat.entity.ChatCallHangRequest;
import com.ixdarix.knowchat.entity.notice.AudioIllegalToPack;
import com.ixdarix.knowchat.entity.notice.GreenWarming.GreenWarming;
import com.ixdarix.knowchat.entity.notice.GreenWarming.GreenWarningToPack;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.event.AudioIllegalEvent;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.event.MessageEvent;
import com.ixdarix.knowchat.event.NoticeEvent;
import com.ixdarix.knowchat.group.app.Identify.CallImageIdentifyOnPack;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.RequestRetryPolicy;
import com.ixdarix.knowchat.request.SessionKeyRequest;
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
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NimAcquireVideoActivity extends AVChatBaseActivity implements CallBalanceListener{

    /**
     * Created once by showVideoFragment and then reused; frame-thread code checks it for null
     * because frames can arrive before it exists.
     */
    VideoCallingFragment videoFragment;

    /**
     * Read from the "callInfo" intent extra; most methods dereference it without a check, which is
     * safe only because onCreate finishes when it is null.
     */
    public CallInfo callInfo;
    /**
     * Inserted by recordCallStart with status "Picking" and later either updated to "PickHang" or
     * deleted by finishCall.
     */
    CallRecord callRecord;
    CallRecordDao callRecordDao;
    Context context;
    /**
     * Null until the first video frame reaches onVideoFrameFilter, so onShowSticker and
     * onShowBeauty can return null before then.
     */
    public BeautyFilter faceFilter;

    @Override
    protected void onDestroy() {
        // finishCall usually stops the timer already; this covers a destroy that did not go
        // through finishCall.
        if (timerExecutor != null){
            timerExecutor.shutdownNow();
            timerExecutor = null;
        }
        // Removes pending ticks and delayed runnables, such as the two-second delayed hang-up, so
        // none of them run against a destroyed activity.
        if (mainHandler != null){
            mainHandler.removeCallbacksAndMessages(null);
        }
        submitCallStatus2();
        // Undoes the registration made in onCreate; registerCallListeners(false) then removes the
        // SDK observers and the EventBus subscription.
        CallEventManager.getInstance().unregister(NimAcquireVideoActivity.this);
        registerCallListeners(false);
        if (faceFilter != null){
            faceFilter.release();
        }
        // Clears the id that onCreate stored so that other code no longer sees this call as
        // current.
        CallSession.currentCallId = "";
        AudioRecordManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callInfo = getIntent().getParcelableExtra("callInfo");
        // Without call data there is nothing to set up, so the activity shows a toast and closes
        // before any listener or SDK state is touched.
        if (callInfo == null){
            ToastUtils.show(this, "参数错误!");
            finish();
            return;
        }
        // A recreated instance is closed instead of running call setup a second time.
        if (savedInstanceState != null){
            finish();
            return;
        }
        if (getIntent().getExtras() == null){
            finish();
            return;
        }

        PreferenceHelper.putBoolean(PreferenceKeys.videoGaussianAction,false);

        // FLAG_SECURE keeps the call content out of screenshots and non-secure displays.
        // FLAG_SHOW_WHEN_LOCKED lets the call appear over the lock screen, and FLAG_KEEP_SCREEN_ON
        // stops the display from sleeping.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SECURE
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        context = this;
        // Published for the length of the call and cleared again in onDestroy.
        CallSession.currentCallId = callInfo.callId;
        setContentView(R.layout.nim_providecall_video_picker_activity);
        // Addressed to the peer and used only by sendGreenWarning.
        greenWarningSender = new NoticeSender(callInfo.peerMemberId,callInfo.peerNickname,callInfo.peerIconImage);
        StatusBarUtils.init(this);
        CallEventManager.getInstance().register(this);
        callRecordDao = CallRecordDao.getInstance(context);
        // Runs last, after the layout is set, because initViews looks up views and adds the video
        // fragment to the layout's container.
        startCallSetup();
    }

    TextView forbidTipsView;
	private int faceTrackingFlag;

    private NoticeSender greenWarningSender;

    CallLogger callLogger;
    private final int msgTipsWhat = 0x10001;
    /**
     * What-code for peer messages that onMessageEvent forwards from the posting thread to
     * mainHandler.
     */
    private final int msgEventWhat = 0x10004;
    /**
     * Talk time in seconds; it starts at 0 and is read by hangUp, the snapshot log, the mute start
     * computation, the end dialog and the hang-up tracking event.
     */
    int elapsedSeconds = 0;
    int hangUpCount = 0;
    /**
     * Zero makes finishCall treat the call as never connected: the local record is deleted and no
     * end dialog appears. A non-zero value is also passed to the end dialog as callFee after an
     * int cast.
     */
    long connectTime = 0;
    String remarkText = "";

    /**
     * Public flag that finishCall sets when it begins ending the call.
     */
    public boolean hungUp = false;
    private ScheduledExecutorService timerExecutor = null;
    private String lastImageUrl = "";

    /**
     * Defaults to 3000 ms and is replaced by the configured seconds times 1000 when showForbidTips
     * finds a tip; for example "5" gives 5000.
     */
    int tipDurationMs = 3000;
	
	/**
	 * Bound to the main looper so messages sent from EventBus posting threads are handled on the
	 * UI thread.
	 */
	public Handler mainHandler = new AcquireTimerHandler(this,Looper.getMainLooper());


    /**
     * Stays false until BeautyFilter.init succeeds, so init is retried on each frame until then.
     */
    boolean filterReady = false;
    boolean remoteVideoMuted = false;
    boolean handledHandType5 = false;
    boolean speakerOn = false;
    /**
     * Once the peer is muted, later AudioIllegalEvents are ignored by onEvent.
     */
    boolean silentAudio = false;
    int silentOnsetOffset = 0;
    int silentStartTime = 0;

    /**
     * Queue of moderation tips not yet dismissed; the head is removed in onTipDismissed and shown
     * again by showNextTip.
     */
    private List<IllegalWarmTip> warmTips = new ArrayList<>();
    /**
     * True while a reminder dialog is open; new tips and reminders are only queued until it is
     * cleared.
     */
    boolean tipShowing = false;
    /**
     * Passed to the end dialog; set for violations by this user and for a hang-up green warning,
     * and reset when the peer's violation ends the call.
     */
    boolean illegalHandled = false;
    /**
     * Reminder text handed to the end dialog by finishCall.
     */
    String callEndRemindContent = "";
    /**
     * Green reminders, kept without duplicates; showNextTip shows them before any warm tip.
     */
    List<String> greenRemindList = new ArrayList<>();
    /**
     * The same observer instances must be passed when unregistering, which is why they are held in
     * fields.
     */
    Observer<AVChatCommonEvent> hangUpObserver = new AvChatCommonEventObserver(this);

    /**
     * When the listener reports true, the call is ended without the server hang-up request that
     * user-initiated hang-ups send.
     */
    @Override
    public void isLocalIncoming(boolean isLocal) {
        if (isLocal){
            hangUp(false);
        }
    }

    Observer<AVChatControlEvent> controlObserver = new AvChatControlEventObserver(this);
    /**
     * Guards finishCall on its own, because finishCall is public and can be reached without
     * hangUp.
     */
    private boolean hangingUp = false;

    private void startCallSetup() {

        // For callId "123" this gives the tag "B_123_Dialer".
        String logTag = "B_"+callInfo.callId +"_Dialer";
        callLogger = new CallLogger(callInfo.callId,logTag);


        // The call record is written and listeners are registered before the SDK starts video, so
        // early SDK callbacks find callRecord and the observers in place.
        initViews();
        recordCallStart();
        registerCallListeners(true);

        AVChatManager.getInstance().enableVideo();

        // The capturer is installed before startVideoPreview so the preview has a source, and the
        // same capturer is handed to AudioRecordManager.
        AVChatCameraCapturer mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
        AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);

        //视频预览
        AVChatManager.getInstance().startVideoPreview();

        AudioRecordManager.getInstance().setCapturer(mVideoCapturer);
        AVChatManager.getInstance().startAudioRecording();
    }

    private void initViews() {
        ((FlingView) findView(R.id.dim_fling_view)).setOnClickListener(new FlingViewCallback(this));
        forbidTipsView = (TextView) findViewById(R.id.tvForbidTips);
        // 5000 ms becomes a first tick after 5 s, then one tick each second; see startTimer.
        startTimer(5000);

        showVideoFragment();

    }

    /**
     * Shows the tip only when both the content and the time preferences are set; otherwise the
     * view is hidden.
     */
    public void showForbidTips(int spaceWidth) {
        if (forbidTipsView == null) {
            return;
        }

        // Despite its name, this is 24dp converted to pixels; the animation starts that far to the
        // left and moves to spaceWidth.
        int screenWidth = ScreenUtils.dp2px(NimAcquireVideoActivity.this, 24f);
        String forbidTipsContext = PreferenceHelper.getString(PreferenceKeys.guidanceConfigContent5);
        String forbidTipsTime = PreferenceHelper.getString(PreferenceKeys.guidanceConfigTime5);

        if (StringUtils.isNotEmpty(forbidTipsContext) && StringUtils.isNotEmpty(forbidTipsTime)) {
            forbidTipsView.setVisibility(View.VISIBLE);
            forbidTipsView.setText(forbidTipsContext);

            // Converts the configured seconds to milliseconds, so "4" gives 4000.
            tipDurationMs = NumberUtils.parseInt(forbidTipsTime) * 1000;

            ScaleTouchHelper.startSpringAnimation(forbidTipsView, -screenWidth, spaceWidth, new SpringAnimationEndListener(NimAcquireVideoActivity.this));
        } else {
            forbidTipsView.setVisibility(View.GONE);
        }
    }

    /** The payer took the ring: his video shows. */
    @Override
    public void onUserJoined(String account) {
        if (videoFragment != null) {
            videoFragment.onPeerJoined();
        }
    }

    /**
     * A peer who leaves or a server disconnect ends the call with isHangUp false, so no hang-up
     * request is posted for it.
     */
    @Override
    public void onUserLeave(String s, int i) {
        super.onUserLeave(s, i);
        hangUp(false);
    }
	

    @Override
    public void onDisconnectServer(int what) {
        super.onDisconnectServer(what);
        hangUp(false);
    }

    /**
     * Chooses between two face-tracking paths: the fragment's own tracking with the filter, or the
     * faceunity tracking state.
     */
    boolean useCustomFilter;
    /**
     * 1 有人脸
     * 0 没有人脸
     */
    private int lastTrackingState = -1;
    /**
     * Runs for each captured frame, so the filter is built and initialised here on first use.
     * processFrame changes frame.data in place, and returning true has the SDK use that data.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        if (faceFilter == null){
            faceFilter = new BeautyFilter(context);
        }
        if (!filterReady){
            filterReady = faceFilter.init(context);
        }
		
			syncFaceTracking();
			faceFilter.processFrame(frame.data,frame.width,frame.height);
        return true;

    }

    /**
     * Reports face tracking to the fragment; in the faceunity path the UI is touched only when the
     * state changes. Because lastTrackingState starts at -1, the first frame always posts an
     * update.
     */
    private void syncFaceTracking(){
        if (videoFragment == null){
            return;
        }
        // The fragment returns the new state, which replaces lastTrackingState.
        if (useCustomFilter){
            lastTrackingState = videoFragment.updateTracking(faceFilter,lastTrackingState);
        }else {
            int tracked = faceunity.fuIsTracking();
            // faceTrackingFlag latches at 1 once any frame has tracked a face and is never reset;
            // finishCall uploads it.
            if (tracked != 0){
                faceTrackingFlag = 1;
            }
            if (tracked != lastTrackingState) {
                runOnUiThread(new DelayedAttachRunnable(this,tracked));
                lastTrackingState = tracked;
            }
        }
    }

    /**
     * Every successful snapshot is logged, while an upload for identification needs the switch to
     * be "1" and the new URL to be non-empty.
     */
    @Override
    public void onTakeSnapshotResult(String chatId, boolean success, String imageUrl) {
        if (success){
            String identifyState = "0";
            // When the preference is empty the switch defaults to "0", meaning off.
            if (StringUtils.isNotEmpty(PreferenceHelper.getString("ACQUIRE_CALL_IDENTIFY_SWITCH"))){
                identifyState = PreferenceHelper.getString("ACQUIRE_CALL_IDENTIFY_SWITCH");
            }

            if (identifyState.equals("1") && StringUtils.isEmpty(lastImageUrl) && StringUtils.isNotEmpty(imageUrl)){
                uploadSnapshot(imageUrl);
            }

            callLogger.logSnapshot(elapsedSeconds,imageUrl,identifyState);
        }
    }


    private void uploadSnapshot(String snapshotPath) {
        MediaClipUtils.upload(snapshotPath, 16, new OssResponseListener(this));
    }

    /**
     * Posts the uploaded image path with the call id and own member id; the replies go to the two
     * listeners.
     */
    void submitImageIdentify(String imagePath) {
        CallImageIdentifyOnPack request = new CallImageIdentifyOnPack(callInfo.callId,UserManager.getMemberId(), "B","Dialer",imagePath);
        SessionKeyRequest httpRequest = new SessionKeyRequest(Request.Method.POST, request.getCallImageIdentifyUrl(),new AcquireIdentifyResponseListener(this),new AcquireErrorListener(this));
        httpRequest.setBody(request.getXml());
        RequestManager.getInstance().add(httpRequest);
    }


    @Override
    public void onAudioRecordingCompletion(String filePath) {
        super.onAudioRecordingCompletion(filePath);
        // The path is stored so finishCall can pass it to the end dialog as recordPath, but only
        // if recording completed before finishCall ran.
        if (callInfo != null && StringUtils.isNotEmpty(filePath)){
            AudioRecordManager.getInstance().saveRecording(callInfo.callId,filePath);
            callInfo.audioRecordPath = filePath;
        }
    }

    /**
     * Queues a tip unless one with the same result, handType and content already exists; onset
     * time and the video flag are not compared. If no dialog is open, it then opens one chosen by
     * result and handType.
     */
    final void addWarmTip(String result, String handType, String beRmdContent, String onsetTime, boolean isVideoRemind) {

        IllegalWarmTip warmTip = new IllegalWarmTip();
        warmTip.setResult(result);
        warmTip.setHandType(handType);
        warmTip.setBeRmdContent(beRmdContent);
        warmTip.setOnsetTime(onsetTime);
        warmTip.setVideoRemind(isVideoRemind);

        // Because of this duplicate check, showNextTip can pass the queue head back in without
        // adding it again.
        if (warmTips.size() == 0) {
            warmTips.add(warmTip);
        } else {
            boolean removeSameWarmTip = false;
            for (int i = 0; i < warmTips.size(); i++) {
                if (warmTips.get(i).getResult().equals(result) && warmTips.get(i).getHandType().equals(handType) && warmTips.get(i).getBeRmdContent().equals(beRmdContent)) {
                    removeSameWarmTip = true;
                }
            }
            if (!removeSameWarmTip) {
                warmTips.add(warmTip);
            }
        }

        // With a dialog already open, the tip only waits in the queue.
        if (tipShowing) {
            return;
        }
        // Result "0" gets a one-button dialog. Result "1" with handType "1", "2" or "3" gets three
        // buttons whose second button is labelled for that action; any other handType gets two
        // buttons.
        if ("0".equals(result)) {
            showWarmTipDialog(warmTip);
        } else if ("1".equals(result)) {
            if ("1".equals(handType)) {
                showContinueTipDialog("模糊对方", warmTip);
            } else if ("2".equals(handType)) {
                showContinueTipDialog("挂断通话", warmTip);
            } else if ("3".equals(handType)) {
                showContinueTipDialog("禁言对方", warmTip);
            } else {
                showDismissableTipDialog(warmTip);
            }
        }

        tipShowing = true;
    }


    private void showWarmTipDialog(final IllegalWarmTip warmTip) {
        new CustomDialogBuilder(context)
                .create()
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(warmTip.getBeRmdContent())
                .setSingleButton("我知道了", new AcquireHangupClickListener(this))
                .show();
    }

    private void showContinueTipDialog(String messageBtn, final IllegalWarmTip warmTip) {

        new ThreeButtonDialog.Builder(context)
                .setTitle("提示")
                .setMessage(warmTip.getBeRmdContent())
                .setFirstButton("继续聊天", new AcquireEndClickListener(this))
                .setSecondButton(messageBtn, new AcquireIllegalTipClickListener(this, warmTip))
                .setThirdButton("不再提醒", new AcquireWarmTipClickListener(this, warmTip))
                .build()
                .show();
    }


    private void showDismissableTipDialog(final IllegalWarmTip warmTip) {


        new ThreeButtonDialog.Builder(context)
                .setTitle("提示")
                .setMessage(warmTip.getBeRmdContent())
                .setFirstButton("继续聊天", new DismissableTipContinueClickListener(this))
                .setSecondButton("不再提醒", new WarmTipVideoClickListener(this, warmTip))
                .build()
                .show();

    }

    /**
     * Drops the queue head, assumed to be the tip just dismissed, then opens the next pending
     * dialog, if any.
     */
    final void onTipDismissed() {
        tipShowing = false;
        if (warmTips.size() > 0){
            warmTips.remove(0);
        }
        showNextTip();
    }


    /**
     * Green reminders go first. Passing in the head of a list again does not duplicate it, because
     * both add methods skip entries already present.
     */
    void showNextTip() {
        if (greenRemindList.size() > 0) {
            addGreenRemind(greenRemindList.get(0));
            return;
        }
        if (warmTips.size() > 0) {
            addWarmTip(warmTips.get(0).getResult(), warmTips.get(0).getHandType(), warmTips.get(0).getBeRmdContent(), warmTips.get(0).getOnsetTime(), warmTips.get(0).isVideoRemind());
        }
    }

    /**
     * Handles moderation results for this call only. When this user is the offender, the reminder
     * text is taken from rmdContent; when the peer is the offender, from beRmdContent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioIllegalEvent audioIllegalEvent){
        if (StringUtils.isNotEmpty(audioIllegalEvent.getContent()) && !silentAudio){
            AudioIllegalToPack audioIllegalToPack = AudioIllegalToPack.parse(audioIllegalEvent.getContent());

            if (audioIllegalToPack != null && audioIllegalToPack.getResult() != null && audioIllegalToPack.getHandType() != null ){
                // Results for other calls are dropped.
                if (!callInfo.callId.equals(audioIllegalToPack.getCallID())){
                    return;
                }
                if (UserManager.getMemberId().equals(audioIllegalToPack.getIllegalID())) {
                    illegalHandled = true;

					// Result "0" with handType "2" stores the text for the end dialog without a
					// dialog now; any other handType with text shows a green reminder.
					if ("0".equals(audioIllegalToPack.getResult())) {
                        // The offender's member id becomes the reason sent with the hang-up
                        // request in submitCallStatus.
                        hangUpReason = callInfo.selfMemberId;
                        if ("2".equals(audioIllegalToPack.getHandType())) {
                            //挂断通话
                            callEndRemindContent = audioIllegalToPack.getRmdContent();
                        } else {
                            if (StringUtils.isNotEmpty(audioIllegalToPack.getRmdContent())) {
                                addGreenRemind(audioIllegalToPack.getRmdContent());
                            }
                        }
                    } else if ("1".equals(audioIllegalToPack.getResult())) {
                        //警告
                        if (StringUtils.isNotEmpty(audioIllegalToPack.getRmdContent())) {
                            addGreenRemind(audioIllegalToPack.getRmdContent());
                        }
                    }

                } else {
                    if ("0".equals(audioIllegalToPack.getResult())) {
                        hangUpReason = callInfo.peerMemberId;
                        if ("2".equals(audioIllegalToPack.getHandType())) {
                            //挂断通话
                            illegalHandled = false;
                            // The peer's violation ends the call after two seconds; illegalHandled
                            // is cleared so the end dialog does not treat it as this user's
                            // violation.
                            callEndRemindContent = audioIllegalToPack.getBeRmdContent();
                            //延迟挂断
                            mainHandler.postDelayed(new AcquireDelayedRunnable(this), 2000);
                        } else if ("3".equals(audioIllegalToPack.getHandType())) {
                            //禁言
                            if (StringUtils.isNotEmpty(audioIllegalToPack.getOnsetTime())) {
                                //禁言起始时间+当前通话时长
                                silentStartTime = elapsedSeconds + NumberUtils.parseInt(audioIllegalToPack.getOnsetTime());
                                // The mute start is elapsedSeconds plus the onset time; for
                                // example, 30 s into the call with onset "15" it is 45.
                                silentAudio = true;
                                // This ChatEvent has empty content, so this activity's own
                                // onRmdContentEvent ignores it.
                                EventBus.getDefault().post(new ChatEvent("openAudioSilent", ""));
                                AVChatManager.getInstance().muteRemoteAudio(callInfo.peerMemberId, true);
                            }
                        } else if ("5".equals(audioIllegalToPack.getHandType())) {
                            if (StringUtils.isNotEmpty(audioIllegalToPack.getBeRmdContent())) {
                                addWarmTip(audioIllegalToPack.getResult(), audioIllegalToPack.getHandType(), audioIllegalToPack.getBeRmdContent(), audioIllegalToPack.getOnsetTime(), false);
                            }
                        }

                    } else if ("1".equals(audioIllegalToPack.getResult())) {
                        //警告
                        if ("2".equals(audioIllegalToPack.getHandType()) || "3".equals(audioIllegalToPack.getHandType())) {
                            // handledHandType5 can suppress these warnings; nothing in this class
                            // sets it.
                            if (!handledHandType5) {
                                addWarmTip(audioIllegalToPack.getResult(), audioIllegalToPack.getHandType(), audioIllegalToPack.getBeRmdContent(), audioIllegalToPack.getOnsetTime(), false);
                            }
                        } else if ("5".equals(audioIllegalToPack.getHandType())) {
                            if (!handledHandType5) {
                                if (StringUtils.isNotEmpty(audioIllegalToPack.getBeRmdContent())) {
                                    addWarmTip(audioIllegalToPack.getResult(), audioIllegalToPack.getHandType(), audioIllegalToPack.getBeRmdContent(), audioIllegalToPack.getOnsetTime(), false);
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Parses green-warning content. Result "0" with handType "2" marks this call as handled and
     * stores the text for the end dialog; any other result or handType that has text opens a
     * reminder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRmdContentEvent(ChatEvent chatEvent){
        if (StringUtils.isNotEmpty(chatEvent.getContent())) {
            GreenWarningToPack greenWarningToPack = GreenWarningToPack.parse(chatEvent.getContent());
            if (StringUtils.isNotEmpty(greenWarningToPack.getResult()) && StringUtils.isNotEmpty(greenWarningToPack.getHandType())) {
                if ("0".equals(greenWarningToPack.getResult()) && "2".equals(greenWarningToPack.getHandType())) {
                    //挂断通话
                    illegalHandled = true;
                    callEndRemindContent = greenWarningToPack.getRmdContent();
                } else if (StringUtils.isNotEmpty(greenWarningToPack.getRmdContent())) {
                    addGreenRemind(greenWarningToPack.getRmdContent());
                }
            }
        }
    }

    /**
     * Adds the text unless it is already listed; the loop can add at most once, because after that
     * contains is true. A dialog opens only when none is showing.
     */
    void addGreenRemind(String rmdContent) {

        if (greenRemindList.size() == 0) {
            greenRemindList.add(rmdContent);
        } else {
            for (int i = 0; i < greenRemindList.size(); i++) {
                if (!greenRemindList.contains(rmdContent)) {
                    greenRemindList.add(rmdContent);
                }
            }
        }
        if (tipShowing) {
            return;
        }
        // The builder is passed to the listener so it can close this dialog.
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.create()
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(rmdContent)
                .setSingleButton("立即改正", new QueuedTipDismissListener(this,builder))
                .show();
        tipShowing = true;
    }

    /**
     * Sends nothing unless result, handType and content are all non-empty; the warning carries own
     * id first and the peer's id second.
     */
    final void sendGreenWarning(String result, String handType, String rmdContent) {
        if (StringUtils.isNotEmpty(rmdContent) && StringUtils.isNotEmpty(result) && StringUtils.isNotEmpty(handType)) {
            GreenWarming greenWarming = new GreenWarming(callInfo.selfMemberId, callInfo.peerMemberId, result, handType, rmdContent);
            greenWarningSender.sendGreenWarming(greenWarming);
        }
    }

    /**
     * Requests a snapshot of the peer's stream; the result arrives in onTakeSnapshotResult.
     */
    final void takeSnapshot() {
        AVChatManager.getInstance().takeSnapshot(callInfo.peerMemberId);
    }

    @Override
    public void onToggleVideo(boolean on) {
        super.onToggleVideo(on);
        // Rendering is only toggled once the filter has initialised. Blur is on while video is off.
        if (faceFilter != null && filterReady)
            faceFilter.setGaussianBlur(!on);
    }

    @Override
    public void onToggleSpeaker(boolean speakerOn) {
        super.onToggleSpeaker(speakerOn);
        AVChatManager.getInstance().setSpeaker(speakerOn);
    }

    /**
     * True mutes the local microphone; false turns it back on.
     */
    @Override
    public void onToggleMicro(boolean closeMicro) {
        super.onToggleMicro(closeMicro);
        AVChatManager.getInstance().muteLocalAudio(closeMicro);
    }
	
    /**
     * Both the sticker and the beauty panels work on this single filter instance.
     */
    @Override
    public BeautyFilter onShowSticker() {
        return faceFilter;
    }

    @Override
    public BeautyFilter onShowBeauty() {
        return faceFilter;
    }

    /**
     * The call-screen hang-up button is the only shown caller that passes true, so only it posts
     * the server hang-up request.
     */
    @Override
    public void onCallHangUp() {
        hangUp(true);
    }

    @Override
    public void onShowTips(int spaceWidth) {
        showForbidTips(spaceWidth);
    }



    /**
     * True subscribes and false unsubscribes both SDK observers and EventBus; each register must
     * be matched by one unregister.
     */
    private void registerCallListeners(boolean register) {

        //设置通话监听
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);

        if (register){
            EventBus.getDefault().register(this);
        }else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * One-shot guard, because leave, disconnect, balance and button callbacks can each call
     * hangUp.
     */
    private boolean hangUpDone = false;
    /**
     * The recording is only stopped here for calls under 60 s. The SDK teardown follows finishCall
     * on the first call to this method only.
     */
    public void hangUp(boolean isHangUp) {
        if (hangUpDone){
            return;
        }
        hangUpDone = true;
        if (elapsedSeconds < 60){
            AVChatManager.getInstance().stopAudioRecording();
        }

        finishCall(isHangUp);

        // finishCall only calls finish(), and onDestroy runs later, so these teardown calls still
        // run right after it.
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();

        AudioRecordManager.getInstance().release();
        AVChatManager.getInstance().disableRtc();

        // Tracks the hang-up with the call id, price, talk seconds and connectTime.
        EventTracker.trackInitiativeHangUp(callInfo.callId,"求抢聊","视频","","接听方",callInfo.callPrice,elapsedSeconds,connectTime);
    }

    /**
     * The period is fixed at one second, while startMills becomes a whole-second initial delay, so
     * 1500 becomes 1.
     */
    private void startTimer(long startMills) {
        timerExecutor = Executors.newScheduledThreadPool(1);
        AcquireTimerTask timerTask = new AcquireTimerTask(this);
        timerExecutor.scheduleAtFixedRate(timerTask,
                startMills / 1000,
                1,
                TimeUnit.SECONDS);
    }


    /**
     * Closes the call record, shows the end dialog when connected, reports tracking and broadcasts
     * the end before finishing the activity.
     */
    public void finishCall(boolean isHangUp) {
        if (hangingUp){
            return;
        }
        hangingUp = true;
        hungUp = true;

        // Stopping the timer first means no tick runs once the call is ending.
        if (timerExecutor != null){
            timerExecutor.shutdownNow();
            timerExecutor = null;
        }

        // Only a user-initiated end sends the hang-up request with hangUpReason.
        if (isHangUp){
            submitCallStatus();
        }

        // The row inserted by recordCallStart is marked "PickHang", with the end and update times
        // set to the same millisecond timestamp.
        if (callRecord != null){
            String time = DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS");
            callRecord.endTime = time;
            callRecord.status = "PickHang";
            callRecord.updateTime = time;
            callRecordDao.update(callRecord);
        }
        callLogger.close();
        // A call that never connected leaves no local history: its record is deleted and no end
        // dialog is shown.
        if (connectTime == 0){
            if (callRecordDao != null){

                callRecordDao.deleteByCallId(callInfo.callId);
            }
        }else {
            CallStateReporter.report(context, "HANG",callInfo.callId);

            CallEndInfo callEndInfo = new CallEndInfo();
            callEndInfo.callId = callInfo.callId;
            callEndInfo.dialerId = callInfo.peerMemberId;
            callEndInfo.pickerId = callInfo.selfMemberId;
            callEndInfo.dialerNickName = callInfo.peerNickname;
            callEndInfo.dialerIconImage = callInfo.peerIconImage;
            // connectTime is cast to int here and sent as the call fee, while elapsedSeconds is
            // sent as the talk time.
            callEndInfo.callFee = (int) connectTime;
            callEndInfo.talkSeconds = elapsedSeconds;
            callEndInfo.recordPath = callInfo.audioRecordPath;
            CallEndDialogActivity.start(this, 1, callEndInfo, illegalHandled, callEndRemindContent);
        }

        // The faceunity tracking result is uploaded only on the path that sets faceTrackingFlag.
        if (!useCustomFilter){
            RequestQueue queue = RequestManager.getInstance().getRequestQueue();
            CallStatusUploader.getInstance().upload(queue,callInfo.callId,"1",String.valueOf(faceTrackingFlag));
        }


        // Tells listeners in the app that the call ended before this screen closes.
        sendBroadcast(new Intent(BroadcastActions.actionCallEnd));
        finish();
    }

    /**
     * Writes the "Picking" row that finishCall later updates or deletes; both timestamps come from
     * separate format calls.
     */
    private void recordCallStart(){
        callRecord = new CallRecord();
        callRecord.callId = callInfo.callId;
        callRecord.role = "Picker";
        callRecord.dialerId = callInfo.peerMemberId;
        callRecord.pickerId = callInfo.selfMemberId;
        callRecord.startTime = DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS");
        callRecord.status = "Picking";
        callRecord.updateTime = DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS");
        callRecordDao.insert(callRecord, callInfo.peerNickname, callInfo.peerIconImage, true);
    }



    /**
     * Empty unless a moderation result of "0" named an offender; sent with the hang-up request.
     */
    String hangUpReason = "";
    private void submitCallStatus() {
        ChatCallHangRequest request = new ChatCallHangRequest(callInfo.callId,callInfo.peerMemberId,callInfo.selfMemberId,hangUpReason);
        // The error listener is null, so a failed request is not handled here.
        HttpRequest httpRequest = new HttpRequest(Request.Method.POST,request.buildAcquireHangUrl(),new AcquireStringResponseListener(this),null,new RequestRetryPolicy(10000, 1, 0f));
        httpRequest.setBody(request.buildAcquireHangXml());
        RequestManager.getInstance().add(httpRequest);
    }

    /**
     * 提交本人的空闲状态
     */
    private void submitCallStatus2() {
        // onDestroy calls this even after onCreate stopped early because callInfo was null.
        if (callInfo == null){
            return;
        }
        CallStatusPack request = new CallStatusPack(callInfo.selfMemberId,"Idle");
        request.send(context);

    }

    @Override
    public void onBackPressed() {
        //处于通话期间时禁止其返回键
    }

    /**
     * Reuses the existing fragment on later calls; commitAllowingStateLoss lets the replace go
     * through even after the activity's state has been saved.
     */
    public void showVideoFragment() {
        if (videoFragment == null){

            CallingParameter callingParameter = new CallingParameter();
            callingParameter.callId = callInfo.callId;
            callingParameter.peerId = callInfo.peerMemberId;
            callingParameter.peerNickName = callInfo.peerNickname;
            callingParameter.peerIconImage = callInfo.peerIconImage;
            videoFragment = VideoCallingFragment.newInstance(callingParameter,false);

        }

        getSupportFragmentManager().beginTransaction().replace(R.id.flVideoPickerContainer,videoFragment).commitAllowingStateLoss();
    }

    /**
     * Runs on the posting thread with priority 51, before the NoticeEvent handler's 50. Every
     * event is marked handled, but only type 1 messages from the peer are marked read and
     * forwarded to mainHandler for handling on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 51)
    public void onMessageEvent(MessageEvent event) {
        event.handled = true;  // 标记该消息已处理
        if (event.type == 1
                && callInfo.peerMemberId.equals(event.notice.sender)) {
            NoticeDbHelper.getInstance(context).markRead(event.notice.sender, false);
            Handler mainHandler = NimAcquireVideoActivity.this.mainHandler;
            mainHandler.sendMessage(Message.obtain(mainHandler, msgEventWhat, event.notice));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 50)
    public void onMessageEvent(NoticeEvent event) {

        Notice notice = event.notice;
        // Events without a notice are ignored, and the event itself handles the type and body.
        if (notice == null){
            return;
        }
        String noticeType = notice.noticeType;
        String body = notice.getNoticeBodyXml();
        event.handle(context, noticeType, body);
    }

    /**
     * Always reports the largest int as the balance total, so no int amount can exceed it.
     */
    @Override
    public int onSumAccountBalanceTotal() {
        return Integer.MAX_VALUE;
    }
}
