/*
 * Runs the answering side of a voice call: it opens the call screen, stores a Picking call record,
 * listens for call, control and moderation events, and tears the call down. Every ending path
 * (remote leave, server disconnect, local incoming call, local hang-up) goes through endCall and
 * then finishCall, and each of these is guarded by its own flag, so repeated signals do no extra
 * work. A one-thread scheduler started in initViews ticks once a second after a five-second delay,
 * and the counters elapsedSeconds and connectedAt are read when the call ends. Moderation events
 * from EventBus pick who is warned, may mute the peer, and queue tip dialogs that open one at a
 * time through the dialogShowing flag. onDestroy undoes the registrations made in onCreate and
 * reports the member as idle.
 */
package com.zalravan.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.ixdarix.knowchat.activity.notice.NoticeSender;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.db.dao.CallRecordDao;
import com.ixdarix.knowchat.entity.CallRecord;
import com.ixdarix.knowchat.entity.CallStatusPack;
import com.ixdarix.knowchat.entity.ChatCallHangRequest;
import com.ixdarix.knowchat.entity.notice.AudioIllegalToPack;
import com.ixdarix.knowchat.entity.notice.GreenWarming.GreenWarningToPack;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.event.AudioIllegalEvent;
import com.ixdarix.knowchat.event.NoticeEvent;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;
import com.ixdarix.knowchat.helper.CallStateReporter;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.RequestRetryPolicy;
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

/**
 * Also acts as the CallBalanceListener that onCreate registers with CallEventManager and onDestroy
 * removes.
 */
public class NimAcquireAudioActivity extends AVChatBaseActivity implements CallBalanceListener {
    private final int flags = 65537;
    public CallInfo callInfo; // 通过Intent获取传递过来的数据
    /**
     * Set to this activity in onCreate and used for the DAO, dialogs and status packets, so it is
     * null until onCreate reaches that line.
     */
    private Context context;
    /**
     * Read by endCall for the recording cut-off, by finishCall as talkSeconds, and by the
     * mute-offset calculation.
     */
    int elapsedSeconds = 0;  // 已通话秒数
    int retryCount = 0;
    /**
     * finishCall treats zero as a call that never connected; any other value is cast to int and
     * sent as the end screen's fee.
     */
    long connectedAt = 0;  // 本次通话收益（流星）：AcquireAudioHandler 每满一分钟按价格算出
    TextView tipsView;
    String noticeText = "";

    CallingFragment audioPickerFragment;
    CallRecordDao pickRecordStore;  // 接听状态记录
    /**
     * Created by startPickRecord and moved to PickHang by finishCall.
     */
    CallRecord pickRecord;
    /**
     * Set true by finishCall and never reset.
     */
    public boolean finished = false;
    /**
     * Both finishCall and onDestroy shut this down and null it, in whichever order they run; the
     * null check makes the second attempt a no-op.
     */
    private ScheduledExecutorService timerExecutor = null;   // 定时执行器
    private NoticeSender callNoticeSender;
    long tipDelay = 3 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A missing callInfo closes the screen at once, because nearly every later step reads it.
        callInfo = getIntent().getParcelableExtra("callInfo");
        if (callInfo == null) {
            ToastUtils.showToast(this, "参数丢失");
            finish();
            return;
        }
        // A restored instance is closed rather than rebuilt, so it neither re-registers listeners
        // nor inserts a second record for the same call.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        //点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The notice sender is bound to the peer's id, nickname and icon for the life of this
        // screen.
        callNoticeSender = new NoticeSender(callInfo.peerMemberId, callInfo.peerNickname, callInfo.peerIconImage);
        context = NimAcquireAudioActivity.this;
        // Marks this call as the active one; onDestroy resets it to an empty string.
        CallSession.currentCallId = callInfo.callId;
        setContentView(R.layout.nim_providecall_audio_picker_activity);

        StatusBarUtils.setTransparent(this);
        CallEventManager.getInstance().register(this);  // 监听通话余额

        pickRecordStore = CallRecordDao.getInstance(context);
        initViews();

        // Runs after pickRecordStore is set, which it needs, and before the observers are
        // registered, so a hang-up delivered right away finds pickRecord already created.
        startPickRecord();
        registerObservers(true);
    }


    private void initViews() {

        tipsView = (TextView) findViewById(R.id.tvForbidTips);
        // The 5000 ms argument becomes an initial delay of 5 seconds in startTimer.
        startTimer(5000);

        showAudioPicker();
    }

    @Override
    public void onUserLeave(String account, int event) {
        super.onUserLeave(account, event);
        // Passing false ends the call without sending the hang-up request to the server.
        endCall(false);
    }

    @Override
    public void onDisconnectServer(int event) {
        super.onDisconnectServer(event);
        // Handled like a remote leave, with no hang-up request.
        endCall(false);
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
        // 录音完成回调
        super.onAudioRecordingCompletion(filePath);
        // The path is kept on callInfo so finishCall can pass it to the end screen as recordPath;
        // an empty path is ignored.
        if (callInfo != null && StringUtils.isNotEmpty(filePath)) {
            AudioRecordManager.getInstance().saveRecording(callInfo.callId, filePath);
            callInfo.audioRecordPath = filePath;
        }
    }

    private void registerObservers(boolean register) {
        // Both SDK observers and the EventBus subscription switch together, so the false call in
        // onDestroy undoes exactly what onCreate set up.
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);
        if (register) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    // 挂断通话回调
    Observer<AVChatCommonEvent> hangUpObserver = new AcquireAudioCommonObserver(this);

    // 音视频控制广播
    Observer<AVChatControlEvent> controlObserver = new AcquireAudioControlObserver(this);

    /**
     * Guards finishCall; it is set before any teardown work, so a second caller returns at once.
     */
    private boolean hangUpHandled = false;

    /**
     * Guards endCall in the same way; it is kept apart from hangUpHandled because finishCall is
     * public and can also be entered directly.
     */
    private boolean endCallDone = false;
    /**
     * Every end path funnels here: remote leave, server disconnect and local incoming pass false,
     * while the local hang-up passes true. The steps below run on the first call only, and
     * finishCall's own work runs only once because of hangUpHandled.
     */
    public void endCall(boolean isTimeout) {
        if (endCallDone) {
            return;
        }
        endCallDone = true;
        // Recording is stopped here only for calls shorter than a minute: at 59 elapsed seconds
        // the stop is requested, at 60 it is skipped.
        if (elapsedSeconds < 60) {
            boolean tags = AVChatManager.getInstance().stopAudioRecording();
            LogUtil.debug("停止录音 " + tags);
        }

        // finishCall runs before the recorder is released and RTC is disabled; its finish() only
        // schedules the close, so these lines still run.
        finishCall(isTimeout);
        AudioRecordManager.getInstance().release();
        AVChatManager.getInstance().disableRtc();
        // Logged on every first endCall, whatever the cause, with the price, the talk seconds and
        // connectedAt.
        EventTracker.trackInitiativeHangUp(callInfo.callId, "求抢聊", "语音", "", "接听方", callInfo.callPrice, elapsedSeconds, connectedAt);

    }

    private void startTimer(long delay) {
        // A new single-thread pool, so the tick task runs off the main thread.
        timerExecutor = Executors.newScheduledThreadPool(1);
        AcquireAudioTickTask tickTask = new AcquireAudioTickTask(this);
        // The initial delay is given in seconds, so the millisecond argument is divided by 1000
        // and truncated: 5000 gives 5, and 1500 would give 1.
        timerExecutor.scheduleAtFixedRate(tickTask, delay / 1000, 1, TimeUnit.SECONDS);
    }

    @Override
    protected void onDestroy() {
        // The timer may already be gone if finishCall ran; the null check covers both orders.
        if (timerExecutor != null) {
            timerExecutor.shutdownNow();
            timerExecutor = null;
        }
        if (this.handler != null) {
            // Drops every pending message and runnable, including the delayed hide that the
            // moderation handler posts.
            this.handler.removeCallbacksAndMessages(null);
        }
        // Reports the local member as Idle; sendIdleStatus skips this when callInfo was never set.
        sendIdleStatus();
        CallEventManager.getInstance().unregister(this);
        registerObservers(false);
        CallSession.currentCallId = "";
        AudioRecordManager.getInstance().release();
        super.onDestroy();
    }

    /**
     * Built with the activity instance, so it exists before onCreate runs and is never null in
     * onDestroy.
     */
    public Handler handler = new AcquireAudioHandler(this);

    // 开始接听记录 pickRecord
    private void startPickRecord() {
        // The record starts in Picking, with the peer as dialer and this member as picker, using
        // the same timestamp pattern as finishCall.
        pickRecord = new CallRecord();
        pickRecord.callId = callInfo.callId;
        pickRecord.role = "Picker";
        pickRecord.dialerId = callInfo.peerMemberId;
        pickRecord.pickerId = callInfo.selfMemberId;
        pickRecord.startTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss.SSS");
        pickRecord.status = "Picking";
        pickRecord.statusTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss.SSS");
        pickRecordStore.insert(pickRecord, callInfo.peerNickname, callInfo.peerIconImage, false);
    }

    public void finishCall(boolean isTimeout) {
        if (hangUpHandled) {
            return;
        }
        hangUpHandled = true;
        finished = true;

        if (timerExecutor != null) {
            timerExecutor.shutdownNow();
            timerExecutor = null;
        }
        // Only a true flag tells the server; the request carries warnTargetId, which stays empty
        // unless a moderation event set it.
        if (isTimeout) {
            sendHangUpRequest();
        }

        // The record moves to PickHang before the connected check, so an unconnected call is first
        // updated and then deleted.
        if (pickRecord != null) {
            String time = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss.SSS");
            pickRecord.endTime = time;
            pickRecord.status = "PickHang";
            pickRecord.statusTime = time;
            pickRecordStore.update(pickRecord);
        }

        if (connectedAt == 0) {  // 未接通即挂断
            if (pickRecordStore != null) {
                pickRecordStore.deleteByCallId(callInfo.callId);
            }
        } else {
            // For a connected call the hang-up is reported, and the end screen opens with the fee,
            // talk time, recording path and the moderation results illegalHit and recommendText.
            CallStateReporter.report(context, "HANG", callInfo.callId);
            CallEndInfo endInfo = new CallEndInfo();
            endInfo.callId = callInfo.callId;
            endInfo.dialerId = callInfo.peerMemberId;
            endInfo.dialerNickName = callInfo.peerNickname;
            endInfo.dialerIconImage = callInfo.peerIconImage;
            // The cast keeps the low 32 bits, so a connectedAt above Integer.MAX_VALUE would wrap.
            endInfo.callFee = (int) connectedAt;
            endInfo.talkSeconds = elapsedSeconds;
            endInfo.recordPath = callInfo.audioRecordPath;
            CallEndDialogActivity.start(NimAcquireAudioActivity.this, 1, endInfo,illegalHit,recommendText);
        }

        // The call-end broadcast goes out for connected and unconnected calls alike.
        Intent intent = new Intent(BroadcastActions.actionCallEnd);
        sendBroadcast(intent);

        NimAcquireAudioActivity.this.finish();
    }

    private void sendHangUpRequest() {
        // The URL and the XML body both come from ChatCallHangRequest, built from the call id,
        // peer, self and warnTargetId.
        ChatCallHangRequest chcHangRequest = new ChatCallHangRequest(callInfo.callId, callInfo.peerMemberId, callInfo.selfMemberId,warnTargetId);
        // The request is queued and not awaited, so finishCall goes on and closes the screen right
        // after; no error listener is passed.
        HttpRequest request = new HttpRequest(1,
                chcHangRequest.buildAcquireHangUrl(),
                new AcquireAudioNoopResponse(this), null,
                new RequestRetryPolicy(10 * 1000, 1, 0.0F));
        String body = chcHangRequest.buildAcquireHangXml();
        request.setBody(body);
        RequestManager.getInstance().add(request);
    }

    private void sendIdleStatus() {
        if (callInfo != null) {
            new CallStatusPack(callInfo.selfMemberId, "Idle").send(context);
        }
    }


    @Override
    public void isLocalIncoming(boolean isIncome) {
        // Only a true flag ends the call; false is ignored.
        if (isIncome) {
            endCall(false);
        }
    }

    public void showAudioPicker() {
        // Created once, and later calls keep the existing fragment; commitAllowingStateLoss lets
        // the transaction go through even after state was saved.
        if (audioPickerFragment == null) {
            CallingParameter callingParameter = new CallingParameter();
            callingParameter.callId = callInfo.callId;
            callingParameter.peerId = callInfo.peerMemberId;
            callingParameter.peerIconImage = callInfo.peerIconImage;
            callingParameter.peerNickName = callInfo.peerNickname;
            audioPickerFragment = CallingFragment.newInstance(callingParameter);
            getSupportFragmentManager().beginTransaction().replace(R.id.flAudioPickerContainer, audioPickerFragment).commitAllowingStateLoss();
        }
    }

    public void refreshTips() {

        // tipsView is set in initViews, and before that refreshTips does nothing.
        if (tipsView == null) {
            return;
        }

        String content = PreferenceHelper.getString(PreferenceKeys.guidanceConfigContent11);
        String time = PreferenceHelper.getString(PreferenceKeys.guidanceConfigTime11);
        // Both stored values must be present: content supplies the text, and time goes to the
        // animation listener along with the exit animation. If either is missing, the tip is
        // hidden.
        if (StringUtils.isNotEmpty(content) && StringUtils.isNotEmpty(time)) {
            // Clearing first stops any animation still running from an earlier tip.
            tipsView.clearAnimation();
            tipsView.setText(content);
            tipsView.setVisibility(View.VISIBLE);
            final Animation animationIn = AnimationUtils.loadAnimation(this, R.anim.warning_display_audio_in);
            final Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.warning_display_audio_out);
            tipsView.startAnimation(animationIn);

            animationIn.setAnimationListener(new AcquireAudioAnimationListener(this, time, animationOut));
        } else {

            tipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the posting thread at priority 50, so it is delivered before lower-priority
     * NoticeEvent subscribers on that thread; the event dispatches itself with this activity's
     * context.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 50)
    public void onMessageEvent(NoticeEvent event) {
        Notice notice = event.notice;
        if (notice == null) return;
        String noticeType = notice.noticeType;
        String bodyXml = notice.getNoticeBodyXml();
        event.dispatch(context, noticeType, bodyXml);
    }


    @Override
    public void onShowTips() {

        super.onShowTips();
        // Each call redraws the tip from preferences.
        refreshTips();
    }

    @Override
    public void onToggleSpeaker(boolean isOn) {
        super.onToggleSpeaker(isOn);
        AVChatManager.getInstance().setSpeaker(isOn);
    }

    @Override
    public void onToggleMicro(boolean isOn) {
        super.onToggleMicro(isOn);
        // isOn is passed straight through as the mute flag, so true mutes the local microphone.
        AVChatManager.getInstance().muteLocalAudio(isOn);
    }

    @Override
    public void onCallHangUp() {
        // Through finishCall, this true is what triggers sendHangUpRequest.
        endCall(true);
    }

    @Override
    public int onSumAccountBalanceTotal() {
        // Always answers Integer.MAX_VALUE to the balance listener, whatever the account holds.
        return Integer.MAX_VALUE;
    }

    /**
     * Back is swallowed without calling super, so the back key cannot close the screen and the
     * call ends only through the hang-up paths.
     */
    @Override
    public void onBackPressed() {
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioIllegalEvent event) {
        // Only events for this call with a result and hand type are acted on; once a mute has been
        // applied, every later event is dropped.
        if (StringUtils.isNotEmpty(event.getContent()) && !silentApplied) {
            AudioIllegalToPack illegalToPack = AudioIllegalToPack.parse(event.getContent());
            if (illegalToPack != null && illegalToPack.getResult() != null && illegalToPack.getHandType() != null && callInfo.callId.equals(illegalToPack.getCallID())) {
                // Branches on whether the flagged member is the local user; in this branch
                // illegalHit is set for every result, and result 0 makes this member the warn
                // target sent with the hang-up request.
                if (UserManager.getUserId().equals(illegalToPack.getIllegalID())) {
                    illegalHit = true;
                    if ("0".equals(illegalToPack.getResult())) {
                        //违规
                        warnTargetId = callInfo.selfMemberId;
                        // Hand type 2 keeps the text for the end screen instead of showing it;
                        // other hand types show it now through addRmdContent.
                        if ("2".equals(illegalToPack.getHandType())) {
                            recommendText = illegalToPack.getRmdContent();
                        } else {
                            if (StringUtils.isNotEmpty(illegalToPack.getRmdContent())) {
                                addRmdContent(illegalToPack.getRmdContent());
                            }
                        }
                    } else if ("1".equals(illegalToPack.getResult())) {
                        //存疑
                        if (StringUtils.isNotEmpty(illegalToPack.getRmdContent())) {
                            addRmdContent(illegalToPack.getRmdContent());
                        }
                    }
                } else {
                    // Peer flagged: result 0 makes the peer the warn target.
                    if ("0".equals(illegalToPack.getResult())) {
                        warnTargetId = callInfo.peerMemberId;
                        if ("2".equals(illegalToPack.getHandType())) {
                            //挂断
                            illegalHit = false;
                            recommendText = illegalToPack.getRmdContent();
                            handler.postDelayed(new AcquireAudioHideRunnable(this), 2 * 1000);
                        } else {
                            if ("3".equals(illegalToPack.getHandType())) {
                                //禁言
                                if (StringUtils.isNotEmpty(illegalToPack.getOnsetTime())) {
                                    // silentOffset is counted in call seconds: at 30 elapsed
                                    // seconds with onset time 60 it becomes 90; an empty onset
                                    // time skips the mute entirely.
                                    silentOffset = elapsedSeconds + NumberUtils.parseInt(illegalToPack.getOnsetTime());
                                    silentApplied = true;
                                    // Posts openAudioSilent on EventBus and mutes the peer's
                                    // incoming audio; silentApplied then shuts out later events.
                                    EventBus.getDefault().post(new ChatEvent("openAudioSilent", ""));
                                    AVChatManager.getInstance().muteRemoteAudio(callInfo.peerMemberId, true);
                                }
                            } else {
                                if ("5".equals(illegalToPack.getHandType())) {
                                    //警告
                                    if (StringUtils.isNotEmpty(illegalToPack.getBeRmdContent())) {
                                        handleIllegalTip(illegalToPack.getResult(), illegalToPack.getHandType(), illegalToPack.getBeRmdContent(), illegalToPack.getOnsetTime());
                                    }
                                }
                            }
                        }

                    } else if ("1".equals(illegalToPack.getResult())) {
                        //存疑
                        if ("2".equals(illegalToPack.getHandType())) {
                            //挂断
                            if (!warnSuppressed) {
                                // Suspect results with hand type 2, 3 or 5 go to the tip queue
                                // unless warnSuppressed is set, and hand type 5 also needs
                                // non-empty text.
                                handleIllegalTip(illegalToPack.getResult(), illegalToPack.getHandType(), illegalToPack.getBeRmdContent(), illegalToPack.getOnsetTime());
                            }
                        } else if ("3".equals(illegalToPack.getHandType())) {
                            //禁言
                            if (!warnSuppressed) {
                                handleIllegalTip(illegalToPack.getResult(), illegalToPack.getHandType(), illegalToPack.getBeRmdContent(), illegalToPack.getOnsetTime());
                            }
                        } else if ("5".equals(illegalToPack.getHandType())) {
                            //警告
                            if (!warnSuppressed) {
                                if (StringUtils.isNotEmpty(illegalToPack.getBeRmdContent())) {
                                    handleIllegalTip(illegalToPack.getResult(), illegalToPack.getHandType(), illegalToPack.getBeRmdContent(), illegalToPack.getOnsetTime());
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Empty until a result-0 event names the offender; after that it holds the local or the peer
     * member id.
     */
    private String warnTargetId = "";
    /**
     * Queue of pending warning tips; the head is the one shown or next to show.
     */
    private List<IllegalWarmTip> warmTips = new ArrayList<>();
    /**
     * While true, suspect-result tips about the peer are not queued.
     */
    boolean warnSuppressed = false;
    /**
     * One flag shared by both dialog kinds, so addRmdContent and handleIllegalTip open at most one
     * tip dialog at a time.
     */
    boolean dialogShowing = false;
    boolean silentApplied = false;
    /**
     * The call second at which the mute took effect, computed in onEvent.
     */
    int silentOffset = 0;
    /**
     * Passed to the end screen together with illegalHit.
     */
    private String recommendText = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRmdContentEvent(ChatEvent event) {

        // Every ChatEvent with non-empty content is parsed as a green-warning packet: result 0
        // with hand type 2 sets illegalHit and keeps the text for the end screen, while other
        // complete results show their text in a dialog.
        if (StringUtils.isNotEmpty(event.getContent())) {
            GreenWarningToPack parse = GreenWarningToPack.parse(event.getContent());
            if (StringUtils.isNotEmpty(parse.getResult()) && StringUtils.isNotEmpty(parse.getHandType())) {
                if ("0".equals(parse.getResult()) && "2".equals(parse.getHandType())) {
                    illegalHit = true;
                    recommendText = parse.getRmdContent();
                } else {
                    if (StringUtils.isNotEmpty(parse.getRmdContent())) {
                        addRmdContent(parse.getRmdContent());
                    }
                }
            }
        }
    }

    /**
     * Sent to the end screen; self-directed and content-check results set it, and a result-0,
     * hand-type-2 event against the peer clears it.
     */
    boolean illegalHit = false;

    /**
     * Texts waiting for the correction dialog; showNextTip serves this list before warmTips.
     */
    List<String> rmdContents = new ArrayList<>();

    void addRmdContent(String content) {
        // The loop adds the text at most once, because contains is true on every pass after the
        // first add. A text already listed is still shown when no dialog is open, which is how
        // showNextTip re-shows the head.
        if (rmdContents.size() == 0) {
            rmdContents.add(content);
        } else {
            for (int i = 0; i < rmdContents.size(); i++) {
                if (!rmdContents.contains(content)) {
                    rmdContents.add(content);
                }
            }

        }
        // While another tip dialog is open, the text only waits in the list.
        if (dialogShowing) {
            return;
        }
        final CustomDialogBuilder mDialogBuilder = new CustomDialogBuilder(context);
        mDialogBuilder.create().setCancelable(false)
                .setTitle("提示")
                .setMessage(content)
                .setPositiveButton("立即改正", new AcquireAudioDialogClick(this, mDialogBuilder))
                .show();
        dialogShowing = true;
    }

    /**
     * Tips are queued and de-duplicated by result, hand type and content. A tip that arrives while
     * a dialog is open waits in the queue until showNextTip shows it.
     */
    private void handleIllegalTip(String result, String handType, String beRmdContent, String onsetTime) {

        IllegalWarmTip illegalWarmTip = new IllegalWarmTip();
        illegalWarmTip.setResult(result);
        illegalWarmTip.setHandType(handType);
        illegalWarmTip.setBeRmdContent(beRmdContent);
        illegalWarmTip.setOnsetTime(onsetTime);
        if (warmTips.size() == 0) {
            warmTips.add(illegalWarmTip);
        } else {
            boolean isContentExist = false;
            for (int i = 0; i < warmTips.size(); i++) {
                // Matching ignores onsetTime, so two tips that differ only in onset time count as
                // the same.
                if (warmTips.get(i).getResult().equals(result) && warmTips.get(i).getHandType().equals(handType) && warmTips.get(i).getBeRmdContent().equals(beRmdContent)) {
                    isContentExist = true;
                }
            }
            if (!isContentExist) {
                warmTips.add(illegalWarmTip);
            }
        }

        // When no dialog is open, the tip just passed in is the one shown, even if it was a
        // duplicate that was not queued.
        if (dialogShowing) {
            return;
        }

        // Result 0 gets a one-button notice. Result 1 gets a three-button choice whose action
        // label follows hand type 1, 2 or 3, and any other hand type gets the two-button dialog
        // from showHangTip.
        if ("0".equals(result)) {
            showWarmTip(illegalWarmTip);
        } else {
            if ("1".equals(result)) {
                if ("1".equals(handType)) {
                    showWarmDialog("模糊对方", illegalWarmTip);
                } else {
                    if ("2".equals(handType)) {
                        showWarmDialog("挂断通话", illegalWarmTip);
                    } else {
                        if ("3".equals(handType)) {
                            showWarmDialog("禁言对方", illegalWarmTip);
                        } else {
                            showHangTip(illegalWarmTip);
                        }
                    }
                }
            }
        }

        // Set after the dialog opens, so the next tip waits until onTipDismissed clears it.
        dialogShowing = true;
    }

    private void showWarmTip(IllegalWarmTip illegalTip) {

        // A single, non-cancelable button whose click is handled by AcquireAudioBackClick with
        // this activity.
        final CustomDialogBuilder mDialogBuilder = new CustomDialogBuilder(context);
        mDialogBuilder.create().setCancelable(false)
                .setTitle("提示")
                .setMessage(illegalTip.getBeRmdContent())
                .setPositiveButton("我知道了", new AcquireAudioBackClick(this))
                .show();
    }

    /**
     * Three choices: continue chatting, the action named by actionText (the tip goes to
     * AcquireAudioWarmTipClick), and a do-not-remind option.
     */
    private void showWarmDialog(String actionText, IllegalWarmTip illegalTip) {
        //三选对话框
        new ThreeButtonDialog.Builder(context)
                .setTitle("提示")
                .setMessage(illegalTip.getBeRmdContent())
                .setFirstButton("继续聊天", new AcquireAudioRefreshClick(this))
                .setSecondButton(actionText, new AcquireAudioWarmTipClick(this, illegalTip))
                .setThirdButton("不再提醒", new AcquireAudioMuteFlagClick(this))
                .build().show();
    }

    /**
     * Two choices: continue chatting, or do-not-remind.
     */
    private void showHangTip(IllegalWarmTip illegalTip) {
        new ThreeButtonDialog.Builder(context)
                .setTitle("提示")
                .setMessage(illegalTip.getBeRmdContent())
                .setFirstButton("继续聊天", new AcquireAudioStopClick(this))
                .setSecondButton("不再提醒", new AcquireAudioHangupFlagClick(this))
                .build().show();
    }

    final void onTipDismissed() {
        // The flag is cleared first so that showNextTip can open a dialog, and the head of
        // warmTips is dropped before that happens.
        dialogShowing = false;
        if (warmTips.size() > 0) {
            warmTips.remove(0);
        }
        showNextTip();
    }

    void showNextTip() {
        // Pending correction texts come before warning tips; the head is shown again without being
        // re-added, because addRmdContent finds it already listed.
        if (rmdContents.size() > 0) {
            addRmdContent(rmdContents.get(0));
            return;
        }
        if (warmTips.size() > 0) {
            // handleIllegalTip finds the head already queued, so it is shown without being
            // duplicated.
            handleIllegalTip(warmTips.get(0).getResult(), warmTips.get(0).getHandType(), warmTips.get(0).getBeRmdContent(), warmTips.get(0).getOnsetTime());
        }
    }


}
