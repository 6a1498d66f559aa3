/*
 * Runs the answering side of a one-to-one audio call. onCreate checks the callPack extra, sets up
 * the calling fragment, writes a Picking call record, and starts a one-thread scheduler that posts
 * a tick to the main-thread handler every second after five seconds. The handler counts seconds
 * and adds incomeRate to earnedAmount once per minute. The SDK hang-up observer and the
 * user-leave, disconnect, local-incoming and fragment hang-up callbacks all call hangUp, which
 * runs terminateCall and then finishActivity, guarded by the finished flag. Moderation commands
 * arrive through EventBus and wait in contentList and warnings, which share dialogShowing so that
 * only one dialog is shown at a time.
 */
package com.zalravan.provide.audio;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.tbruyelle.rxpermissions2.RxPermissions;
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
import com.ixdarix.knowchat.entity.ProvideChatCallPack;
import com.ixdarix.knowchat.entity.bean.NearTheBean;
import com.ixdarix.knowchat.entity.notice.AudioIllegalToPack;
import com.ixdarix.knowchat.entity.notice.GreenWarming.GreenWarningToPack;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.event.AudioIllegalEvent;
import com.ixdarix.knowchat.event.NoticeEvent;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;
import com.ixdarix.knowchat.helper.CallStateReporter;
import com.ixdarix.knowchat.utils.DateUtils;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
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
 * 音频单聊接听端页面
 */
public class NimAudioPickerActivity extends AVChatBaseActivity implements CallBalanceListener {

    /**
     * Set in onCreate only after the extra passes validation. onDestroy clears it only when this
     * page is still the stored instance, so an old page that is finishing does not clear a newer
     * one.
     */
    private static NimAudioPickerActivity instance;

    public static NimAudioPickerActivity getInstance() {
        return instance;
    }

    public static boolean isActive() {
        return instance != null;
    }

    //通话记录管理
    CallRecordDao callRecordManager;

    public ProvideChatCallPack callPack;
    //通话记录
    CallRecord callRecord;

    private NoticeSender tipsManager;

    TextView forbidTipsView;

    private RxPermissions permissionRequester;

    // 通话界面fragment
    CallingFragment callingFragment;

    /**
     * Serves both as the case label in handler and as the message the scheduler sends, so the two
     * must stay equal.
     */
    public final int messageCode = 65537;
    /**
     * Parsed from callPack.price. When it is 0, terminateCall deletes the call record after
     * updating it.
     */
    int billingType = 0;
    /**
     * chargeRate comes from discountPrice and incomeRate from fixedPrice, both parsed to int.
     * incomeRate is added to earnedAmount once per counted minute.
     */
    public int chargeRate = 0;
    public int incomeRate = 0;
    int accountBalance;
    float coinRate = 0;

    private TimerTask updateTask;
    private ScheduledExecutorService scheduler = null;

    /**
     * Income shown on the calling screen. When it is above zero, finishActivity opens the end
     * dialog with it as callFee, and hangUp stops recording only while it is below 60.
     */
    public int earnedAmount = 0;
    /**
     * Seconds counted by handler. Counting starts after the scheduler's five-second delay, so the
     * value trails the time since onCreate by about that much.
     */
    int seconds = 0;
    /**
     * Incremented once per counted minute in checkEarningWarning while both rates are positive,
     * and passed to the end dialog as sampleCount.
     */
    int warningCount = 0;
    int chargedCount = 0;

    int delayMs = 3000;

    //是否挂机
    public boolean hungUp = false;

    String lastTip = "";

    /**
     * Each scheduler tick adds one second; after hang-up, ticks are ignored. Every 60 seconds adds
     * incomeRate, so at a rate of 5, 180 ticks give 15. The calling screen shows both.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case messageCode:
                    if (!hungUp) {
                        seconds++;
                        // silentEndTime is the value of seconds when the mute began plus the mute
                        // length. For example, a mute at 100 for 30 seconds is lifted on the tick
                        // where seconds reaches 130.
                        if (audioSilenced && seconds >= silentEndTime) {
                            audioSilenced = false;
                            EventBus.getDefault().post(new ChatEvent("closeAudioSilent", ""));
                            AVChatManager.getInstance().muteRemoteAudio(callPack.dialerId, false);
                        }
                        // 每分钟累加收益
                        if (seconds % 60 == 0) {
                            earnedAmount += incomeRate;
                            checkEarningWarning();
                        }
                        if (callingFragment != null) {
                            callingFragment.showCallTime(DateUtils.formatDuration(seconds));
                            callingFragment.showIncome("已收获: " + earnedAmount + "流星");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 检查是否提醒收益
     */
    final void checkEarningWarning() {
        // Since both rates are positive here, the toast appears only when one of them is exactly
        // 1. For example, incomeRate 1 gives 0 < 1.
        if (chargeRate > 0 && incomeRate > 0) {
            warningCount++;
            String tips = "";
            if (incomeRate - 1 < 1) {
                tips = "1分钟后开始赚钱";
            }
            if (chargeRate - 1 < 1) {
                tips = "1分钟后开始赚钱";
            }
            if (StringUtils.isNotEmpty(tips)) {
                ToastUtils.show(this, tips, 5000);
            }
        }
    }

    // 通话状态观察者
    Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent netCallHangupInfo) {
            // A hang-up notice that arrives while the page is already finishing is ignored.
            if (isFinishing()) {
                return;
            }

            hangUp();
        }
    };

    // 控制信息通知观察者
    Observer<AVChatControlEvent> controlObserver = new Observer<AVChatControlEvent>() {
        // Control events are received and ignored.
        @Override
        public void onEvent(AVChatControlEvent controlInfo) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A page restored from saved state finishes at once instead of rebuilding the call.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        // The call id, dialer id and picker id are all required. If any is missing, the page shows
        // a toast and closes before any observer, record or timer is set up.
        callPack = getIntent().getParcelableExtra("callPack");
        if (callPack == null || StringUtils.isEmpty(callPack.callId)
                || StringUtils.isEmpty(callPack.dialerId)
                || StringUtils.isEmpty(callPack.pickerId)) {
            ToastUtils.show(this, "参数丢失！");
            finish();
            return;
        }
        tipsManager = new NoticeSender(callPack.dialerId, callPack.dialerNickName, callPack.dialerIconImage);

        callRecordManager = CallRecordDao.getInstance(this);
        permissionRequester = new RxPermissions(this);

        instance = this;

        billingType = NumberUtils.toInt(callPack.price);
        chargeRate = NumberUtils.toInt(callPack.discountPrice);
        incomeRate = NumberUtils.toInt(callPack.fixedPrice);
        coinRate = NumberUtils.toFloat(callPack.rate);

        setContentView(R.layout.nim_providecall_audio_picker_activity);
        StatusBarUtils.init(this);

        forbidTipsView = findViewById(R.id.tvForbidTips);

        // 来电初始化
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Adds the SDK observers and the EventBus subscription; onDestroy removes them by passing
        // false.
        registerObservers(true);

        // Created before the record and the timer, so the first tick can show time and income.
        ensureCallingFragment();

        String callTime = DateUtils.DATE_TIME_FORMAT.get().format(new Date());
        // The record is inserted as Picking with its start and status time. terminateCall later
        // updates the same object to PickHang.
        callRecord = new CallRecord();
        callRecord.callId = callPack.callId;
        callRecord.role = "Picker";
        callRecord.dialerId = callPack.dialerId;
        callRecord.pickerId = callPack.pickerId;
        callRecord.startTime = callTime;
        callRecord.status = "Picking";
        callRecord.statusTime = callTime;
        callRecordManager.insert(callRecord, callPack.dialerNickName, callPack.dialerIconImage, false);

        // Recording starts only if both storage permissions are already granted; they are not
        // requested here.
        if (permissionRequester.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                permissionRequester.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 开启录音
            AVChatManager.getInstance().startAudioRecording();
        }

        // The pool thread only posts a message, and the counting runs in handler on the main
        // thread, so all counters change on the main thread.
        this.scheduler = Executors.newScheduledThreadPool(1);//只有一个线程的线程池
        this.updateTask = new TimerTask() {
            @Override
            public void run() {
                if (callPack != null) {
                    handler.sendEmptyMessage(messageCode);
                }
            }
        };
        // 计时器5秒后第一次执行，之后每秒执行一次
        this.scheduler.scheduleAtFixedRate(updateTask, 5, 1, TimeUnit.SECONDS);

        // Paired with the unregister call in onDestroy.
        CallEventManager.getInstance().register(this);
    }

    /**
     * Shows the tip text configured in preferences with an in-animation and hides it after the
     * configured number of seconds. If either preference is empty, the view is hidden instead.
     */
    public void refreshForbidTips() {
        if (forbidTipsView == null) {
            return;
        }

        String tips = PreferenceHelper.getString(PreferenceKeys.guidanceConfigContent5);
        String showSeconds = PreferenceHelper.getString(PreferenceKeys.guidanceConfigTime5);
        if (StringUtils.isNotEmpty(tips) && StringUtils.isNotEmpty(showSeconds)) {
            forbidTipsView.clearAnimation();
            forbidTipsView.setText(tips);
            forbidTipsView.setVisibility(View.VISIBLE);

            Animation inAnim = AnimationUtils.loadAnimation(NimAudioPickerActivity.this, R.anim.warning_display_audio_in);
            Animation outAnim = AnimationUtils.loadAnimation(NimAudioPickerActivity.this, R.anim.warning_display_audio_out);
            forbidTipsView.startAnimation(inAnim);
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The preference holds seconds, so "3" gives a 3000 ms delay, counted from the
                    // end of the in-animation.
                    int visibleSeconds = NumberUtils.toInt(showSeconds) * 1000;
                    forbidTipsView.postDelayed(() -> {
                        forbidTipsView.setVisibility(View.GONE);
                        forbidTipsView.startAnimation(outAnim);
                    }, visibleSeconds);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            forbidTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * ***************************************** 监听 *************************************************
     */
    private void registerObservers(boolean register) {
        // One flag adds or removes both SDK observers and the EventBus subscription, which keeps
        // them paired.
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);
        if (register) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ********************************** 录音和通话状态监听 **********************************
     */
    @Override
    public void onUserLeave(String account, int event) {
        super.onUserLeave(account, event);
        hangUp();
    }

    @Override
    public void onDisconnectServer(int event) {
        super.onDisconnectServer(event);
        hangUp();
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
        super.onAudioRecordingCompletion(filePath);

        // The finished recording is stored under the call id; an empty path is skipped.
        if (callPack != null && StringUtils.isNotEmpty(filePath)) {
            AudioRecordManager.getInstance().saveRecording(callPack.callId, filePath);
        }
    }

    public void terminateCall() {
        // Set first so that any tick already queued on handler is ignored.
        hungUp = true;

        // shutdownNow stops further ticks. The field is nulled so onDestroy does not shut the
        // scheduler down again.
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }

        //修改通话记录
        if (callRecord != null) {
            String recordTime = DateUtils.DATE_TIME_FORMAT.get().format(new Date());
            callRecord.endTime = recordTime;
            callRecord.status = "PickHang";
            callRecord.statusTime = recordTime;
            callRecordManager.update(callRecord);
        }
        if (callRecordManager != null && billingType == 0) {
            callRecordManager.deleteByCallId(callPack.callId);
        }
        // Reports the hang-up for this call id before the page closes.
        CallStateReporter.report(this, "HANG", callPack.callId);

        finishActivity();
    }

    public void finishActivity() {
        // Several hang-up paths can reach this method. The flag makes the session reset, end
        // dialog, broadcast and finish run only once.
        if (finished) {
            return;
        }
        finished = true;

        // Clears the shared current call and peer; onDestroy clears them again.
        CallSession.currentCallId = "";
        CallSession.peerId = "";

        // The end dialog opens only when something was earned, so a call that ends before the
        // first counted minute shows no dialog.
        if (earnedAmount > 0) {
            CallEndInfo callInfo = new CallEndInfo();
            callInfo.endStyle = 1;
            callInfo.callId = callPack.callId;
            callInfo.pickerId = callPack.pickerId;
            callInfo.dialerId = callPack.dialerId;
            callInfo.dialerNickName = callPack.dialerNickName;
            callInfo.dialerIconImage = callPack.dialerIconImage;
            callInfo.callFee = earnedAmount;
            callInfo.sampleCount = warningCount;
            callInfo.hasDiscount = "Yes".equals(callPack.discountState);
            callInfo.freeTalkCount = chargedCount;
            CallEndDialogActivity.start(this, 3, callInfo, selfIllegal, rmdContent);
        }
        // The end broadcast is sent whether or not the dialog opened.
        sendBroadcast(new Intent(BroadcastActions.actionCallEnd));
        finish();
    }

    /**
     * Sends an Idle status for the picker id. It is called from onDestroy and is skipped when
     * callPack is missing.
     */
    private void sendIdleState() {
        if (callPack != null) {
            new CallStatusPack(callPack.pickerId, "Idle").send(this);
        }
    }

    /**
     * ****************************** 流程控制 ********************************
     */
    public void onIdle() {
    }

    public void setCallingFragment(CallingFragment callingFragment) {
        this.callingFragment = callingFragment;
    }

    /**
     * Builds the calling screen from the dialer's details, and only when no fragment exists yet.
     * commitAllowingStateLoss lets the transaction go through even after state has been saved.
     */
    public void ensureCallingFragment() {
        if (this.callingFragment == null) {
            CallingParameter parameter = new CallingParameter();
            parameter.peerId = callPack.dialerId;
            parameter.peerIconImage = callPack.dialerIconImage;
            parameter.peerNickName = callPack.dialerNickName;
            parameter.callTag = callPack.callTag;
            parameter.callId = callPack.callId;
            parameter.callLabel = callPack.callLevelName;
            parameter.chatType = callPack.chatType;
            this.callingFragment = CallingFragment.newInstance(parameter);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.flAudioPickerContainer, callingFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the NearTheBean query on every resume, and NoticeDigestListener handles the result.
        new NearTheBean(UserManager.getUserId()).query(this, new NoticeDigestListener(this));
    }

    @Override
    protected void onPause() {
        boolean finishing = hungUp;
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pending ticks and delayed posts are dropped first, so none of them runs against a
        // destroyed page.
        handler.removeCallbacksAndMessages(null);
        // The scheduler is still running at this point if the page closed without going through
        // terminateCall.
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        registerObservers(false);

        CallSession.currentCallId = "";
        CallSession.peerId = "";

        sendIdleState();

        CallEventManager.getInstance().unregister(this);

        // RTC and audio are torn down only by the page that is still the stored instance.
        if (instance == this) {
            instance = null;
            AVChatManager.getInstance().disableRtc();
            releaseAudio();
        }
        super.onDestroy();
        System.gc();
    }

    /**
     * Because back presses do nothing, the call can end only through the hang-up paths.
     */
    @Override
    public void onBackPressed() {
        // 按返回键屏蔽
    }

    private void releaseAudio() {
        AudioRecordManager.getInstance().release();
    }

    /**
     * Guard for finishActivity, set on its first run.
     */
    private boolean finished = false;

    public void hangUp() {
        // Recording is stopped here only while earnedAmount is below 60; this checks earnings, not
        // seconds.
        if (earnedAmount < 60) {
            AVChatManager.getInstance().stopAudioRecording();
        }

        // terminateCall marks hungUp, writes the record and closes the page, and only after that
        // are audio and RTC released.
        terminateCall();
        releaseAudio();

        AVChatManager.getInstance().disableRtc();

        // The tracking event reports billing type, earnings and chargedCount for this call.
        EventTracker.trackInitiativeHangUp(callPack.callId, "聊场", "语音", "", "接听方", billingType, earnedAmount, chargedCount);
    }

    @Override
    public void isLocalIncoming(boolean isLocalIncoming) {
        // When a local incoming call is flagged, the current call is hung up.
        if (isLocalIncoming) {
            hangUp();
        }
    }

    /**
     * POSTING runs this on the poster's thread, and priority 50 delivers it before lower-priority
     * NoticeEvent subscribers. Events without a notice are skipped.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 50)
    public void onMessageEvent(NoticeEvent event) {
        Notice notice = event.notice;
        if(notice == null){
            return;
        }
        event.handle(NimAudioPickerActivity.this, notice.noticeType, notice.getNoticeBodyXml());
    }

    @Override
    public void onShowTips() {
        super.onShowTips();
        refreshForbidTips();
    }

    @Override
    public void onToggleSpeaker(boolean isSpeakerEnable) {
        super.onToggleSpeaker(isSpeakerEnable);

        //设置扬声器
        AVChatManager.getInstance().setSpeaker(isSpeakerEnable);
    }

    @Override
    public void onToggleMicro(boolean isMicroEnable) {
        super.onToggleMicro(isMicroEnable);

        // 设置麦克风
        AVChatManager.getInstance().muteLocalAudio(isMicroEnable);
    }

    @Override
    public void onCallHangUp() {
        hangUp();
    }

    @Override
    public int onSumAccountBalanceTotal() {
        return accountBalance;
    }

    /**
     * Queue of peer warnings waiting for a dialog. Each dismissed warning dialog removes index 0.
     */
    private List<IllegalWarmTip> warnings = new ArrayList<>();
    boolean warningHandled = false;
    /**
     * Shared by the remind dialogs and the warning dialogs. While it is true, new items are only
     * queued.
     */
    boolean dialogShowing = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioIllegalEvent cmdMessage) {
        // While the peer is muted, every command is dropped; the call timer resets
        // audioSilenced when the mute period ends.
        if (!StringUtils.isNotEmpty(cmdMessage.getContent()) || audioSilenced) {
            return;
        }
        // Commands that lack a result or a hand type, or that carry another call id, are ignored.
        AudioIllegalToPack packObject = AudioIllegalToPack.parse(cmdMessage.getContent());
        if (packObject == null || packObject.getResult() == null || packObject.getHandType() == null) {
            return;
        }
        if (!callPack.callId.equals(packObject.getCallID())) {
            return;
        }

        //看自己是否被检测超标
        if (UserManager.getUserId().equals(packObject.getIllegalID())) {
            // A command naming this user sets selfIllegal and returns here. With result 0 and hand
            // type 2, the text is kept in rmdContent for the end dialog instead of being shown.
            selfIllegal = true;//自己超标
            if ("0".equals(packObject.getResult())) {
                if ("2".equals(packObject.getHandType())) {
                    rmdContent = packObject.getRmdContent();
                } else {
                    if (StringUtils.isNotEmpty(packObject.getRmdContent())) {
                        showRemindDialog(packObject.getRmdContent());
                    }
                }
            } else if ("1".equals(packObject.getResult())) {
                if (StringUtils.isNotEmpty(packObject.getRmdContent())) {
                    showRemindDialog(packObject.getRmdContent());
                }
            }
            return;
        }

        //对方超标
        if ("0".equals(packObject.getResult())) {
            // For the peer, result 0 works by hand type: 2 stores the peer text and shows it after
            // 2 seconds, 3 mutes the dialer, and 5 queues a warning.
            if ("2".equals(packObject.getHandType())) {
                selfIllegal = false;
                rmdContent = packObject.getBeRmdContent();
                // The lambda reads rmdContent when it runs, so a newer text saved within the 2
                // seconds is the one shown.
                handler.postDelayed(() -> showRemindDialog(rmdContent), 2000);
            } else if ("3".equals(packObject.getHandType())) {
                if (StringUtils.isNotEmpty(packObject.getOnsetTime())) {
                    // The mute length is counted on the call timer. For example, seconds at 40
                    // with an onset time of 15 sets silentEndTime to 55.
                    silentEndTime = seconds + NumberUtils.toInt(packObject.getOnsetTime());
                    audioSilenced = true;
                    EventBus.getDefault().post(new ChatEvent("openAudioSilent", ""));
                    AVChatManager.getInstance().muteRemoteAudio(callPack.dialerId, true);
                }
            } else if ("5".equals(packObject.getHandType())) {
                if (StringUtils.isNotEmpty(packObject.getBeRmdContent())) {
                    addWarning(packObject.getResult(), packObject.getHandType(), packObject.getBeRmdContent(), packObject.getOnsetTime());
                }
            }
        } else if ("1".equals(packObject.getResult())) {
            // Result 1 warnings are queued only while warningHandled is false.
            if ("2".equals(packObject.getHandType())
                    || "3".equals(packObject.getHandType())) {
                if (!warningHandled) {
                    addWarning(packObject.getResult(), packObject.getHandType(), packObject.getBeRmdContent(), packObject.getOnsetTime());
                }
            } else if ("5".equals(packObject.getHandType())) {
                if (!warningHandled && StringUtils.isNotEmpty(packObject.getBeRmdContent())) {
                    addWarning(packObject.getResult(), packObject.getHandType(), packObject.getBeRmdContent(), packObject.getOnsetTime());
                }
            }
        }
    }

    //通话超标警告对话框
    private void showCallWarningDialog(String btnName, IllegalWarmTip packObject) {
        // btnName only labels the middle button; all three buttons dismiss the warning and move on
        // to the next item.
        new ThreeButtonDialog.Builder(NimAudioPickerActivity.this)
                .setTitle("提示")
                .setMessage(packObject.getBeRmdContent())
                .setFirstButton("继续聊天", v -> {
                    dismissWarning();
                })
                .setSecondButton(btnName, v -> {
                    dismissWarning();
                })
                .setThirdButton("不再提醒", v -> {
                    dismissWarning();
                }).build()
                .show();
    }

    /**
     * silentEndTime is compared with the handler's seconds, not with wall time.
     */
    boolean audioSilenced = false;
    int silentEndTime = 0;

    //主动弹窗警告
    private void showContinueDialog(IllegalWarmTip packObject) {
        // Both buttons only dismiss the warning and advance the queue.
        new ThreeButtonDialog.Builder(NimAudioPickerActivity.this)
                .setTitle("提示")
                .setMessage(packObject.getBeRmdContent())
                .setFirstButton("继续聊天", v -> {

                    dismissWarning();
                })
                .setSecondButton("不再提醒", v -> {
                    dismissWarning();
                }).build()
                .show();
    }

    //弹窗警告
    private void showWarningDialog(IllegalWarmTip packObject) {
        // The dialog cannot be cancelled, so its button is the only way to advance the queue.
        new CustomDialogBuilder(NimAudioPickerActivity.this)
                .create()
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(packObject.getBeRmdContent())
                .setPositiveButton("我知道了", view -> {
                    dismissWarning();
                }).show();
    }

    /**
     * Passed to the end dialog together with rmdContent, which holds the text saved for it.
     */
    private boolean selfIllegal = false;

    private String rmdContent = "";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRmdContentEvent(ChatEvent cmdMessage) {
        if (!StringUtils.isNotEmpty(cmdMessage.getContent())) {
            return;
        }
        GreenWarningToPack packObject = GreenWarningToPack.parse(cmdMessage.getContent());
        // Both result and hand type are required. Result 0 with hand type 2 marks this user and
        // saves the text for the end dialog; every other case shows a non-empty text at once.
        if (!StringUtils.isNotEmpty(packObject.getResult()) || !StringUtils.isNotEmpty(packObject.getHandType())) {
            return;
        }
        if ("0".equals(packObject.getResult())) {
            if ("2".equals(packObject.getHandType())) {
                selfIllegal = true;
                rmdContent = packObject.getRmdContent();
            } else {
                if (StringUtils.isNotEmpty(packObject.getRmdContent())) {
                    showRemindDialog(packObject.getRmdContent());
                }
            }
        } else {
            if (StringUtils.isNotEmpty(packObject.getRmdContent())) {
                showRemindDialog(packObject.getRmdContent());
            }
        }
    }

    //超标提示对话框
    List<String> contentList = new ArrayList<>();

    private void showRemindDialog(String content) {
        // Adds the content once, and only if it is absent. The loop re-checks contains, so after
        // the first add the later passes find it already there.
        if (contentList.size() == 0) {
            contentList.add(content);
        } else {
            for (int i = 0; i < contentList.size(); i++) {
                if (!contentList.contains(content)) {
                    contentList.add(content);
                }
            }
        }

        // While any dialog is shown, the content only waits in contentList.
        if (dialogShowing) {
            return;
        }
        CustomDialogBuilder builder = new CustomDialogBuilder(NimAudioPickerActivity.this);
        builder.create()
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(content)
                .setPositiveButton("立即改正", view -> {
                    // This button advances contentList, then the warnings queue once it is empty.
                    dialogShowing = false;
                    contentList.remove(content);
                    showNextWarning();
                }).show();
        dialogShowing = true;
    }

    // 显示最新一个警告，并保持列表中警告的唯一性
    private void addWarning(String result, String handType, String beRmdContent, String onsetTime) {
        // Duplicates are matched on result, hand type and text, ignoring onset time, so the queue
        // holds each warning once.
        IllegalWarmTip illegalWarmTip = new IllegalWarmTip();
        illegalWarmTip.setResult(result);
        illegalWarmTip.setHandType(handType);
        illegalWarmTip.setBeRmdContent(beRmdContent);
        illegalWarmTip.setOnsetTime(onsetTime);

        if (warnings.size() == 0) {
            warnings.add(illegalWarmTip);
        } else {
            boolean exist = false;
            for (int i = 0; i < warnings.size(); i++) {
                if (warnings.get(i).getResult().equals(result) && warnings.get(i).getHandType().equals(handType)
                        && warnings.get(i).getBeRmdContent().equals(beRmdContent)) {
                    exist = true;
                }
            }
            if (!exist) {
                warnings.add(illegalWarmTip);
            }
        }

        if (dialogShowing) {
            return;
        }
        // Result 0 gets a single-button dialog. Result 1 gets a three-button dialog whose middle
        // label depends on hand type 1, 2 or 3, or a two-button dialog for any other hand type.
        if ("0".equals(result)) {
            showWarningDialog(illegalWarmTip);
        } else if ("1".equals(result)) {
            if ("1".equals(handType)) {
                showCallWarningDialog("模糊对方", illegalWarmTip);
            } else if ("2".equals(handType)) {
                showCallWarningDialog("挂断通话", illegalWarmTip);
            } else if ("3".equals(handType)) {
                showCallWarningDialog("禁言对方", illegalWarmTip);
            } else {
                showContinueDialog(illegalWarmTip);
            }
        }
        dialogShowing = true;
    }

    // 关闭当前警告，继续显示下一个
    final void dismissWarning() {
        // Drops the head of warnings, then shows the next waiting item.
        dialogShowing = false;
        if (warnings.size() > 0) {
            warnings.remove(0);
        }
        showNextWarning();
    }

    // 读取下一个
    private void showNextWarning() {
        // Remind texts take priority over queued warnings. Passing warnings.get(0) back through
        // addWarning finds it already present, so it is shown without being queued twice.
        if (contentList.size() > 0) {
            showRemindDialog(contentList.get(0));
        } else if (warnings.size() > 0) {
            addWarning(warnings.get(0).getResult(), warnings.get(0).getHandType(), warnings.get(0).getBeRmdContent(), warnings.get(0).getOnsetTime());
        }
    }

}
