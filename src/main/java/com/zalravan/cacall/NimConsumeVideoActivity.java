/*
 * Runs the paying side's video call screen. onCreate checks the callInfo extra, inserts a call
 * record, registers SDK and EventBus observers, starts the camera, preview and audio recording,
 * and schedules a timer whose first run is 3 s later and then every second. Balance, elapsed
 * seconds and the violation state live in fields shared by the timer, mainHandler messages,
 * EventBus handlers and network listeners. Peer violations become tip dialogs shown one at a time
 * from a queue, while this member's own violations become remind dialogs or text for the end page.
 * SDK leave, disconnect and hang-up callbacks and the negative-balance check all end the call
 * through endCall, which runs once and calls finishCall.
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
import com.ixdarix.knowchat.activity.acquire.CallManager;
import com.ixdarix.knowchat.activity.mine.wallet.NoEnoughMoneyDialog;
import com.ixdarix.knowchat.activity.mine.wallet.RechargeParam;
import com.ixdarix.knowchat.activity.notice.NoticeSender;
import com.ixdarix.knowchat.common.manager.CallLogger;
import com.ixdarix.knowchat.common.manager.ScaleTouchHelper;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.db.dao.CallRecordDao;
import com.ixdarix.knowchat.entity.CallEndPack;
import com.ixdarix.knowchat.entity.CallRecord;
import com.ixdarix.knowchat.entity.CallStatusPack;
import com.ixdarix.knowchat.entity.ChatCallHangRequest;
import com.ixdarix.knowchat.entity.ResponseResult;
import com.ixdarix.knowchat.entity.notice.AudioIllegalToPack;
import com.ixdarix.knowchat.entity.notice.GreenWarming.GreenWarming;
import com.ixdarix.knowchat.entity.notice.GreenWarming.GreenWarningToPack;
import com.ixdarix.knowchat.event.AudioIllegalEvent;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.event.MessageEvent;
import com.ixdarix.knowchat.event.NoticeEvent;
import com.ixdarix.knowchat.event.RechargeEvent;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.knowchat.group.app.Identify.CallImageIdentifyOnPack;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;
import com.ixdarix.knowchat.network.onpack.ChargeStatusQueryOnPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.RequestRetryPolicy;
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
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 求聊付费方的视频通话页面：每分钟按单价扣余额（余额不足 3 分钟提示，不足 1 分钟弹充值，为负挂断），
 * 非会员每分钟上报通话状态，按计划截取对方画面送检并按结果遮挡、挂断、禁言或提醒，通话中可充值
 */
public class NimConsumeVideoActivity extends AVChatBaseActivity implements CallBalanceListener {

    /**
     * Set to the activity itself in onCreate. It is used for dialogs, toasts and the beauty
     * filter.
     */
    Context context;
    /**
     * Taken from the "callInfo" extra. It is null only when onCreate returned early, which is why
     * onDestroy checks it.
     */
    public CallInfo callInfo;
    /**
     * Built once by showVideoFragment and reused on later calls. checkBalance skips the balance
     * tip while this is null.
     */
    VideoCallingFragment videoFragment;
    /**
     * Created on the first video frame. The sticker and beauty callbacks can return null before
     * that.
     */
    BeautyFilter faceFilter;
    /**
     * Stays false until BeautyFilter.init succeeds. onVideoFrameFilter retries init on each frame
     * until then, and onToggleVideo does nothing while it is false.
     */
    boolean filterReady = false;
    TextView forbidTipsView;

    CallRecordDao dataManager;
    CallRecord callRecord;
    /**
     * Logs each successful snapshot under the tag "B_<callId>_Consume". It is closed in
     * finishCall.
     */
    CallLogger snapshotPicker;
    private CallManager callManager;
    /**
     * Bound to the peer's ID, nickname and icon in onCreate. reportGreenWarning sends its notices
     * through it.
     */
    private NoticeSender greenWarningSender;
    /**
     * Created at most once, in showNoMoneyDialog, because nothing here sets it back to null.
     */
    private NoEnoughMoneyDialog noMoneyDialog;

    /** 计时消息：65537 每秒一次，65541 礼物扣费 */
    public Handler mainHandler = new ConsumeTimerHandler(this, Looper.getMainLooper());
    /**
     * Cancelled and set to null in both finishCall and onDestroy, so the ticks stop whichever of
     * the two runs first.
     */
    private Timer timer;

    // 余额与单价（流星）
    long balance = 0;
    /**
     * Copied from callInfo in onCreate together with balance. A price of zero turns checkBalance
     * into a no-op.
     */
    int unitPrice = 0;
    // 已通话秒数、已计费分钟数、已消费
    int elapsedSeconds = 0;
    int extraCount = 0;
    /**
     * finishCall treats zero as a call that was never charged: the record is deleted and no end
     * page opens. Otherwise the value becomes the fee, narrowed to int.
     */
    long talkedTime = 0;
    // 第一次计费的时间
    String lastText = "";
    // 提示停留毫秒
    long tipsDurationMs = 3000;

    /**
     * Set in finishCall. After that, onTakeSnapshotResult drops late snapshots so nothing is
     * uploaded once the call is over.
     */
    public boolean hungUp = false;
    /**
     * Guards finishCall on its own, so its requests, record update and finish() run once even if
     * finishCall is reached by more than one route.
     */
    private boolean ending = false;

    // 毛玻璃遮挡中，遮挡到第 warningCount 秒
    boolean connected = false;
    int warningCount = 0;
    // 已禁言对方，到第 silentUntil 秒
    boolean audioSilenced = false;
    /**
     * Holds the elapsed second at which the peer's mute is due to end: the current elapsedSeconds
     * plus the onset time. For example, 120 plus "30" gives 150.
     */
    int silentUntil = 0;

    // 违规提示队列，一次只显示一个
    private final List<IllegalWarmTip> warnings = new ArrayList<>();
    /**
     * Shared by addWarning and showRemindContent. While it is true, both only queue their text, so
     * two dialogs never open over each other.
     */
    boolean warningShowing = false;
    // 视频提醒已点「不再提醒」
    boolean reminderShown = false;
    // 声音提醒已点「不再提醒」
    boolean warningSuppressed = false;
    // 本人违规被确认，结束页显示 remindContent
    boolean illegalWarned = false;
    /**
     * Text for the end page. It is set by this member's own hand-type "2" results and by peer hang
     * decisions, and finishCall passes it on.
     */
    String remindContent = "";
    /**
     * Holds the distinct own-violation texts in arrival order. A repeated text is not added again.
     */
    List<String> remindContents = new ArrayList<>();

    /**
     * Registered and removed together with controlObserver and the EventBus subscription in
     * observeCall.
     */
    private final Observer<AVChatCommonEvent> hangUpObserver = new ChatCommonEventObserver(this);
    private final Observer<AVChatControlEvent> controlObserver = new ChatControlEventObserver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the call parameters no call can be set up, so the page shows a toast and closes.
        callInfo = getIntent().getParcelableExtra("callInfo");
        if (callInfo == null) {
            ToastUtils.show(this, "通话建立参数错误!");
            finish();
            return;
        }
        // An instance restored from saved state closes instead of rejoining the call. onDestroy
        // still runs its cleanup, because callInfo is set at this point.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        // FLAG_SECURE keeps the call window out of screenshots and screen recordings.
        // FLAG_SHOW_WHEN_LOCKED lets the window appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        context = this;
        setContentView(R.layout.nim_consume_video_activity);
        StatusBarUtils.init(this);
        CallSession.currentCallId = callInfo.callId;
        // Clears the stored blur choice, so each call starts unblurred until onToggleVideo writes
        // it again.
        PreferenceHelper.putBoolean(PreferenceKeys.videoGaussianAction, false);

        balance = callInfo.balance;
        unitPrice = callInfo.callPrice;
        greenWarningSender = new NoticeSender(callInfo.peerMemberId, callInfo.peerNickname, callInfo.peerIconImage);
        callManager = new CallManager(this);
        dataManager = CallRecordDao.getInstance(context);
        snapshotPicker = new CallLogger(callInfo.callId, "B_" + callInfo.callId + "_Consume");
        CallEventManager.getInstance().register(this);

        FlingView flingView = findView(R.id.dim_fling_view);
        flingView.setOnDirectionListener(new ConsumeFlingListener(this));
        flingView.setOnClickListener(new FlingStateListener(this));
        forbidTipsView = findViewById(R.id.tvForbidTips);

        // The record is inserted before any observer is registered. Every ending callback
        // therefore finds callRecord ready to update.
        saveCallRecord();
        observeCall(true);
        showVideoFragment();

        AVChatManager.getInstance().enableVideo();
        AVChatCameraCapturer capturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
        AVChatManager.getInstance().setupVideoCapturer(capturer);
        AVChatManager.getInstance().startVideoPreview();
        // The same capturer that feeds the preview is handed to AudioRecordManager.
        AudioRecordManager.getInstance().setCapturer(capturer);
        AVChatManager.getInstance().startAudioRecording();

        // 第一次计时在 3 秒后，之后每秒一次
        timer = new Timer();
        timer.schedule(new TickTimerTask(this), 3000, 1000);
    }

    /**
     * Registers with true and removes with false, covering the two SDK observers and EventBus
     * together. The calls must stay paired.
     */
    private void observeCall(boolean register) {
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);
        if (register) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Stores this side as "Dialer" and the peer as picker, with millisecond timestamps. The peer's
     * nickname and icon go into the same insert.
     */
    private void saveCallRecord() {
        callRecord = new CallRecord();
        callRecord.callId = callInfo.callId;
        callRecord.role = "Dialer";
        callRecord.dialerId = callInfo.selfMemberId;
        callRecord.pickerId = callInfo.peerMemberId;
        callRecord.startTime = DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS");
        callRecord.status = "CallTalking";
        callRecord.updateTime = callRecord.startTime;
        dataManager.insert(callRecord, callInfo.peerNickname, callInfo.peerIconImage, true);
    }

    public void showVideoFragment() {
        if (videoFragment == null) {
            CallingParameter parameter = new CallingParameter();
            parameter.callId = callInfo.callId;
            parameter.peerId = callInfo.peerMemberId;
            parameter.peerNickName = callInfo.peerNickname;
            parameter.peerIconImage = callInfo.peerIconImage;
            videoFragment = VideoCallingFragment.newInstance(parameter, true);
        }
        // commitAllowingStateLoss lets the fragment be shown even after the activity's state has
        // been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.flConsumeVideoContainer, videoFragment).commitAllowingStateLoss();
    }

    /**
     * 余额检查：不足 3 分钟提示，不足 1 分钟弹充值，为负时提示「余额不足」并结束通话（返回 true）
     */
    boolean checkBalance() {
        if (unitPrice == 0) {
            return false;
        }
        // Integer division truncates toward zero. At price 100, a balance of 250 gives 2: the tip
        // shows "2" and no dialog opens. A balance of 50 gives 0: the tip shows and the recharge
        // dialog opens unless money is hidden. A balance of -10 also gives 0, but it fails balance
        // >= 0 and falls through to the hang-up branch.
        long remain = balance / unitPrice;
        if (remain < 3 && balance >= 0) {
            if (videoFragment != null) {
                videoFragment.showBalanceTip(String.valueOf(remain));
            }
            if (remain < 1 && !UserManager.isMoneyHidden()) {
                showNoMoneyDialog();
            }
            return false;
        }
        if (balance < 0) {
            ToastUtils.show(context, "余额不足");
            // finishCall reads this reason to mark the end page as balance-insufficient.
            // endCall(false) sends no consume hang request.
            callInfo.hangUpReason = "consumeBalanceInsufficient";
            endCall(false);
            return true;
        }
        return false;
    }

    private void showNoMoneyDialog() {
        if (noMoneyDialog == null && !isDestroyedCompatible()) {
            noMoneyDialog = new NoEnoughMoneyDialog(this, getString(R.string.kc_no_enough_money), new RechargeParam("求聊页面", "余额不足"));
            noMoneyDialog.show();
        }
    }

    /** 非会员每分钟上报通话状态，服务端余额不足时结束通话 */
    void sendCallStatus() {
        // The status pack carries the call ID and both member IDs. Its replies go to
        // BalanceResponseListener and BalanceErrorListener.
        ResponseResult pack = new ResponseResult(callInfo.callId, callInfo.selfMemberId, callInfo.peerMemberId);
        HttpRequest request = new HttpRequest(Request.Method.POST, pack.getUrl(), new BalanceResponseListener(this), new BalanceErrorListener(this), null);
        request.setBody(pack.getXml());
        RequestManager.getInstance().add(request);
    }

    /** 充值后按间隔查询充值结果 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeEvent event) {
        String interval = PreferenceHelper.getString("RECHARGE_QUERY_INTERVAL_TIME");
        // The interval preference is in seconds, so "5" waits 5000 ms, and an empty value falls
        // back to 3000 ms. A query is posted only when both the order ID and the pay type are
        // present.
        long delay = StringUtils.isNotEmpty(interval) ? NumberUtils.parseLong(interval) * 1000L : 3000L;
        if (StringUtils.isNotEmpty(event.getOrderId()) && StringUtils.isNotEmpty(event.getPayType())) {
            mainHandler.postDelayed(new DelayedShowRunnable(this, event.getOrderId(), event.getPayType()), delay);
        }
    }

    void queryChargeStatus(String outFlowId, String chargeType) {
        // Uses the logged-in member ID from UserManager, not selfMemberId from callInfo.
        ChargeStatusQueryOnPack onPack = new ChargeStatusQueryOnPack(UserManager.getMemberId(), chargeType, outFlowId);
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, onPack.getChargeStatusQueryUrl(),
                new ChargeStatusResponseListener(this), new ChargeStatusErrorListener(this));
        request.setBody(onPack.getXml());
        RequestManager.getInstance().add(request);
    }

    /** 对方发来的礼物与本方送出成功的礼物交给计时 Handler 扣费 */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 51)
    public void onMessageEvent(MessageEvent event) {
        // POSTING runs on the poster's thread, so the notice goes to mainHandler as message 65541
        // and is handled on the main thread. A gift from the peer is also marked handled. A type 2
        // event needs the peer as picker and the status "success".
        if (event.type == 1 && event.notice != null && callInfo.peerMemberId.equals(event.notice.sender)) {
            event.handled = true;
            mainHandler.sendMessage(Message.obtain(mainHandler, 65541, event.notice));
        } else if (event.type == 2 && callInfo.peerMemberId.equals(event.notice.picker) && "success".equals(event.notice.status)) {
            mainHandler.sendMessage(Message.obtain(mainHandler, 65541, event.notice));
        }
    }

    /** 命令通知：语音违规通知转为 AudioIllegalEvent，如收益方页面 */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 50)
    public void onMessageEvent(NoticeEvent event) {
        if (event.notice != null) {
            // Passes the notice type and body XML to the event's own handle method.
            event.handle(context, event.notice.noticeType, event.notice.getNoticeBodyXml());
        }
    }

    /******************************************************* 鉴黄 *********************************************************/
    void takeSnapshot() {
        // Snapshots the peer's stream. The result arrives in onTakeSnapshotResult.
        AVChatManager.getInstance().takeSnapshot(callInfo.peerMemberId);
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        if (!success || hungUp) {
            return;
        }
        // The identification switch defaults to "0" when unset. Only "1" with a non-empty file
        // uploads the image, but every successful snapshot is logged either way.
        String identify = StringUtils.isNotEmpty(PreferenceHelper.getString("CONSUME_CALL_IDENTIFY_SWITCH"))
                ? PreferenceHelper.getString("CONSUME_CALL_IDENTIFY_SWITCH") : "0";
        if ("1".equals(identify) && StringUtils.isNotEmpty(file)) {
            MediaClipUtils.upload(file, 16, new OssImageResponseListener(this));
        }
        snapshotPicker.logSnapshot(elapsedSeconds, file, identify);
    }

    void identifySnapshot(String imageUrl) {
        // Sends the uploaded image URL tagged with this page's "B" and "Consume" values.
        CallImageIdentifyOnPack pack = new CallImageIdentifyOnPack(callInfo.callId, UserManager.getMemberId(), "B", "Consume", imageUrl);
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, pack.getCallImageIdentifyUrl(),
                new ImageIdentifyResponseListener(this), new ImageIdentifyErrorListener(this));
        request.setBody(pack.getXml());
        RequestManager.getInstance().add(request);
    }

    /** 告诉对方其违规提醒 */
    void reportGreenWarning(String result, String handType, String rmdContent) {
        // Sends only when the result, hand type and text are all non-empty.
        if (StringUtils.isNotEmpty(result) && StringUtils.isNotEmpty(handType) && StringUtils.isNotEmpty(rmdContent)) {
            greenWarningSender.sendGreenWarming(new GreenWarming(callInfo.selfMemberId, callInfo.peerMemberId, result, handType, rmdContent));
        }
    }

    /** 声音鉴定结果 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioIllegalEvent event) {
        // While audioSilenced is true, every audio result is dropped.
        if (StringUtils.isEmpty(event.getContent()) || audioSilenced) {
            return;
        }
        AudioIllegalToPack pack = AudioIllegalToPack.parse(event.getContent());
        // Results that lack a result or hand type, or that belong to another call ID, are ignored.
        if (pack == null || pack.getResult() == null || pack.getHandType() == null || !callInfo.callId.equals(pack.getCallID())) {
            return;
        }
        if (UserManager.getMemberId().equals(pack.getIllegalID())) {
            // 本人违规
            illegalWarned = true;
            // An own result "0" records this member as the illegal user, which a later local hang
            // request carries. Hand type "2" keeps the text for the end page; any other hand type
            // shows it now.
            if ("0".equals(pack.getResult())) {
                callInfo.illegalUserId = callInfo.selfMemberId;
                if ("2".equals(pack.getHandType())) {
                    remindContent = pack.getRmdContent();
                } else if (StringUtils.isNotEmpty(pack.getRmdContent())) {
                    showRemindContent(pack.getRmdContent());
                }
            } else if ("1".equals(pack.getResult()) && StringUtils.isNotEmpty(pack.getRmdContent())) {
                showRemindContent(pack.getRmdContent());
            }
        } else if ("0".equals(pack.getResult())) {
            // 对方违规
            callInfo.illegalUserId = callInfo.peerMemberId;
            // Hand type "2": the end page shows the text meant for the peer's victim without the
            // own-violation flag. The hang-up waits 2000 ms on mainHandler, and onDestroy removes
            // it if it is still pending.
            if ("2".equals(pack.getHandType())) {
                illegalWarned = false;
                remindContent = pack.getBeRmdContent();
                mainHandler.postDelayed(new HangUpRunnable(this), 2000);
            } else if ("3".equals(pack.getHandType()) && StringUtils.isNotEmpty(pack.getOnsetTime())) {
                // Mutes the peer's audio and posts "openAudioSilent". That ChatEvent has empty
                // content, so onRmdContentEvent ignores it.
                silentUntil = elapsedSeconds + NumberUtils.parseInt(pack.getOnsetTime());
                audioSilenced = true;
                EventBus.getDefault().post(new ChatEvent("openAudioSilent", ""));
                AVChatManager.getInstance().muteRemoteAudio(callInfo.peerMemberId, true);
            } else if ("5".equals(pack.getHandType()) && StringUtils.isNotEmpty(pack.getBeRmdContent())) {
                // Hand type "5" with text queues a two-button tip.
                addWarning(pack.getResult(), pack.getHandType(), pack.getBeRmdContent(), pack.getOnsetTime(), false);
            }
        } else if ("1".equals(pack.getResult()) && !warningSuppressed
                && ("2".equals(pack.getHandType()) || "3".equals(pack.getHandType()) || StringUtils.isNotEmpty(pack.getBeRmdContent()))) {
            // Result "1" tips are skipped while warningSuppressed is true.
            addWarning(pack.getResult(), pack.getHandType(), pack.getBeRmdContent(), pack.getOnsetTime(), false);
        }
    }

    /** 文字鉴定结果（对方发来的 GreenWarming） */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRmdContentEvent(ChatEvent event) {
        // Empty content includes the "openAudioSilent" event that this class posts itself.
        if (StringUtils.isEmpty(event.getContent())) {
            return;
        }
        GreenWarningToPack pack = GreenWarningToPack.parse(event.getContent());
        if (StringUtils.isNotEmpty(pack.getResult()) && StringUtils.isNotEmpty(pack.getHandType())) {
            // Result "0" with hand type "2" only flags the own violation and stores the text for
            // the end page. Any other result with text shows it now.
            if ("0".equals(pack.getResult()) && "2".equals(pack.getHandType())) {
                illegalWarned = true;
                remindContent = pack.getRmdContent();
            } else if (StringUtils.isNotEmpty(pack.getRmdContent())) {
                showRemindContent(pack.getRmdContent());
            }
        }
    }

    /** 本人违规提醒「立即改正」，同一文字只排一次 */
    void showRemindContent(String content) {
        // The text is recorded even while a dialog is open, but no new dialog opens until
        // warningShowing is false.
        if (!remindContents.contains(content)) {
            remindContents.add(content);
        }
        if (warningShowing) {
            return;
        }
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.create().setCancelable(false).setTitle("提示").setMessage(content)
                .setSingleButton("立即改正", new NextVideoClickListener(this, builder))
                .show();
        warningShowing = true;
    }

    /** 对方违规的提示：排队，一次一个 */
    void addWarning(String result, String handType, String content, String onsetTime, boolean videoRemind) {
        IllegalWarmTip tip = new IllegalWarmTip();
        tip.setResult(result);
        tip.setHandType(handType);
        tip.setBeRmdContent(content);
        tip.setOnsetTime(onsetTime);
        tip.setVideoRemind(videoRemind);
        // Duplicates are matched on result, hand type and text. A duplicate is not queued twice
        // but can still be displayed. For example, onWarningDismissed calls this method again for
        // the queue head, which matches itself, so it is shown without being added again.
        boolean queued = false;
        for (IllegalWarmTip each : warnings) {
            if (each.getResult().equals(result) && each.getHandType().equals(handType) && each.getBeRmdContent().equals(content)) {
                queued = true;
            }
        }
        if (!queued) {
            warnings.add(tip);
        }
        if (warningShowing) {
            return;
        }
        // Result "0" gets a single hang-up button. Hand types "1", "2" and "3" get a three-button
        // choice. Any other hand type gets two buttons.
        if ("0".equals(result)) {
            new CustomDialogBuilder(context).create().setCancelable(false).setTitle("提示").setMessage(content)
                    .setSingleButton("我知道了", new ConsumeHangupClickListener(this)).show();
        } else if ("1".equals(handType) || "2".equals(handType) || "3".equals(handType)) {
            // The middle button names the action: "1" blurs the peer, "2" hangs up and "3" mutes
            // the peer.
            String action = "1".equals(handType) ? "模糊对方" : "2".equals(handType) ? "挂断通话" : "禁言对方";
            new ThreeButtonDialog.Builder(context).setTitle("提示").setMessage(content)
                    .setFirstButton("继续聊天", new EndCallClickListener(this))
                    .setSecondButton(action, new IllegalTipHandleClickListener(this, tip))
                    .setThirdButton("不再提醒", new IllegalTipVideoClickListener(this, tip))
                    .build().show();
        } else {
            new ThreeButtonDialog.Builder(context).setTitle("提示").setMessage(content)
                    .setFirstButton("继续聊天", new ConsumeEndClickListener(this))
                    .setSecondButton("不再提醒", new ConsumeWarmTipClickListener(this, tip))
                    .build().show();
        }
        warningShowing = true;
    }

    /** 当前提示关闭：移出队首，显示下一个 */
    void onWarningDismissed() {
        // Example: with queue [A, B] and A on screen, dismissing A removes it. The call to
        // addWarning for B then finds B already queued and shows it.
        warningShowing = false;
        if (warnings.size() > 0) {
            warnings.remove(0);
        }
        if (warnings.size() > 0) {
            IllegalWarmTip next = warnings.get(0);
            addWarning(next.getResult(), next.getHandType(), next.getBeRmdContent(), next.getOnsetTime(), next.isVideoRemind());
        }
    }

    /******************************************************* 挂断 *********************************************************/
    private boolean endCallDone = false;
    /**
     * 结束通话：只执行一次；本地挂断（isHangUp）时上报主动挂断
     */
    void endCall(boolean isHangUp) {
        // endCallDone makes the SDK callbacks and the balance check end the call only once.
        if (endCallDone) {
            return;
        }
        endCallDone = true;
        // Audio recording is stopped here only when fewer than 60 seconds have elapsed.
        if (elapsedSeconds < 60) {
            AVChatManager.getInstance().stopAudioRecording();
        }
        // finishCall runs before the media teardown below. It cancels the timer and finishes the
        // activity while the SDK is still enabled.
        finishCall(isHangUp);
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AudioRecordManager.getInstance().release();
        AVChatManager.getInstance().disableRtc();
    }

    void finishCall(boolean isHangUp) {
        if (ending) {
            return;
        }
        ending = true;
        // Marks the call as over for onTakeSnapshotResult before any request is sent.
        hungUp = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Only a local hang-up posts the consume hang request. That request carries illegalUserId,
        // which stays empty unless a violation result set it.
        if (isHangUp) {
            ChatCallHangRequest hang = new ChatCallHangRequest(callInfo.callId, callInfo.selfMemberId, callInfo.peerMemberId, callInfo.illegalUserId);
            HttpRequest request = new HttpRequest(Request.Method.POST, hang.buildConsumeHangUrl(), new PlaceholderResponseListener(this),
                    new PlaceholderErrorListener(this), new RequestRetryPolicy(10000, 1, 0f));
            request.setBody(hang.buildConsumeHangXml());
            RequestManager.getInstance().add(request);
        }
        callManager.finishCall(callInfo);
        snapshotPicker.close();
        String time = DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS");
        callRecord.endTime = time;
        callRecord.status = "DialHang";
        callRecord.updateTime = time;
        dataManager.update(callRecord);
        // An uncharged call leaves no record and no end page. A charged call reports HANG and
        // opens the end dialog.
        if (talkedTime == 0) {
            dataManager.deleteByCallId(callInfo.callId);
        } else {
            CallStateReporter.report(context, "HANG", callInfo.callId);
            CallEndInfo info = new CallEndInfo();
            info.callId = callInfo.callId;
            info.dialerId = callInfo.selfMemberId;
            info.pickerId = callInfo.peerMemberId;
            info.pickerNickName = callInfo.peerNickname;
            info.pickerIconImage = callInfo.peerIconImage;
            info.talkSeconds = elapsedSeconds;
            // Narrowed from long to int.
            info.callFee = (int) talkedTime;
            info.balanceInsufficient = "consumeBalanceInsufficient".equals(callInfo.hangUpReason);
            info.recordPath = callInfo.audioRecordPath;
            // The end page receives the own-violation flag and remindContent set by the violation
            // handlers.
            CallEndDialogActivity.start(this, 0, info, illegalWarned, remindContent);
        }
        // The end pack and the actionCallEnd broadcast go out whether or not the call was charged.
        CallEndPack pack = new CallEndPack(callInfo.callId, callInfo.selfMemberId, callInfo.peerMemberId);
        HttpRequest request = new HttpRequest(Request.Method.POST, pack.getUrl(), new IgnoredResponseListener(this),
                new SilentErrorListener(this), new RequestRetryPolicy(10000, 1, 0f));
        request.setBody(pack.getXml());
        RequestManager.getInstance().add(request);
        sendBroadcast(new Intent(BroadcastActions.actionCallEnd));
        finish();
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
        // The path reaches the end page only if recording completes before finishCall builds
        // CallEndInfo.
        if (callInfo != null && StringUtils.isNotEmpty(filePath)) {
            AudioRecordManager.getInstance().saveRecording(callInfo.callId, filePath);
            callInfo.audioRecordPath = filePath;
        }
    }

    @Override
    public void onUserLeave(String account, int event) {
        // The peer leaving ends the call without the consume hang request.
        endCall(false);
    }

    @Override
    public void onDisconnectServer(int code) {
        endCall(false);
    }

    @Override
    public void isLocalIncoming(boolean incoming) {
        // A true value ends the call without the consume hang request.
        if (incoming) {
            endCall(false);
        }
    }

    @Override
    public void onCallHangUp() {
        // This is the only callback that reports a local hang-up.
        endCall(true);
    }

    /******************************************************* 控制 *********************************************************/
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        if (faceFilter == null) {
            faceFilter = new BeautyFilter(context);
        }
        // init is retried on every frame until it returns true.
        if (!filterReady) {
            filterReady = faceFilter.init(context);
        }
        faceFilter.processFrame(frame.data, frame.width, frame.height);
        return true;
    }

    @Override
    public void onToggleVideo(boolean on) {
        // Blur is on while video is off (as the control passes it); the choice is kept for a fling.
        if (faceFilter != null && filterReady) {
            faceFilter.setGaussianBlur(!on);
            PreferenceHelper.putBoolean(PreferenceKeys.videoGaussianAction, !on);
        }
    }

    @Override
    public void onToggleSpeaker(boolean speakerOn) {
        AVChatManager.getInstance().setSpeaker(speakerOn);
    }

    @Override
    public void onToggleMicro(boolean closeMicro) {
        AVChatManager.getInstance().muteLocalAudio(closeMicro);
    }

    @Override
    public BeautyFilter onShowSticker() {
        return faceFilter;
    }

    @Override
    public BeautyFilter onShowBeauty() {
        return faceFilter;
    }

    /** 通话提示：配置了文字与秒数时滑入，停留后隐藏 */
    @Override
    public void onShowTips(int spaceWidth) {
        String content = PreferenceHelper.getString(PreferenceKeys.guidanceConfigContent5);
        String time = PreferenceHelper.getString(PreferenceKeys.guidanceConfigTime5);
        if (StringUtils.isNotEmpty(content) && StringUtils.isNotEmpty(time)) {
            forbidTipsView.setVisibility(View.VISIBLE);
            forbidTipsView.setText(content);
            // The configured time is in seconds, so "4" gives 4000 ms, and tipsDurationMs keeps
            // 3000 when no tip is configured. The view springs in from 24 dp off its start.
            tipsDurationMs = NumberUtils.parseInt(time) * 1000L;
            ScaleTouchHelper.startSpringAnimation(forbidTipsView, -ScreenUtils.dp2px(this, 24f), spaceWidth, new ValueAnimationEndListener(this));
        } else {
            forbidTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public int onSumAccountBalanceTotal() {
        // The balance is narrowed from long to int for the listener.
        return (int) balance;
    }

    @Override
    public void onBackPressed() {
        // 通话中不能返回
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks in case finishCall never ran.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Removes every pending message and runnable, including the delayed peer hang-up and any
        // queued charge-status queries.
        mainHandler.removeCallbacksAndMessages(null);
        // Matches the early return in onCreate when callInfo is missing, where nothing was
        // registered.
        if (callInfo != null) {
            // Reports this member as "Idle" once the page is gone.
            new CallStatusPack(callInfo.selfMemberId, "Idle").send(this);
            CallEventManager.getInstance().unregister(this);
            observeCall(false);
            CallSession.currentCallId = "";
            AudioRecordManager.getInstance().release();
            if (faceFilter != null) {
                faceFilter.release();
            }
        }
        super.onDestroy();
    }
}
