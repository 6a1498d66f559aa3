/*
 * Runs the paying side of a voice call: it starts NIM audio and recording, keeps a local call
 * record, runs a one-second tick, reacts to low balance and moderation pushes, and tears the call
 * down on hang-up. onCreate validates the intent, then startCall builds the fragment and timer
 * through initViews, seeds balance and chargeInterval from CallInfo, inserts the record and
 * registers NIM and EventBus observers. The tick task, handler, observers and click listeners are
 * companion classes built with this activity, and it exposes package-visible fields such as
 * elapsedSeconds, fee and the silencing flags to them. Ending goes hangUp, endCall, finish, then
 * onDestroy, with hungUp and hangUpStarted keeping the first two from running twice. Moderation
 * warnings are queued and shown one dialog at a time under warningShowing.
 */
package com.zalravan.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.zalravan.cacall.CallInfo;
import com.zalravan.common.AVChatBaseActivity;
import com.zalravan.common.AudioRecordManager;
import com.zalravan.common.CallBalanceListener;
import com.zalravan.common.CallEndDialogActivity;
import com.zalravan.common.CallEndInfo;
import com.zalravan.common.CallEventManager;
import com.zalravan.common.CallingFragment;
import com.zalravan.common.CallingParameter;
import com.zalravan.xyq.XyqManager;
import com.ixdarix.knowchat.activity.acquire.CallManager;
import com.ixdarix.knowchat.activity.notice.NoticeSender;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.config.TipProvider;
import com.ixdarix.knowchat.entity.CallRecord;
import com.ixdarix.knowchat.entity.CallStatusPack;
import com.ixdarix.knowchat.entity.ChatCallHangRequest;
import com.ixdarix.knowchat.entity.ResponseResult;
import com.ixdarix.knowchat.entity.notice.AudioIllegalToPack;
import com.ixdarix.knowchat.entity.notice.GreenWarming.GreenWarningToPack;
import com.ixdarix.knowchat.event.AudioIllegalEvent;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.event.MessageEvent;
import com.ixdarix.knowchat.event.NoticeEvent;
import com.ixdarix.knowchat.event.RechargeEvent;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;
import com.ixdarix.knowchat.network.onpack.ChargeStatusQueryOnPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.RequestRetryPolicy;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.DateUtils;
import com.ixdarix.knowchat.utils.LogUtil;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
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

public class NimConsumeAudioActivity extends AVChatBaseActivity implements CallBalanceListener {

    /**
     * Tip banner; initViews fills it from TipProvider, and showWarmTip later swaps in animated
     * guidance text, returning early while this is still null.
     */
    TextView forbidTipsView;

    /**
     * Stays null until addAudioFragment creates it, so checkBalance null-checks it before asking
     * for the low-balance tip.
     */
    CallingFragment audioFragment;

    Context context;
    /**
     *  发起通话通用参数
     */
    public CallInfo callInfo;
    com.ixdarix.knowchat.db.dao.CallRecordDao callRecordRepo;
    CallRecord callRecord;
    private CallManager callManager;

    private final int tickMessage = 0x00010001;

    private final int tipMessage = 0x00010005;

    /**
     * Set by hangUp and by endCall; once true, any further hangUp call returns at once.
     */
    public boolean hungUp = false;

    // 余额
    public long balance = 0L;
    // 每分钟费用
    public int chargeInterval = 0;
    // 已通话时长
    int elapsedSeconds = 0;
    int sampleCount = 0;
    // 已消费
    long fee = 0L;
    String remark = "";
    /**
     * Single-thread scheduler created in startTimer; endCall and onDestroy both shut it down and
     * null it, so whichever runs second skips it.
     */
    private ScheduledExecutorService timer = null;
    int delayMillis = 3000;
    // 挂断通知监听器
    Observer<AVChatCommonEvent> hangUpObserver = new ConsumeAudioCommonObserver(this);
    // 控制命令监听器
    Observer<AVChatControlEvent> controlObserver = new ConsumeAudioControlObserver(this);

    /**
     * Carries the delayed recharge queries, the two-second warning runnable and forwarded gift
     * messages; onDestroy removes everything still pending on it.
     */
    public Handler handler = new ConsumeAudioTickHandler(this);
    private NoticeSender noticeSender;

    /**
     * Guards endCall on its own, because endCall is public and can be entered without going
     * through hangUp.
     */
    private boolean hangUpStarted = false;
    private com.ixdarix.knowchat.activity.mine.wallet.NoEnoughMoneyDialog noMoneyDialog;

    /**
     * Queue of warnings about the peer; the head is the one on screen, and onTipDismissed removes
     * it.
     */
    private List<IllegalWarmTip> warmTips = new ArrayList<>();
    /**
     * While true, result "1" warnings about the peer are no longer queued or shown.
     */
    boolean suppressTips = false;
    // 当前是否有提示文案弹出框
    boolean warningShowing = false;
    // 是否确认声音违规 true=确认  false=不确认
    private boolean illegalConfirmed = false;
    // 是否已禁言对方
    boolean remoteSilenced = false;
    /**
     * Elapsed second at which the remote mute is meant to end; for example, a push at second 45
     * with onsetTime "30" stores 75.
     */
    int silentUntil = 0;
    // 要弹出的提示
    private String rmdContent = "";
    /**
     * Correction texts aimed at the current user, kept without duplicates and shown before any
     * queued warnings.
     */
    List<String> correctionTips = new ArrayList<>();

    /**
     * Static forwarder that lets other classes in the package run queryChargeStatus on a given
     * activity.
     */
    static void access$3400(NimConsumeAudioActivity activity, String chargeStatus, String sessionKey) {
        activity.queryChargeStatus(chargeStatus, sessionKey);
    }

    /**
     * Static forwarder to addCorrectionTip for other classes in the package.
     */
    static void access$3800(NimConsumeAudioActivity activity, String correction) {
        activity.addCorrectionTip(correction);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without CallInfo no call can be set up, so the user gets a toast and the activity
        // finishes before any observer or timer exists.
        callInfo = getIntent().getParcelableExtra("callInfo");
        if (callInfo == null) {
            ToastUtils.show(this, "通话建立参数错误!");
            finish();
            return;
        }

        // A restored instance is finished instead of rejoining the call, so call setup runs only
        // on a fresh launch.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        //如果activity被回收了就没必要继续执行了
        if(getIntent().getExtras() == null){
            // No extras means nothing to rebuild the call from, so the activity ends here as well.
            finish();
            return;
        }

        // Shows the window over the lock screen, blocks screenshots of its content and keeps the
        // screen on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = NimConsumeAudioActivity.this;
        noticeSender = new NoticeSender(callInfo.peerMemberId, callInfo.peerNickname, callInfo.peerIconImage);
        setContentView(R.layout.consume_audio_activity);
        StatusBarUtils.setup(NimConsumeAudioActivity.this);
        // Paired with the unregister call in onDestroy.
        CallEventManager.getInstance().register(this);
        // Marks this call as the current one app-wide; onDestroy clears it again.
        CallSession.currentCallId = callInfo.callId;
        callManager = new CallManager(NimConsumeAudioActivity.this);
        callRecordRepo = com.ixdarix.knowchat.db.dao.CallRecordDao.getInstance(context);
        // startCall runs only after callInfo, callManager and callRecordRepo are set, since
        // saveCallRecord writes through callRecordRepo.
        startCall();

        XyqManager.getInstance().refresh();
    }

    // 发起通话
    private void startCall(){

        initViews();

        // 初始化通话参数
        balance = callInfo.balance;
        // chargeInterval takes the call price, and checkBalance divides balance by it to count the
        // minutes left.
        chargeInterval = callInfo.callPrice;

        // 记录通话记录
        saveCallRecord();

        // 注册监听
        observeCallEvents(true);

        // 开始录音
        LogUtil.log("开始录音 " + AVChatManager.getInstance().startAudioRecording());
    }

    private void initViews() {

        forbidTipsView = findViewById(R.id.tvForbidTips );
        forbidTipsView.setText(TipProvider.getTip(TipProvider.TipType.CALL_DIALER));

        // The first tick comes three seconds after start, then one every second.
        startTimer(3000L);

        addAudioFragment();

    }

    @Override
    public void onUserLeave(String account, int event) {
        super.onUserLeave(account, event);
        // The peer leaving ends the call with lostConnection false, so no consume hang request is
        // sent.
        hangUp(false);
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
        super.onAudioRecordingCompletion(filePath);

        // Only a non-empty path is kept; it is saved under the call id and later passed to the end
        // dialog as CallEndInfo.recordPath.
        if (callInfo != null && StringUtils.isNotEmpty(filePath)) {
            AudioRecordManager.getInstance().saveRecording(callInfo.callId, filePath);
            callInfo.audioRecordPath = filePath;
        }
    }

    /**
     * One flag drives both NIM observers and the EventBus subscription, so they are added and
     * removed together.
     */
    private void observeCallEvents(boolean register) {
        // 注册/注销网络通话控制
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);

        // 注册订阅接收
        if (register) {
            EventBus.getDefault().register(this);
        }
        else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 结束通话
     */
    public void hangUp(boolean lostConnection) {
        // Re-entry guard, because the peer leaving, a local hang-up and a negative balance can all
        // arrive here.
        if (hungUp) {
            return;
        }
        hungUp = true;

        // Recording is stopped here only for calls shorter than one minute.
        if (elapsedSeconds < 60) {
            LogUtil.log("停止录音 " + AVChatManager.getInstance().stopAudioRecording());
        }

        // endCall runs first, while the RTC session is still enabled, and it finishes the
        // activity.
        endCall(lostConnection);
        AudioRecordManager.getInstance().release();
        AVChatManager.getInstance().disableRtc();

        // Reports the hang-up with the price, elapsed seconds and fee as they stand at this
        // moment.
        EventTracker.trackInitiativeHangUp(callInfo.callId, "求抢聊", "语音", "", "拨打方", callInfo.callPrice, elapsedSeconds, fee);
    }

    /**  每秒执行一次计时任务 */
    private void startTimer(long delayMillis) {
        // A new scheduler replaces the field; startTimer is called only from initViews.
        timer = Executors.newScheduledThreadPool(1);
        ConsumeAudioTickTask task = new ConsumeAudioTickTask(this);
        // The initial delay is in whole seconds from integer division: 3000 ms gives 3, and 2500
        // ms would give 2. The period is one second at a fixed rate.
        timer.scheduleAtFixedRate(task, delayMillis / 1000, 1, TimeUnit.SECONDS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * 充值状态查询事件
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeEvent event) {

        // The event's order id and pay type travel on as chargeStatus and sessionKey.
        String chargeStatus = event.getOrderId();
        String sessionKey = event.getPayType();

        // 重复查询间隔时间
        long delayTimeMillis = StringUtils.isNotEmpty(PreferenceHelper.getString("RECHARGE_QUERY_INTERVAL_TIME"))
                ? NumberUtils.parseLong(PreferenceHelper.getString("RECHARGE_QUERY_INTERVAL_TIME")) * 1000L : 3000L;
        // The delay is RECHARGE_QUERY_INTERVAL_TIME in seconds times 1000, so "5" gives 5000 ms,
        // or 3000 ms when the setting is unset. Both values must be non-empty, or nothing is
        // scheduled.
        if (StringUtils.isNotEmpty(chargeStatus) && StringUtils.isNotEmpty(sessionKey)) {
            // Runs later on the handler's thread; onDestroy's removeCallbacksAndMessages drops it
            // if the activity ends first.
            this.handler.postDelayed(new ConsumeAudioDelayRunnable(this, chargeStatus, sessionKey), delayTimeMillis);
        }
    }

    /**
     * 查询充值状态
     */
    void queryChargeStatus(String chargeStatus, String sessionKey) {

        // The query carries the current user id together with the session key and charge status.
        ChargeStatusQueryOnPack onPack = new ChargeStatusQueryOnPack(UserManager.getUserId(), sessionKey, chargeStatus);
        // Results go to ConsumeAudioChargeResponse or ConsumeAudioChargeErrorListener, both built
        // with this activity.
        SessionKeyRequest request = new SessionKeyRequest(1, onPack.getChargeStatusQueryUrl(),new ConsumeAudioChargeResponse(this), new ConsumeAudioChargeErrorListener(this));
        request.setBody(onPack.getXml());
        RequestManager.getInstance().add(request);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks before anything else is torn down.
        if (timer != null) {
            timer.shutdownNow();
            timer = null;
        }
        if (handler != null) {
            // A null token removes every pending runnable and message, including delayed recharge
            // queries and the warning runnable.
            handler.removeCallbacksAndMessages(null);
        }
        // 发送空闲状态
        sendIdleStatus();
        // 取消request请求
        RequestManager.getInstance().cancelAll(NimConsumeAudioActivity.this);
        // 注销订阅
        CallEventManager.getInstance().unregister(this);
        // 注销监听
        observeCallEvents(false);
        // 清空当前通话ID
        CallSession.currentCallId = "";
        // Released here as well because onDestroy can follow endCall alone or an early finish,
        // where hangUp's release never ran.
        AudioRecordManager.getInstance().release();
        // 释放余额不足弹框
        showNoMoneyDialog(false);
        super.onDestroy();
    }


    /**
     * 显示金额不足弹框
     * @param show true=显示 false=取消
     */
    private void showNoMoneyDialog(boolean show) {
        if (show) {
            // No dialog is created once the activity is destroyed.
            if (!isDestroyedCompatible()) {
                com.ixdarix.knowchat.activity.mine.wallet.RechargeParam walletParams = new com.ixdarix.knowchat.activity.mine.wallet.RechargeParam("求聊页面", "余额不足");
                noMoneyDialog = new com.ixdarix.knowchat.activity.mine.wallet.NoEnoughMoneyDialog(this, getString(R.string.kc_no_enough_money), walletParams);
                noMoneyDialog.show();
            }
        } else {
            // Only a dialog that is still showing is dismissed and its reference dropped.
            if (noMoneyDialog != null && noMoneyDialog.isShowing()) {
                noMoneyDialog.dismiss();
                noMoneyDialog = null;
            }
        }
    }

    /**
     * 存通话记录
     */
    private void saveCallRecord() {
        // Inserted at call start with status CallTalking; endCall later marks it DialHang with an
        // end time, or deletes it when nothing was spent.
        callRecord = new CallRecord();
        callRecord.callId = callInfo.callId;
        callRecord.role = "Dialer";
        callRecord.callerId = callInfo.selfMemberId;
        callRecord.receiverId = callInfo.peerMemberId;
        callRecord.startTime = DateUtils.now("yyyy-MM-dd HH:mm:ss.SSS");
        callRecord.status = "CallTalking";
        callRecord.updateTime = DateUtils.now("yyyy-MM-dd HH:mm:ss.SSS");
        callRecordRepo.insert(callRecord, callInfo.peerNickname, callInfo.peerIconImage, false);
    }

    public void endCall(boolean lostConnection) {
        // The method is public, so it can be entered without hangUp; this flag makes a second call
        // return before any request is sent twice.
        if (hangUpStarted) {
            return;
        }
        hangUpStarted = true;
        // Also sets hungUp, so a later hangUp returns without stopping the recording or tracking
        // again.
        hungUp = true;

        if (timer != null ) {
            timer.shutdownNow();
            timer = null;
        }
        // 发送挂断接口消息
        if (lostConnection) {
            // Only hangUp(true), reached from onCallHangUp, sends the consume hang request.
            sendBalanceRequest();
        }
        callManager.finishCall(callInfo);
        // 更新通话记录
        if (callRecord != null) {
            // One timestamp serves as both the end time and the update time.
            String currentDate = DateUtils.now("yyyy-MM-dd HH:mm:ss.SSS");
            callRecord.endTime = currentDate;
            callRecord.status = "DialHang";
            callRecord.updateTime = currentDate;
            callRecordRepo.update(callRecord);
        }

        // With fee 0, the record just updated is deleted and no end dialog appears; any spend
        // shows CallEndDialogActivity instead.
        if (fee == 0) {
            // 如果0消耗  删除记录
            if (callRecordRepo != null) {
                callRecordRepo.deleteByCallId(callInfo.callId);
            }
        }else {
            // 显示挂断弹出框
            com.ixdarix.knowchat.helper.CallStateReporter.report(context, "HANG", callInfo.callId);
            CallEndInfo info = new CallEndInfo();
            info.callId = callInfo.callId;
            info.dialerId = callInfo.selfMemberId;
            info.pickerId = callInfo.peerMemberId;
            info.pickerNickName = callInfo.peerNickname;
            info.pickerIconImage = callInfo.peerIconImage;
            info.talkSeconds = elapsedSeconds;
            info.callFee = (int) fee;
            // checkBalance sets this reason when the balance goes negative.
            info.balanceInsufficient = "consumeBalanceInsufficient".equals(callInfo.hangUpReason) ? true : false;
            info.recordPath = callInfo.audioRecordPath;
            // Passes whether the current user was found to break the rules, together with the text
            // to show with it.
            CallEndDialogActivity.start(this,0, info, illegalConfirmed, rmdContent);
        }
        // The end-of-call status request and the broadcast go out whether or not fee was zero.
        sendStatusRequest();
        sendBroadcast(new Intent(BroadcastActions.actionCallEnd));
        finish();
    }

    private void sendStatusRequest() {
        com.ixdarix.knowchat.entity.CallEndPack pack = new com.ixdarix.knowchat.entity.CallEndPack(callInfo.callId, callInfo.selfMemberId, callInfo.peerMemberId);
        HttpRequest request = new HttpRequest(1, pack.getUrl(), new ConsumeAudioNoopResponse(this), new ConsumeAudioNoopErrorListener(this), new RequestRetryPolicy(10000, 1, 0f));
        request.setBody(pack.getXml());
        RequestManager.getInstance().add(request);
    }

    // 挂断
    private void sendBalanceRequest() {
        // illegalUserId is set by the moderation handlers when either party is banned, so the hang
        // request carries that id.
        ChatCallHangRequest pack = new ChatCallHangRequest(callInfo.callId, callInfo.selfMemberId, callInfo.peerMemberId, callInfo.illegalUserId);
        HttpRequest request = new HttpRequest(1, pack.buildConsumeHangUrl(), new ConsumeAudioNoopResponse(this), new ConsumeAudioNoopErrorListener(this), new RequestRetryPolicy(10000, 1, 0f));
        request.setBody(pack.buildConsumeHangXml());
        RequestManager.getInstance().add(request);
    }

    final void sendRecordRequest() {
        ResponseResult pack = new ResponseResult(callInfo.callId, callInfo.selfMemberId, callInfo.peerMemberId);
        // Unlike the other two requests, replies go to the Balance response and error listeners.
        HttpRequest request = new HttpRequest(1, pack.getUrl(), new ConsumeAudioBalanceResponse(this), new ConsumeAudioBalanceErrorListener(this), new RequestRetryPolicy(10000, 1, 0f));
        request.setBody(pack.getXml());
        RequestManager.getInstance().add(request);
    }

    // 检测余额
    final boolean checkBalance() {
        // A zero price cannot be divided by, so the check is skipped.
        if (chargeInterval == 0) {
            return false;
        }
        // Whole minutes left come from integer division: balance 250 at price 100 gives 2, balance
        // 50 gives 0, and balance -10 also gives 0 because Java truncates toward zero.
        long remain = balance / chargeInterval;
        if (remain < 3 && balance >=0) {
            // 余额不足3分钟时提示
            if (audioFragment != null) {
                audioFragment.showBalanceTip();
            }
            // 判断是否余额为0
            if (remain >= 1 && balance != 0) {
                // One or two minutes left with a positive balance, such as 250 at 100, only shows
                // the tip.
                return false;
            }
            // 显示余额不足弹窗
            if (!UserManager.isMoneyHidden()) {
                // Under a minute, such as balance 50, or exactly 0, opens the no-money dialog
                // unless money display is hidden; the call keeps running.
                showNoMoneyDialog(true);
            }

            return false;
        }
        // 余额为负值直接挂断
        if (balance < 0) {
            // A negative balance such as -10 fails the balance >= 0 test above and ends the call
            // here; true tells the caller the call was hung up.
            ToastUtils.show(context, "余额不足");
            callInfo.hangUpReason = "consumeBalanceInsufficient";
            hangUp(false);
            return true;
        }
        return false;
    }

    // 发送空闲状态
    private void sendIdleStatus() {
        // callInfo can be null when onCreate finished early, and onDestroy still calls this
        // method.
        if (callInfo != null) {
            CallStatusPack statusPack = new CallStatusPack(callInfo.selfMemberId, "Idle");
            statusPack.send(context);
        }
    }

    @Override
    public void isLocalIncoming(boolean isLocalIncoming) {
        // Only a true value ends the call.
        if (isLocalIncoming) {
            hangUp(false);
        }
    }

    public void addAudioFragment() {

        // Built once; a repeated call keeps the existing fragment.
        if (audioFragment == null) {
            CallingParameter parameter = new CallingParameter();
            parameter.callId = callInfo.callId;
            parameter.title = callInfo.chatTopic;
            parameter.peerIconImage = callInfo.peerIconImage;
            parameter.peerId = callInfo.peerMemberId;
            parameter.peerNickName = callInfo.peerNickname;

            audioFragment = CallingFragment.newInstance(parameter);
            // commitAllowingStateLoss lets the transaction go through even after state has been
            // saved, without throwing.
            getSupportFragmentManager().beginTransaction().replace(R.id.flConsumeAudioContainer, audioFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onShowTips() {
        showWarmTip();
    }

    @Override
    public void onToggleSpeaker(boolean enable) {
        super.onToggleSpeaker(enable);
        // The base class handles its part first, then NIM switches audio output to or from the
        // speaker.
        AVChatManager.getInstance().setSpeaker(enable);
    }

    @Override
    public void onToggleMicro(boolean enable) {
        super.onToggleMicro(enable);
        // The toggle value is passed straight to NIM as the local mute flag.
        AVChatManager.getInstance().muteLocalAudio(enable);
    }

    @Override
    public Object onShowSticker() {
        return null;
    }

    @Override
    public Object onShowBeauty() {
        return null;
    }

    @Override
    public void onCallHangUp() {
        // This is the path that sends the consume hang request, through lostConnection true.
        hangUp(true);
    }

    // 通话中提示文案
    public void showWarmTip() {

        // There is nothing to animate before initViews has found the view.
        if (forbidTipsView == null) {
            return;
        }

        String guidanceConfigContent = PreferenceHelper.getString(PreferenceKeys.guidanceConfigContent11);
        String guidanceConfigTime = PreferenceHelper.getString(PreferenceKeys.guidanceConfigTime11);

        // Both the text and the time setting must be present; otherwise the banner is hidden.
        if (StringUtils.isNotEmpty(guidanceConfigContent) && StringUtils.isNotEmpty(guidanceConfigTime)) {

            // Cancels any running animation so the new text starts cleanly.
            forbidTipsView.clearAnimation();
            forbidTipsView.setText(guidanceConfigContent);
            forbidTipsView.setVisibility(View.VISIBLE);

            Animation animIn = AnimationUtils.loadAnimation(this, R.anim.warning_display_audio_in);
            Animation animOut = AnimationUtils.loadAnimation(this, R.anim.warning_display_audio_out);
            forbidTipsView.startAnimation(animIn);
            // The listener holds the time setting and the exit animation, and is attached to the
            // entry animation.
            animIn.setAnimationListener(new ConsumeAudioAnimationListener(this, guidanceConfigTime, animOut));

        } else {
            forbidTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public int onSumAccountBalanceTotal() {
        // The long balance is narrowed to int, so values outside the int range wrap.
        return (int) balance;
    }

    /** 本方送出成功的礼物交给计时 Handler 扣费，如视频页面 */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 51)
    public void onMessageEvent(MessageEvent event) {
        // Only type 2 notices for this peer with status success pass. POSTING runs this on the
        // poster's thread, so the notice is handed to the handler as message 65541.
        if (event.type == 2 && callInfo.peerMemberId.equals(event.notice.picker) && "success".equals(event.notice.status)) {
            handler.sendMessage(Message.obtain(handler, 65541, event.notice));
        }
    }

    /** 命令通知：语音违规通知转为 AudioIllegalEvent，如收益方页面 */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 50)
    public void onMessageEvent(NoticeEvent event) {
        // The notice handles itself with this context, its type and its XML body; null notices are
        // skipped.
        if (event.notice != null) {
            event.handle(context, event.notice.noticeType, event.notice.getNoticeBodyXml());
        }
    }

    /******************************************************* 鉴黄 *********************************************************/
    /**
     * 鉴黄结果监听
     * @param onPackEvent 事件响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioIllegalEvent onPackEvent) {

        // Pushes are ignored while the peer is silenced or when the content is empty.
        if (StringUtils.isNotEmpty(onPackEvent.getContent()) && !remoteSilenced) {
            // 解析数据
            AudioIllegalToPack back = AudioIllegalToPack.parse(onPackEvent.getContent());
            // Malformed pushes without a result or hand type are dropped.
            if (back == null || back.getResult() == null || back.getHandType() == null) return;

            // Results for another call are ignored.
            if (!callInfo.callId.equals(back.getCallID())) return;

            // Branches on whose voice was flagged: the current user, or otherwise the peer.
            if (UserManager.getUserId().equals(back.getIllegalID())) {
                // 如果当前用户是拨打方被鉴黄
                illegalConfirmed = true;
                // Result "0" is a ban and makes the current user illegalUserId. Hand type "2"
                // keeps the text for the end dialog, and other hand types show it as a correction.
                if ("0".equals(back.getResult())) {
                    // 封禁
                    callInfo.illegalUserId = callInfo.selfMemberId;
                    if ("2".equals(back.getHandType())) {
                        //挂断通话
                        rmdContent = back.getRmdContent();
                    } else {
                        //破戒提示
                        if (StringUtils.isNotEmpty(back.getRmdContent())) {
                            addCorrectionTip(back.getRmdContent());
                        }
                    }
                } else if ("1".equals(back.getResult())) {
                    // 破戒
                    if (StringUtils.isNotEmpty(back.getRmdContent())) {
                        addCorrectionTip(back.getRmdContent());
                    }
                }

            } else {

                // Peer banned: hand type "2" schedules the warning runnable after two seconds, "3"
                // mutes the peer, and "5" queues a warning.
                if ("0".equals(back.getResult())) {
                    // 封禁
                    callInfo.illegalUserId = callInfo.peerMemberId;
                    if ("2".equals(back.getHandType())) {
                        //挂断通话
                        illegalConfirmed = false;
                        rmdContent = back.getBeRmdContent();
                        // illegalConfirmed false tells the end dialog that the current user is not
                        // the offender, and the beRmdContent text is kept for it.
                        handler.postDelayed(new ConsumeAudioWarnRunnable(this), 2000);
                    } else if ("3".equals(back.getHandType())) {
                        //禁言
                        if (StringUtils.isNotEmpty(back.getOnsetTime())) {
                            // Silencing lasts onsetTime seconds past the current elapsed time;
                            // remoteSilenced makes this handler ignore later pushes while it is
                            // set.
                            int second = elapsedSeconds;
                            silentUntil = second + NumberUtils.parseInt(back.getOnsetTime());
                            remoteSilenced = true;
                            EventBus.getDefault().post(new ChatEvent("openAudioSilent",""));
                            AVChatManager.getInstance().muteRemoteAudio(callInfo.peerMemberId, true);
                        }
                    } else if ("5".equals(back.getHandType())) {
                        //提醒
                        if (StringUtils.isNotEmpty(back.getBeRmdContent())) {
                            addWarmTip(back.getResult(), back.getHandType(), back.getBeRmdContent(), back.getOnsetTime());
                        }
                    }
                } else if ("1".equals(back.getResult())) {
                    // 破戒
                    if ("2".equals(back.getHandType()) || "3".equals(back.getHandType())) {
                        // 显示弹出提示
                        if (!suppressTips) {
                            // Result "1" pushes are queued only while suppressTips is off.
                            addWarmTip(back.getResult(), back.getHandType(), back.getBeRmdContent(), back.getOnsetTime());
                        }
                    } else if ("5".equals(back.getHandType())) {
                        // 提醒
                        if (!suppressTips) {
                            if (StringUtils.isNotEmpty(back.getBeRmdContent())) {
                                addWarmTip(back.getResult(), back.getHandType(), back.getBeRmdContent(), back.getOnsetTime());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 文本鉴黄结果监听
     * @param onPackEvent 事件响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRmdContentEvent(ChatEvent onPackEvent) {

        if (StringUtils.isNotEmpty(onPackEvent.getData())) {
            // 解析文本鉴黄推送数据
            GreenWarningToPack greenToPack = GreenWarningToPack.parse(onPackEvent.getData());
            // Both the result and the hand type are required.
            if (StringUtils.isNotEmpty(greenToPack.getResult()) && StringUtils.isNotEmpty(greenToPack.getHandType())) {
                // Result "0" with hand type "2" marks the current user as the offender and keeps
                // the text for the end dialog; any other push with text becomes a correction.
                if ("0".equals(greenToPack.getResult()) && "2".equals(greenToPack.getHandType())) {
                    callInfo.illegalUserId = callInfo.selfMemberId;
                    illegalConfirmed = true;
                    rmdContent = greenToPack.getRmdContent();
                } else if (StringUtils.isNotEmpty(greenToPack.getRmdContent())) {
                    //破戒
                    addCorrectionTip(greenToPack.getRmdContent());
                }
            }
        }
    }

    // 添加提示
    private void addWarmTip(String result, String handType, String content, String time) {
        // Snapshot of the push; onsetTime is stored but not compared when looking for duplicates.
        IllegalWarmTip temp = new IllegalWarmTip();
        temp.setResult(result);
        temp.setHandType(handType);
        temp.setBeRmdContent(content);
        temp.setOnsetTime(time);
        // 重复性添加
        if (warmTips.size() == 0) {
            warmTips.add(temp);
        } else {
            boolean inside = false;
            // A tip matching the result, hand type and text of a queued one is not queued again,
            // though it may still be shown below.
            for (int i = 0; i < warmTips.size(); i++) {
                if (warmTips.get(i).getResult().equals(result)
                        && warmTips.get(i).getHandType().equals(handType)
                        && warmTips.get(i).getBeRmdContent().equals(content)) {
                    inside = true;
                }
            }
            if (!inside) {
                warmTips.add(temp);
            }
        }

        // While a dialog is up, the tip only waits in the queue.
        if (warningShowing) return;

        // Result "0" gets a one-button notice. Result "1" picks its action button by hand type:
        // "1" blurs the peer, "2" hangs up, "3" silences, and any other value gets a two-button
        // dialog.
        if ("0".equals(result)) {
            showKnownTip(temp);
        }else if ("1".equals(result)) {
            if ("1".equals(handType)) {
                showTipDialog("模糊对方", temp);
            }else if ("2".equals(handType)) {
                showTipDialog("挂断通话", temp);
            }else if ("3".equals(handType)) {
                showTipDialog("禁言对方", temp);
            }else {
                showContinueTip(temp);
            }
        }

        // Marks a dialog as showing, so later tips queue until onTipDismissed.
        warningShowing = true;
    }

    private void showKnownTip(IllegalWarmTip temp) {
        // The dialog is not cancelable, so it ends only through its button.
        new CustomDialogBuilder(context)
                .builder().setCancelable(false).setTitle("提示")
                .setMessage(temp.getBeRmdContent())
                .setButton("我知道了", new ConsumeAudioActionClick(this))
                .show();
    }

    private void showTipDialog(String leftButtonName, IllegalWarmTip temp) {
        // Three buttons: continue chatting, the action named by leftButtonName, and stop
        // reminding. Each has its own listener built with this activity.
        new ThreeButtonDialog.Builder(context)
                .setTitle("提示")
                .setMessage(temp.getBeRmdContent())
                .setFirstButton("继续聊天", new ConsumeAudioRetryClick(this))
                .setSecondButton(leftButtonName, new ConsumeAudioWarmTipClick(this, temp))
                .setThirdButton("不再提醒", new ConsumeAudioStartClick(this))
                .build()
                .show();
    }

    private void showContinueTip(IllegalWarmTip temp) {
        // Two buttons: continue chatting, and stop reminding.
        new ThreeButtonDialog.Builder(context)
                .setTitle("提示")
                .setMessage(temp.getBeRmdContent())
                .setFirstButton("继续聊天", new ConsumeAudioStopClick(this))
                .setSecondButton("不再提醒", new ConsumeAudioFlagClick(this))
                .build()
                .show();
    }

    final void onTipDismissed() {
        // Clears the flag first, so the next addWarmTip or addCorrectionTip can show a dialog.
        warningShowing = false;
        // 显示下一个提示
        if (warmTips.size()>0){
            // Drops the warning at the head of the queue, if there is one.
            warmTips.remove(0);
        }
        showNextTip();
    }

    void showNextTip() {
        // Corrections go first; the head is already in the list, so re-adding it leaves the list
        // unchanged and just shows it.
        if (correctionTips.size() > 0) {
            addCorrectionTip(correctionTips.get(0));
            return;
        }
        // Re-adding the head warning finds it as a duplicate, so the queue does not grow.
        if (warmTips.size() > 0) {
            addWarmTip(
                    warmTips.get(0).getResult(),
                    warmTips.get(0).getHandType(),
                    warmTips.get(0).getBeRmdContent(),
                    warmTips.get(0).getOnsetTime());
        }
    }

    void addCorrectionTip(String correction) {
        // 添加文本提醒
        if (correctionTips.size() == 0) {
            // A text already in the list is not added again.
            correctionTips.add(correction);
        } else {
            for (int i = 0; i < correctionTips.size(); i++) {
                if (!correctionTips.contains(correction)) {
                    correctionTips.add(correction);
                }
            }
        }

        // With a dialog already up, the text waits in the list.
        if (warningShowing) return;

        // The builder itself goes to the click listener along with this activity.
        CustomDialogBuilder dialog = new CustomDialogBuilder(context);
        dialog.builder().setCancelable(false).setTitle("提示").setMessage(correction)
                .setButton("立即改正", new ConsumeAudioDialogClick(this, dialog))
                .show();
        // Further tips queue until this dialog is dismissed.
        warningShowing = true;
    }

    /******************************************************* 鉴黄 *********************************************************/
    @Override
    public void onBackPressed() {
    }
}
