/*
 * Runs the caller's side of a paid voice call. One of three static launchers opens it, and storage
 * permission gates view setup. Setup then shows either a ringing dialer screen with a dial timeout
 * or, when the intent carries a server call pack, an incoming-style screen. Call progress is
 * reported to the server through sendCallPack and postPickCallPack, and replies come back into
 * onCallPackResult, which lets dialing continue, refuses it or ends it. AVChatManager callbacks
 * swap in the calling fragment, start a one-second tick executor and end the call through endCall,
 * hangUp and finishCall. EventBus subscribers feed notices, gifts, recharges and moderation
 * results into shared flags and two warning queues, and onDestroy undoes every registration and
 * clears the global CallSession fields.
 */
package com.zalravan.provide.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kcmsg.core.KcMsgCoreService;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zalravan.common.AVChatBaseActivity;
import com.zalravan.common.AudioRecordManager;
import com.zalravan.common.CallBalanceListener;
import com.zalravan.common.CallControlListener;
import com.zalravan.common.CallEndDialogActivity;
import com.zalravan.common.CallEndInfo;
import com.zalravan.common.CallEventManager;
import com.zalravan.common.CallingFragment;
import com.zalravan.common.CallingParameter;
import com.zalravan.provide.CallResetHelper;
import com.zalravan.provide.CallStatusNotifier;
import com.zalravan.provide.ProvideIncomingFragment;
import com.zalravan.common.HangUpObserver;
import com.ixdarix.knowchat.activity.mine.wallet.RechargeDialog;
import com.ixdarix.knowchat.activity.mine.wallet.RechargeParam;
import com.ixdarix.knowchat.activity.notice.NoticeSender;
import com.ixdarix.knowchat.bean.CurPayPackageBean;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.db.dao.CallRecordDao;
import com.ixdarix.knowchat.entity.CallExtra;
import com.ixdarix.knowchat.entity.CallRecord;
import com.ixdarix.knowchat.entity.CallStatusPack;
import com.ixdarix.knowchat.entity.ProvideCallInfo;
import com.ixdarix.knowchat.entity.ProvideChatCallPack;
import com.ixdarix.knowchat.entity.Scrollbar;
import com.ixdarix.knowchat.entity.notice.AudioIllegalToPack;
import com.ixdarix.knowchat.entity.notice.GreenWarming.GreenWarningToPack;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.event.AudioIllegalEvent;
import com.ixdarix.knowchat.event.ChargeQueryEvent;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.event.MessageEvent;
import com.ixdarix.knowchat.event.NoticeEvent;
import com.ixdarix.knowchat.event.PayPackageEvent;
import com.ixdarix.knowchat.helper.CallStateReporter;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;
import com.ixdarix.knowchat.network.onpack.ChargeStatusQueryOnPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.BitmapUtils;
import com.ixdarix.knowchat.utils.DateUtils;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
import com.ixdarix.knowchat.view.dialog.OpenPermissionDialog;
import com.ixdarix.knowchat.view.dialog.ThreeButtonDialog;
import com.ixdarix.plp.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NimAudioDialerActivity extends AVChatBaseActivity implements CallControlListener, CallBalanceListener {

    /**
     * Context for the dialogs built in this class and for NoticeEvent.handle; it is the activity
     * itself.
     */
    Context activityContext = this;

    private final int requestCode = 0x1001;

    public final int windowFlagKeepOn = 65537;

    /**
     * 发起参数
     */
    public ProvideCallInfo callInfo;
    /**
     * Read from the "SourceType" extra, which only startWithCallback sets. "NewFreeCall" selects
     * the free-dial tracking name, and the value is copied into the DialWaiting pack.
     */
    public String sourceType;

    /**
     * 拨打界面标识
     */
    public AudioDialerFragment dialerFragment;

    /**
     * 通话中界面标识
     */
    CallingFragment callingFragment;

    /**
     * 进入接口
     */
    public String callAccess = "";

    /**
     * 拨打标识
     */
    public String callId = "";

    /**
     * 未接通
     */
    public boolean isMissedCall = false;

    /**
     * 是否通话中
     */
    public boolean isCalling = false;
    /**
     * 是否通话成功
     */
    boolean isEstablished;
    /**
     * 是否被接听
     */
    public boolean isAnswered = false;
    /**
     * 是否用户加入
     */
    public boolean isUserJoined = false;
    /**
     * 是否拨号结束
     */
    public boolean isDialEnded = false;

    /**
     * 是否本次挂断
     */
    public boolean isHangUp = false;

    /**
     * Sent as a decimal string in every pack from sendCallPack and in dialing-stop tracking. It
     * starts at 0, and endCallWithReason replaces it with CallResetHelper.dialSourceType when the
     * call came from a call pack.
     */
    int dialSourceType = 0;

    /**
     * 通话单次收费
     */
    public int callPrice = 0;
    /**
     * 通话累计收费
     */
    public int chargeTotal = 0;
    /**
     * 免费时长可用
     */
    public int freeMinutes = 0;
    /**
     * 免费通话次数
     */
    public int freeCalls = 0;

    /**
     * Created only in onUserJoined, and only while null, so repeated join callbacks never start a
     * second timer. hangUp and onDestroy shut it down and set it back to null.
     */
    private ScheduledExecutorService tickExecutor = null;
    /**
     * 已通话时长
     */
    public int callDuration = 0;
    int ringCount = 0;
    /**
     * 已使用免费时长
     */
    int freeTimeUsed = 0;
    /**
     * 是否因余额不足挂断
     */
    boolean isBalanceInsufficient = false;
    /**
     * 响铃超时
     */
    int ringTimeout = 3 * 1000;
    /**
     * 本次通话录音文件
     */
    private String recordingPath = "";
    /**
     * 知币余额
     */
    int knowCoinBalance = 0;
    String callTypeLabel = "";
    private boolean isBalanceShown = false;

    /**
     * 服务端返回的呼叫数据包
     */
    public ProvideChatCallPack callPack = null;

    /**
     * 流水中的通话类型
     */
    String callTypeName = "";

    /**
     * 挂断原因
     */
    private String hangUpReason = "";

    /**
     * Copied as a string into the callDuration field of the DialWaiting, CallTalking and DialHang
     * packs.
     */
    long startTime = 0;
    /**
     * 正在连接提示
     */
    String dialingTip = "正在连接";
    /**
     * 计时器
     */
    private TimerTask timerTask;

    /**
     * Bound to the main looper, so tasks posted from the EventBus posting thread or from network
     * callbacks run on the UI thread. onDestroy drops every pending task and message.
     */
    public Handler uiHandler = new DialerHandler(this, Looper.getMainLooper());
    /**
     * 背景图
     */
    private Bitmap backgroundBitmap = null;

    /**
     * 是否存在呼叫数据包
     */
    private boolean hasCallPack = false;

    /**
     * What code of the message onMessageEvent hands to uiHandler for a successful gift to this
     * picker.
     */
    private final int msgPickPack = 0x1004;

    /**
     * Registered and unregistered with AudioRecordManager together with the AVChat observers in
     * observeCallEvents.
     */
    AudioRecordManager.MediaListener callStateListener = new DialerCallStateListener(this);

    /**
     * Looked up in initViews before loadBackground runs, because loadBackground sets the
     * background on it.
     */
    private FrameLayout rootContainer;
    /**
     * Shows the timed guidance text from showTips, and stays null until initViews has run.
     */
    TextView tipsView;
    //----------------------------  通讯状态监听 Start ----------------------------------------------
    Observer<AVChatControlEvent> controlObserver = new ControlEventObserver(this);

    /**
     * Hang-up notifications from AVChatManager; observeCallEvents adds and removes it with the
     * same flag as controlObserver.
     */
    Observer<AVChatCommonEvent> hangUpObserver = new HangUpObserver(this);

    //----------------------------  通讯状态监听 End ------------------------------------------------
    private boolean isHangUpHandled = false;
    /**
     * 通话记录数据
     */
    CallRecord callRecord;

    /**
     * Null until initViews runs, which only happens after storage permission; hangUp checks for
     * null before deleting.
     */
    CallRecordDao callRecordDao;

    /**
     * Chooses hangUpId in the DialHang pack: when true the picker id is sent, otherwise the dialer
     * id.
     */
    boolean isCallerSide;
    /**
     * Used only for ringer-mode checks before playing sounds.
     */
    private AudioManager audioManager;
    /**
     * Shared by startRingtone and playUnableAnswer, which both create a player only when this is
     * null, so at most one player exists at a time.
     */
    private MediaPlayer ringtonePlayer;
    /**
     * 振铃超时
     */
    Runnable dialTimeoutTask = new DialTimeoutTask(this);

    /**
     * Filled only on the call-pack path in onCreate, from the "AVChatData" extra.
     */
    AVChatData avChatData;

    /**
     * Kept so showInsufficientBalance(false, …) can dismiss the last recharge dialog, which
     * onDestroy does.
     */
    private RechargeDialog balanceDialog;
    /**
     * 获取权限帮助类
     */
    private RxPermissions permissionHelper;

    /**
     * Copied from the server call pack in applyCallPack.
     */
    List<Scrollbar> scrollbarList;

    /*
     * 不良信息处理
     * */
    private String illegalTargetId = "";
    /**
     * Queue of dialog-type moderation warnings about the other party. The head is the one on
     * screen, and removeFirstWarn pops it and shows the next.
     */
    private List<IllegalWarmTip> warmTips = new ArrayList<>();
    /**
     * Set when the user picks "stop reminding"; blocks result "1" warnings in
     * onEvent(AudioIllegalEvent).
     */
    boolean isWarnDisabled = false;
    /**
     * True while any moderation dialog is up. handleIllegalNotice and addWarning share it, so only
     * one dialog from either queue shows at a time.
     */
    boolean isWarnShowing = false;
    /**
     * Passed to CallEndDialogActivity. It is set when the current user is the flagged member and
     * cleared on a result "0", hand type "2" hang-up of the other party.
     */
    private boolean isIllegalHit = false;
    /**
     * Once true, every later AudioIllegalEvent is ignored and the picker's remote audio stays
     * muted.
     */
    boolean isAudioSilent = false;
    /**
     * Call second from which silencing applies: callDuration at receipt plus the notice's onset
     * time.
     */
    int silentStartTime = 0;
    /**
     * Remark text passed to CallEndDialogActivity along with isIllegalHit.
     */
    private String rmdContent = "";
    /**
     * When true, finishCall skips the DialHang pack to the picker.
     */
    boolean isForbidden = false;
    /**
     * Distinct remark texts passed to addWarning; a text already present is not added again.
     */
    List<String> pendingWarnings = new ArrayList<>();
    /**
     * Built in onCreate from the picker's id, nickname and icon URL.
     */
    private NoticeSender noticeSender;

    /**
     * Priority 51 and event.handled mark the message as consumed here. Only a successful type 2
     * message sent to this picker is passed to the main-thread handler, which deducts a gift.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 51)
    public void onMessageEvent(MessageEvent event) {
        event.handled = true;
        if (event.type == 2) {
            // callInfo is non-null here, because onCreate finishes before initViews, and so before
            // EventBus registration, when callInfo is missing.
            if (callInfo.pickerId.equals(event.data.picker)) {
                if ("success".equals(event.data.status)) {
                    uiHandler.sendMessage(Message.obtain(uiHandler, msgPickPack, event.data));
                }
            }
        }
    }

    /**
     * Integer minutes left is balance divided by the per-minute price. For example, a balance of
     * 250 at price 100 gives 2, so only the calling fragment's tip shows; 150 gives 1, so the
     * in-call recharge dialog also opens. A balance of 0 does nothing.
     */
    final void checkBalance() {
        // 剩余知币可通话的分钟数
        int minutes = knowCoinBalance / callPrice;
        if (minutes <= 3 && knowCoinBalance > 0) {
            if (callingFragment != null) {
                callingFragment.showBalanceTip();
            }
            if (minutes == 1) {
                showInsufficientBalance(true, false);
            }
        }
    }

    /**
     * Counts a free unit only while both the free minutes and the free-call allowance are
     * positive. The total goes to CallEndInfo.freeTalkCount.
     */
    final void countFreeTime() {
        if (freeMinutes <= 0 || freeCalls <= 0) return;
        freeTimeUsed++;
    }

    /**
     * 加载背景图
     */
    private void loadBackground() {
        // Falls back to a solid color when the bitmap cannot be read. onDestroy recycles the
        // bitmap.
        backgroundBitmap = BitmapUtils.readBitmap(this, R.drawable.cmt_bg);
        if (backgroundBitmap != null) {
            android.graphics.drawable.Drawable bitmapDrawable = new BitmapDrawable(getResources(), backgroundBitmap);
            rootContainer.setBackground(bitmapDrawable);
        } else {
            rootContainer.setBackgroundColor(getResources().getColor(R.color.kc_providecall_bg));
        }
    }

    /**
     * 语音拨号
     *
     * @param context
     * @param callInfo
     * @param callAccess
     */
    public static void start(Context context, ProvideCallInfo callInfo, String callAccess) {
        // The extra keys must match those read in onCreate. Nothing starts while
        // CallSession.currentCallId is non-empty, which holds from initViews until onDestroy.
        Intent intent = new Intent();
        intent.putExtra("callInfo", callInfo);
        intent.putExtra("CallAccess", callAccess);
        intent.setClass(context, NimAudioDialerActivity.class);
        if (StringUtils.isEmpty(CallSession.currentCallId)) {
            context.startActivity(intent);
        }
    }

    /**
     * 语音回呼
     *
     * @param context
     * @param callInfo
     * @param sourceType
     * @param callback
     */
    public static void startWithCallback(Context context, ProvideCallInfo callInfo, String sourceType,
                                         CallStatusNotifier.Callback callback) {
        // The callback is stored before the busy check, so it is kept even when no activity is
        // started. notifyCallStatus later reads it.
        CallStatusNotifier.getInstance().setCallback(callback);
        Intent intent = new Intent();
        intent.putExtra("callInfo", callInfo);
        intent.putExtra("SourceType", sourceType);
        intent.setClass(context, NimAudioDialerActivity.class);
        if (StringUtils.isEmpty(CallSession.currentCallId)) {
            context.startActivity(intent);
        }
    }

    /**
     * 静默拨号
     *
     * @param context
     * @param chatData
     * @param callInfo
     * @param callPack
     */
    public static void startSilent(Context context, AVChatData chatData,
                                   ProvideCallInfo callInfo, ProvideChatCallPack callPack) {
        // Unlike the other launchers, this one skips the busy check. It adds
        // FLAG_ACTIVITY_NEW_TASK so a non-activity context can start it, and the pack extra makes
        // onCreate take the call-pack path.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AVChatData", chatData);
        intent.putExtra("callInfo", callInfo);
        intent.putExtra("ProvideChatCallPack", callPack);
        intent.setClass(context, NimAudioDialerActivity.class);
        context.startActivity(intent);
    }

    /**
     * event.handle runs for every notice. Only the three pick commands are then matched, and each
     * is ignored unless the call id parsed from the notice body equals CallSession.currentCallId.
     * The timeout and termination work is posted to uiHandler, while PickerTalking is handled on
     * the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 50)
    public void onMessageEvent(NoticeEvent event) {
        Notice notice = event.notice;
        if (notice == null) {
            return;
        }
        String cmdCode = notice.noticeType;
        String cmdBody = notice.getNoticeBodyXml();
        event.handle(activityContext, cmdCode, cmdBody);
        if ("#CMD#$PickTermination$".equals(cmdCode)) {
            ProvideChatCallPack noticePack = ProvideChatCallPack.parseNotice(cmdBody);
            if (!StringUtils.isEqual(noticePack.callId, CallSession.currentCallId)) {
                return;
            }
            onPickTermination();
        } else if ("#CMD#$PickTimeout$".equals(cmdCode)) {
            ProvideChatCallPack noticePack = ProvideChatCallPack.parseNotice(cmdBody);
            if (!StringUtils.isEqual(noticePack.callId, CallSession.currentCallId)) {
                return;
            }
            onPickTimeout();
        } else if ("#CMD#$PickerTalking$".equals(cmdCode)) {
            ProvideChatCallPack noticePack = ProvideChatCallPack.parseNotice(cmdBody);
            if (!StringUtils.isEqual(noticePack.callId, CallSession.currentCallId)) {
                return;
            }
            onPickerTalking();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the intent must be read and callInfo checked before any registration, so
        // a missing callInfo finishes with nothing registered.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nim_providecall_audio_dialer_activity);
        StatusBarUtils.setTranslucent(this);

        permissionHelper = new RxPermissions(
                this);

        callInfo = getIntent().getParcelableExtra("callInfo");
        callAccess = getIntent().getStringExtra("CallAccess");
        if (callInfo == null) {
            finish();
            return;
        }
        noticeSender = new NoticeSender(callInfo.pickerId, callInfo.pickerNickName, callInfo.pickerIconUrl);
        sourceType = getIntent().getStringExtra("SourceType");

        // A pack in the intent selects the call-pack path in initViews and also makes AVChatData
        // be read.
        callPack = getIntent().getParcelableExtra("ProvideChatCallPack");
        if (callPack != null) {
            avChatData = (AVChatData) getIntent().getSerializableExtra("AVChatData");
            hasCallPack = true;
        }

        getWindow().addFlags(524416);
        // Views, observers and RTC are set up only once both storage permissions are held;
        // otherwise a dialog asks for them first.
        if (permissionHelper.isGranted("android.permission.READ_EXTERNAL_STORAGE")
                && permissionHelper.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            initViews();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Registers all observers and enables RTC before either screen is added. The call-pack path
     * reuses the server's call id, while the normal path builds its own id from a random UUID with
     * dashes removed and upper-cased, which gives 32 hex characters.
     */
    final void initViews() {
        callRecordDao = CallRecordDao.getInstance(this);
        rootContainer = (FrameLayout) findViewById(R.id.fmRootContainer);
        loadBackground();

        tipsView = findViewById(R.id.tvForbidTips);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        observeCallEvents(true);

        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_CALL_PROXIMITY, false);
        if (hasCallPack) {
            callId = callPack.callId;
            applyCallPack(callPack);
            ProvideIncomingFragment silentFragment = ProvideIncomingFragment.newInstance(CallResetHelper.ShowType.INCOMING);
            getSupportFragmentManager().beginTransaction().add(R.id.flAudioDialerContainer, silentFragment)
                    .commitAllowingStateLoss();
            callTypeName = "静默拨打";
        } else {
            callId = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
            dialerFragment = new AudioDialerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.flAudioDialerContainer, dialerFragment)
                    .commitAllowingStateLoss();
            // Ringing starts together with the dial timeout task. acceptCall removes that task
            // again once the call is answered.
            startRingtone();
            uiHandler.post(dialTimeoutTask);
            releaseAudio();
            callTypeName = "NewFreeCall".equals(sourceType) ? "免费拨打" : "普通拨打";
        }

        //--------------------埋点开始拨打--------
        EventTracker.trackShowDialing(callId, callTypeName, "语音", callAccess);
        // This id is what the launchers check for a call in progress and what incoming notices are
        // compared against; onDestroy clears it.
        CallSession.currentCallId = callId; //记录聊天ID
        CallSession.callStage = "0";

        AudioRecordManager.getInstance().prepare();
        KcMsgCoreService.launch(this, "TICK");
        CallEventManager.getInstance().register(this);

        // The reset runs only for calls dialed from this device, not for the call-pack path.
        if (!hasCallPack) {
            CallResetHelper.reset(getApplicationContext());
        }
    }


    /**
     * The open and cancel listeners receive this activity so they can continue the flow.
     */
    private void showPermissionDialog() {
        OpenPermissionDialog openPermissionDialog1 = new OpenPermissionDialog(activityContext)
                .build()
                .setTitle(R.string.kc_permission_title_external_storage)
                .setContent(R.string.kc_permission_msg_external_storage_call)
                .setOpenListener(new PermissionOpenListener(this))
                .setCancelListener(new PermissionCancelListener(this));
        if (openPermissionDialog1 != null) {
            openPermissionDialog1.show();
        }
    }

    @SuppressLint("CheckResult")
    final void requestPermissions() {
        permissionHelper
                .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new StoragePermissionConsumer(this));
    }

    public void releaseAudio() {
        AudioRecordManager.getInstance().release();
    }

    /**
     * 观察通话状态
     *
     * @param register
     */
    private void observeCallEvents(boolean register) {
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);
        AudioRecordManager.getInstance().observe(callStateListener, register);

        if (register) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 同意呼叫
     */
    void acceptCall(AVChatData data) {
        isAnswered = true;
        if (isDialEnded) {
            releaseAudio();
            return;
        }

        // 被动接收时需要判断是否为本次通话
        if (data != null) {
            CallExtra callExtra =
                    CallExtra.parse(data.getExtra());
            if (callExtra != null
                    && StringUtils.isNotEmpty(callExtra.callId)) {
                if (!callId.equals(callExtra.callId)) {
                    releaseAudio();
                    return;
                }
            }
        }

        /*
         * 这里开始自动接通RTC
         */
        uiHandler.removeCallbacks(dialTimeoutTask);
        stopRingtone();
        AVChatManager.getInstance().setParameters(AudioRecordManager.getInstance().getChatParameters());
        AVChatManager.getInstance().accept2(data.getChatId(),
                new AcceptCallback(this, data));
    }

    /**
     * Blocks the calling thread for two seconds, then accepts with the same parameters as
     * acceptCall. It skips the timeout, ringtone and call-id checks.
     */
    void acceptCallDelayed(AVChatData data) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AVChatManager.getInstance().setParameters(AudioRecordManager.getInstance().getChatParameters());
        AVChatManager.getInstance().accept2(data.getChatId(),
                new DelayedAcceptCallback(this));
    }

    @Override
    public void onCallEstablished() {
        super.onCallEstablished();
        // Only recorded here; the calling screen and timer start on onUserJoined.
        isEstablished = true;
    }

    @Override
    public void onUserJoined(String account) {
        super.onUserJoined(account);
        isUserJoined = true;
        // 这里发送通话中包
        notifyCallStatus(1);
        showCallingFragment();
        sendCallPack("CallTalking");

        if (permissionHelper.isGranted("android.permission.READ_EXTERNAL_STORAGE")
                && permissionHelper.isGranted("android.permission.WRITE_EXTERNAL_STORAGE"))
            AVChatManager.getInstance().startAudioRecording();
        if (tickExecutor == null) {
            tickExecutor = Executors.newScheduledThreadPool(1);
            timerTask = new CallTickTask(this);
            tickExecutor.scheduleAtFixedRate(timerTask, 3, 1, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onUserLeave(String account, int event) {
        // Any remote leave ends the whole call, not only the other user's stream.
        super.onUserLeave(account, event);
        endCall();
    }

    @Override
    public void onDisconnectServer(int code) {
        super.onDisconnectServer(code);
        endCall();
    }

    /**
     * 语音录音完成回调
     *
     * @param audioPath
     */
    @Override
    public void onAudioRecordingCompletion(String audioPath) {
        // Empty paths are ignored. recordingPath later goes to CallEndInfo.recordPath.
        super.onAudioRecordingCompletion(audioPath);
        if (StringUtils.isNotEmpty(audioPath)) {
            AudioRecordManager.getInstance().saveRecording(callId, audioPath);
            recordingPath = audioPath;
        }
    }

    /**
     * 不良信息标识过滤
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioIllegalEvent event) {
        if (StringUtils.isNotEmpty(event.getContent()) && !isAudioSilent) {
            // 显示不良信息弹框和提示
            AudioIllegalToPack audioIllegalToPack = AudioIllegalToPack.parse(event.getContent());
            if (audioIllegalToPack != null && audioIllegalToPack.getResult() != null &&
                    audioIllegalToPack.getHandType() != null &&
                    callId.equals(audioIllegalToPack.getCallID())) {
                if (UserManager.getMemberId().equals(audioIllegalToPack.getIllegalID())) {
                    isIllegalHit = true;
                    if ("0".equals(audioIllegalToPack.getResult())) {
                        illegalTargetId = callInfo.dialerId;
                        if ("2".equals(audioIllegalToPack.getHandType())) {
                            isForbidden = true;
                            rmdContent = audioIllegalToPack.getRmdContent();
                        } else {
                            if (StringUtils.isNotEmpty(audioIllegalToPack.getRmdContent())) {
                                addWarning(audioIllegalToPack.getRmdContent());
                            }
                        }
                    } else if ("1".equals(audioIllegalToPack.getResult())) {
                        if (StringUtils.isNotEmpty(audioIllegalToPack.getRmdContent())) {
                            addWarning(audioIllegalToPack.getRmdContent());
                        }
                    }
                } else {
                    if ("0".equals(audioIllegalToPack.getResult())) {
                        illegalTargetId = callInfo.pickerId;
                        if ("2".equals(audioIllegalToPack.getHandType())) {
                            isIllegalHit = false;
                            rmdContent = audioIllegalToPack.getBeRmdContent();
                            // The hang-up runs through IllegalHangUpTask two seconds later on the
                            // main thread.
                            uiHandler.postDelayed(new IllegalHangUpTask(this), 2000);
                        } else if ("3".equals(audioIllegalToPack.getHandType())) {
                            if (StringUtils.isNotEmpty(audioIllegalToPack.getOnsetTime())) {
                                // Example: a notice at callDuration 40 with onset "30" gives
                                // silentStartTime 70.
                                silentStartTime = callDuration + NumberUtils.toInt(audioIllegalToPack.getOnsetTime());
                                isAudioSilent = true;
                                // This ChatEvent has empty content, so onRmdContentEvent, which
                                // receives it too, ignores it.
                                EventBus.getDefault().post(new ChatEvent("openAudioSilent", ""));
                                AVChatManager.getInstance().muteRemoteAudio(callInfo.pickerId, true);
                            }
                        } else if ("5".equals(audioIllegalToPack.getHandType())) {
                            if (StringUtils.isNotEmpty(audioIllegalToPack.getBeRmdContent())) {
                                handleIllegalNotice(audioIllegalToPack.getResult(),
                                        audioIllegalToPack.getHandType(),
                                        audioIllegalToPack.getBeRmdContent(),
                                        audioIllegalToPack.getOnsetTime());
                            }
                        }
                    } else if ("1".equals(audioIllegalToPack.getResult())) {
                        if ("2".equals(audioIllegalToPack.getHandType()) || "3".equals(audioIllegalToPack.getHandType())) {
                            if (!isWarnDisabled) {
                                handleIllegalNotice(audioIllegalToPack.getResult(),
                                        audioIllegalToPack.getHandType(),
                                        audioIllegalToPack.getBeRmdContent(),
                                        audioIllegalToPack.getOnsetTime());
                            }
                        } else if ("5".equals(audioIllegalToPack.getHandType())) {
                            if (!isWarnDisabled && StringUtils.isNotEmpty(audioIllegalToPack.getBeRmdContent())) {
                                handleIllegalNotice(audioIllegalToPack.getResult(),
                                        audioIllegalToPack.getHandType(),
                                        audioIllegalToPack.getBeRmdContent(),
                                        audioIllegalToPack.getOnsetTime());
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRmdContentEvent(ChatEvent event) {
        if (StringUtils.isNotEmpty(event.getContent())) {
            GreenWarningToPack warningToPack = GreenWarningToPack.parse(
                    event.getContent());
            if (StringUtils.isNotEmpty(warningToPack.getResult()) && StringUtils.isNotEmpty(warningToPack.getHandType())) {
                if ("0".equals(warningToPack.getResult())) {
                    if ("2".equals(warningToPack.getHandType())) {
                        illegalTargetId = callInfo.dialerId;
                        isForbidden = true;
                        isIllegalHit = true;
                        rmdContent = warningToPack.getRmdContent();
                    } else {
                        if (StringUtils.isNotEmpty(warningToPack.getRmdContent())) {
                            addWarning(warningToPack.getRmdContent());
                        }
                    }
                } else {
                    if (StringUtils.isNotEmpty(warningToPack.getRmdContent())) {
                        addWarning(warningToPack.getRmdContent());
                    }
                }
            }
        }
    }

    /**
     * Two tips count as duplicates when result, hand type and remark all match; the onset time is
     * not compared. This keeps showNextWarn from adding the queue head again. While a dialog is
     * up, the tip is only queued. Result "0" gives a plain notice, and result "1" gives a
     * three-button dialog whose middle action comes from hand types "1" to "3", or a two-button
     * dialog otherwise.
     */
    private void handleIllegalNotice(String result, String handType, String content, String onsetTime) {
        IllegalWarmTip warmTip = new IllegalWarmTip();
        warmTip.setResult(result);
        warmTip.setHandType(handType);
        warmTip.setBeRmdContent(content);
        warmTip.setOnsetTime(onsetTime);
        if (warmTips.size() == 0) {
            warmTips.add(warmTip);
        } else {
            boolean repeate = false;
            for (int i = 0; i < warmTips.size(); i++) {
                if (warmTips.get(i).getResult().equals(result) &&
                        warmTips.get(i).getHandType().equals(handType) &&
                        warmTips.get(i).getBeRmdContent().equals(content)) {
                    repeate = true;
                }
            }
            if (!repeate) {
                warmTips.add(warmTip);
            }
        }
        if (isWarnShowing) {
            return;
        }
        if ("0".equals(result)) {
            showIllegalTip(warmTip);
        } else if ("1".equals(result)) {
            if ("1".equals(handType)) {
                showIllegalDialog("模糊对方", warmTip);
            } else if ("2".equals(handType)) {
                showIllegalDialog("挂断通话", warmTip);
            } else if ("3".equals(handType)) {
                showIllegalDialog("禁言对方", warmTip);
            } else {
                showIllegalDialogNoRemind(warmTip);
            }
        }
        isWarnShowing = true;
    }

    /**
     * 不良信息提示框（无操作选项）
     *
     * @param warmTip
     */
    private void showIllegalTip(IllegalWarmTip warmTip) {
        // Not cancelable, so the only way out is the button, whose listener moves the queue on.
        CustomDialogBuilder gbl = new CustomDialogBuilder(activityContext);
        gbl.build()
                .setCancelable(false)
                .setTitle("提示")
                .setMsg(warmTip.getBeRmdContent())
                .setPositiveButton("我知道了", new IllegalTipClickListener(this))
                .show();
    }

    /**
     * 不良信息弹框（有操作选项）
     *
     * @param handAction
     * @param warmTip
     */
    private void showIllegalDialog(String handAction, IllegalWarmTip warmTip) {
        // Buttons give continue, the given action on this tip, and stop reminding; each listener
        // receives this activity.
        ThreeButtonDialog dialog = (new ThreeButtonDialog.Builder(activityContext))
                .setTitle("提示")
                .setMessage(warmTip.getBeRmdContent())
                .setFirstButton("继续聊天", new ContinueChatClickListener(this))
                .setSecondButton(handAction, new IllegalActionClickListener(this, warmTip))
                .setThirdButton("不再提醒", new StopRemindClickListener(this))
                .build();
        dialog.show();
    }

    /**
     * 不良信息弹框（不再提醒按钮提示）
     *
     * @param warmTip
     */
    private void showIllegalDialogNoRemind(IllegalWarmTip warmTip) {
        // Two-button variant for tips without a blur, hang-up or silence action.
        ThreeButtonDialog dialog = (new ThreeButtonDialog.Builder(activityContext))
                .setTitle("提示")
                .setMessage(warmTip.getBeRmdContent())
                .setFirstButton("继续聊天", new NoRemindContinueClickListener(this))
                .setSecondButton("不再提醒", new DialerClickListener(this))
                .build();
        dialog.show();
    }

    /**
     * 移除当前提示并显示下一条
     */
    final void removeFirstWarn() {
        isWarnShowing = false;
        if (warmTips.size() > 0) {
            warmTips.remove(0);
        }
        showNextWarn();
    }

    /**
     * 处理不良信息列表
     */
    private void showNextWarn() {
        if (warmTips.size() > 0) {
            handleIllegalNotice(warmTips.get(0).getResult(),
                    warmTips.get(0).getHandType(),
                    warmTips.get(0).getBeRmdContent(),
                    warmTips.get(0).getOnsetTime());
        }
    }

    /**
     * 添加不良信息警告队列
     *
     * @param beRmdContent
     */
    final void addWarning(String beRmdContent) {
        if (pendingWarnings.size() == 0) {
            pendingWarnings.add(beRmdContent);
        } else {
            for (int i = 0; i < pendingWarnings.size(); i++) {
                if (!pendingWarnings.contains(beRmdContent)) {
                    pendingWarnings.add(beRmdContent);
                }
            }
        }
        if (isWarnShowing) {
            return;
        }
        CustomDialogBuilder gbl = new CustomDialogBuilder(activityContext);
        gbl.build()
                .setCancelable(false)
                .setTitle("提示")
                .setMsg(beRmdContent)
                .setPositiveButton("立即改正", new CorrectNowClickListener(this, gbl))
                .show();
        isWarnShowing = true;
    }

    /**
     * 延时查询充值状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChargeQueryEvent event) {
        String PayId = event.getPayId();
        String illegalId = event.getIllegalId();
        long queryInterval = 3000;
        if (StringUtils.isNotEmpty(PreferenceHelper.getString("RECHARGE_QUERY_INTERVAL_TIME"))) {
            queryInterval = NumberUtils.toLong(PreferenceHelper.getString("RECHARGE_QUERY_INTERVAL_TIME")) * 1000L;
        }
        if (StringUtils.isNotEmpty(PayId) && StringUtils.isNotEmpty(illegalId)) {
            uiHandler.postDelayed(new ChargeQueryTask(this, PayId, illegalId), queryInterval);
        }
    }

    /**
     * Sends the current member id with the illegal id and pay id as an XML body through
     * RequestManager.
     */
    final void queryChargeStatus(final String PayId, final String illegalId) {
        ChargeStatusQueryOnPack requestPack = new ChargeStatusQueryOnPack(
                UserManager.getMemberId(), illegalId, PayId);
        SessionKeyRequest request = new SessionKeyRequest(1,
                requestPack.getChargeStatusQueryUrl(),
                new ChargeStatusResponseListener(this),
                new ChargeStatusErrorListener(this));
        request.setBody(requestPack.getXml());
        RequestManager.getInstance().add(request);
    }

    @Override
    protected void onDestroy() {
        CallSession.currentCallId = "";
        CallSession.callStage = "";
        notifyCallStatus(2);
        uiHandler.removeCallbacksAndMessages(null);
        if (tickExecutor != null) {
            // 关闭计时器线程。
            tickExecutor.shutdownNow();
            tickExecutor = null;
        }
        observeCallEvents(false);
        if (isCalling) {
            postCallEnd();
        }
        CallEventManager.getInstance().unregister(this);
        stopRingtone();
        notifyIdle();

        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        CallStatusNotifier.getInstance().release();
        AVChatManager.getInstance().disableRtc();
        releaseAudio();
        showInsufficientBalance(false, false);
        super.onDestroy();
        System.gc();
    }

    @Override
    public void isLocalIncoming(boolean isIncoming) {
        if (isIncoming)
            if (isUserJoined) {
                endCall();
            } else {
                endCallWithReason("系统来电");
            }
    }

    /**
     * Started from onAnswerCall; the grant result goes to RecordAudioPermissionConsumer.
     */
    private void requestRecordAudio() {
        permissionHelper
                .request("android.permission.RECORD_AUDIO")
                .subscribe(new RecordAudioPermissionConsumer(this));
    }

    /**
     * Stops the timer before the DialHang pack so no tick runs after the hang-up is sent. A local
     * record with price 0 is deleted once that pack's update has been issued. finishCall then
     * shows the end dialog and closes the screen.
     */
    public void hangUp() {
        isHangUp = true;
        if (tickExecutor != null) {
            // 关闭计时器线程。
            tickExecutor.shutdownNow();
            tickExecutor = null;
        }
        // 向服务端发送拨号结束。
        sendCallPack("DialHang");
        if (callRecordDao != null && callPrice == 0) {
            callRecordDao.deleteByCallId(callId);
        }

        CallStateReporter.report(this, "HANG", callId);
        finishCall();
    }

    /**
     * 显示提示
     */
    public void showTips() {
        if (tipsView == null) {
            return;
        }
        if (!isUserJoined) {
            return;
        }
        String warningTip = PreferenceHelper.getString(PreferenceKeys.guidanceConfigContent4);
        String warningDuration = PreferenceHelper.getString(PreferenceKeys.guidanceConfigTime4);
        if (StringUtils.isNotEmpty(warningTip) && StringUtils.isNotEmpty(warningDuration)) {
            tipsView.clearAnimation();
            tipsView.setText(warningTip);
            tipsView.setVisibility(View.VISIBLE);

            Animation animationIn = AnimationUtils.loadAnimation(this,
                    R.anim.warning_display_audio_in);
            Animation animationOut = AnimationUtils.loadAnimation(this,
                    R.anim.warning_display_audio_out);
            tipsView.startAnimation(animationIn);
            animationIn.setAnimationListener(new TipsAnimationListener(this, warningDuration, animationOut));
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    /**
     * 呼叫结束
     */
    public void finishCall() {
        if (isHangUpHandled) {
            return;
        }
        isHangUpHandled = true;

        // 显示通话时间
        if (callDuration > 0) {
            CallEndInfo callEndInfo = new CallEndInfo();
            callEndInfo.endStyle = 1;
            callEndInfo.callId = callId;
            callEndInfo.dialerId = callInfo.dialerId;
            callEndInfo.pickerId = callInfo.pickerId;
            callEndInfo.pickerNickName = callInfo.pickerNickName;
            callEndInfo.pickerIconImage = callInfo.pickerIconUrl;
            callEndInfo.talkSeconds = callDuration;
            callEndInfo.freeTalkCount = freeTimeUsed;
            callEndInfo.callFee = chargeTotal;
            callEndInfo.balanceInsufficient = isBalanceInsufficient;
            callEndInfo.recordPath = recordingPath;
            CallEndDialogActivity.start(this, 2, callEndInfo, isIllegalHit, rmdContent);
        }

        // A call forbidden by moderation does not tell the picker side about the hang-up.
        if (!isForbidden)
            postPickCallPack("DialHang");
        sendBroadcast(new Intent(BroadcastActions.actionCallEnd));
        finish();
    }

    /**
     * 设置挂断原因，只有第一次生效
     *
     * @param reason
     */
    final void setHangUpReason(String reason) {
        // The first reason wins: if "对方通话中" was set, a later "系统来电" is dropped. The kept reason
        // goes to dialing-stop tracking.
        if (hangUpReason.length() == 0) {
            hangUpReason = reason;
        }
    }

    /**
     * 向服务器推送通话状态
     *
     * @param callState 状态
     */
    public void sendCallPack(String callState) {
        if (callInfo != null) {
            ProvideChatCallPack callPack = new ProvideChatCallPack(callId, callState,
                    callInfo.dialerId,
                    callInfo.pickerId,
                    "PA",
                    dialSourceType + "",
                    callInfo.callParam
            );

            callPack.callAccess = callAccess;
            if ("DialWaiting".equals(callState)) {
                callRecord = new CallRecord();
                callRecord.callId = callId;
                callRecord.role = "Dialer";
                callRecord.dialerId = callInfo.dialerId;
                callRecord.pickerId = callInfo.pickerId;
                callRecord.state = "DialWaiting";
                callRecord.updateTime = DateUtils.dateTimeFormat.get().format(new Date());
                callPack.callDuration = String.valueOf(startTime);
                callRecordDao.insert(callRecord, callInfo.pickerNickName, callInfo.pickerIconUrl, false);
                callPack.sourceType = sourceType;
            } else if ("CallTalking".equals(callState)) {
                callRecord = new CallRecord();
                callRecord.callId = callId;
                String now = DateUtils.dateTimeFormat.get().format(new Date());
                callRecord.talkTime = now;
                callRecord.state = "CallTalking";
                callRecord.updateTime = now;
                callPack.callDuration = String.valueOf(startTime);
                callRecordDao.update(callRecord);
            } else if ("DialHang".equals(callState)) {
                callRecord = new CallRecord();
                callRecord.callId = callId;
                String now = DateUtils.dateTimeFormat.get().format(new Date());
                callRecord.hangTime = now;
                callRecord.state = "DialHang";
                callRecord.updateTime = now;
                callRecordDao.update(callRecord);

                callPack.callDuration = String.valueOf(startTime);
                // Example: with isCallerSide true the picker's id is reported as the one hanging
                // up.
                callPack.hangUpId = isCallerSide ? callInfo.pickerId : callInfo.dialerId;
            } else if ("DialTermination".equals(callState)) {
                callRecordDao.deleteByCallId(callId);
            }

            postCallPack(callPack);
        }
    }

    /**
     * 通话状态包推送
     *
     * @param callPack
     */
    public void postCallPack(final ProvideChatCallPack callPack) {
        HttpRequest httpRequest = new HttpRequest(1,
                callPack.getCallUrl(),
                new CallPackResponseListener(this, callPack),
                new CallPackErrorListener(this, callPack),
                null);
        httpRequest.setBody(callPack.getCallXml());
        RequestManager.getInstance().add(httpRequest);
    }

    /**
     * 服务器返回对应业务拨打动作处理
     */
    public void onCallPackResult(String callState, String result) {
        callPack = ProvideChatCallPack.parse(result);
        if (callPack == null) {
            // isCalling is set so onDestroy still sends the call-end pack after a failed first
            // reply.
            if ("DialWaiting".equals(callState)) {
                isDialEnded = true;
                isCalling = true;
                showMessage(getString(R.string.kc_response_server_busy));
                delayFinish();
            }
            return;
        }
        String errCode = callPack.returnFlag;
        String errCDesc = StringUtils.nullToEmpty(callPack.returnText);
        if ("#SUCCESS#".equals(errCode)) {
            String pickCmd = callPack.callStatus;
            String msg = callPack.description;
            if ("DialWaiting".equals(callState)) {
                if ("DialWaiting".equals(pickCmd)) {
                    // The pack is applied before the picker is told, so price and balance are
                    // ready for the dialer screen.
                    applyCallPack(callPack);
                    postPickCallPack(pickCmd);
                } else if ("DialerForbid".equals(pickCmd)) {
                    isDialEnded = true;
                    try {
                        CustomDialogBuilder gbl = new CustomDialogBuilder(this).build();
                        gbl.setTitle(msg);
                        gbl.setPositiveButton(getString(R.string.kc_i_know), new ForbidDialogClickListener(this));
                        gbl.setCanceledOnTouchOutside(false);
                        gbl.setCancelable(false);
                        gbl.show();
                    } catch (Exception ex) {
                        // NONE
                    }
                } else if ("BalanceInsufficient".equals(pickCmd)) {
                    // 判断知币余额
                    isDialEnded = true;
                    showInsufficientBalance(true, true);
                } else {
                    isDialEnded = true;
                    showMessage(msg);
                    delayFinish();
                }
            } else if ("CallTalking".equals(callState)) {
            } else if ("DialHang".equals(callState)) {
            } else if ("DialTermination".equals(callState)) {
                // 流水埋点-停止拨叫
                EventTracker.trackDialingStop(callTypeName, "语音",
                        this.callId, callPrice, dialSourceType, callAccess, hangUpReason);
            }
        } else {
            if ("DialWaiting".equals(callState)) {
                isDialEnded = true;
                showMessage(errCDesc);
                delayFinish();
            }
        }
    }

    /**
     * 应用服务器返回的呼叫数据包
     *
     * @param callPack
     */
    private void applyCallPack(ProvideChatCallPack callPack) {
        dialingTip = "正在呼叫";
        isCalling = true;

        freeMinutes = NumberUtils.toInt(callPack.freeMinutes);
        freeCalls = NumberUtils.toInt(callPack.freeMinutesLimit);
        callPrice = NumberUtils.toInt(callPack.price);
        scrollbarList = callPack.scrollbars;
        if (dialerFragment != null && dialerFragment.priceView != null) {
            if (callPrice > 0) {
                dialerFragment.priceView.setText(
                        getString(R.string.kc_pay_ta) + callPrice + getString(R.string.kc_charge_unit));
                if (freeMinutes > 0 && freeCalls > 0 && !UserManager.isFreeTimeDisabled()) {
                    int freeTime = freeMinutes > freeCalls ? freeCalls : freeMinutes;
                    dialerFragment.freeTimeView.setText(
                            String.format(getString(R.string.kc_call_free_time), String.valueOf(freeTime)));
                }
            } else {
                dialerFragment.priceView.setText(getString(R.string.kc_free));
            }
        }
        knowCoinBalance = NumberUtils.toInt(callPack.balance);
    }

    /**
     * 通知余额不足。
     *
     * @param isShow：显示或隐藏
     * @param isEnable：是否拨打页面
     */
    private void showInsufficientBalance(boolean isShow, boolean isEnable) {
        if (isShow) {
            if (isDestroyedCompatible()) {
                return;
            }
            boolean isDialAudiobook = isEnable;
            if (isDialAudiobook) {
                RechargeParam source =
                        new RechargeParam(
                                "语音拨打页面", "余额不足"
                        );
                balanceDialog = new RechargeDialog(
                        this, getString(R.string.kc_no_enough_money),
                        source
                );
                balanceDialog.setOnDismissListener(new BalanceDialogDismissListener(this));
            } else {
                RechargeParam source =
                        new RechargeParam(
                                "语音通话页面", "余额不足"
                        );
                balanceDialog = new RechargeDialog(
                        this, getString(R.string.kc_no_enough_money),
                        source
                );
            }
            balanceDialog.show();
        } else {
            if (balanceDialog != null && balanceDialog.isShowing()) {
                balanceDialog.dismiss();
                balanceDialog = null;
            }
        }
    }

    /**
     * 推送通话状态
     *
     * @param callPack
     */
    public void postCallStatus(ProvideChatCallPack callPack) {
        // Sends the pack's state XML to its state URL; the listeners receive this activity.
        HttpRequest httpRequest = new HttpRequest(1, callPack.getStateUrl(),
                new CallStatusResponseListener(this),
                new CallStatusErrorListener(this), null);
        httpRequest.setBody(callPack.getStateXml());
        RequestManager.getInstance().add(httpRequest);
    }

    /**
     * 知币余额不足处理
     *
     * @param body 通知的BODY
     */
    public void onBalanceInsufficientPack(String body) {
        ProvideChatCallPack callPack = ProvideChatCallPack.parse(body);
        if (callPack == null || "CallTalking".equals(callPack.callStatus)) {
            return;
        }
        if ("BalanceInsufficient".equals(callPack.callStatus)) {
            isBalanceInsufficient = true;
            endCall();
        }
    }

    /**
     * 服务器推送
     *
     * @param callState 状态
     */
    public void postPickCallPack(String callState) {
        // illegalMemberId stays empty unless a moderation notice set illegalTargetId.
        ProvideChatCallPack pickCallPack = new ProvideChatCallPack(callId, callState,
                callInfo.dialerId,
                callInfo.pickerId
        );
        pickCallPack.illegalMemberId = illegalTargetId;

        HttpRequest httpRequest = new HttpRequest(1,
                pickCallPack.getDialStatusUrl(),
                new PickCallResponseListener(this),
                new PickCallErrorListener(this),
                null);
        httpRequest.setBody(pickCallPack.getDialStatusXml());
        RequestManager.getInstance().add(httpRequest);
    }

    /**
     * 向服务器推送拨打结束
     */
    public void postCallEnd() {
        // Built from the call id and both member ids only; onDestroy sends it while isCalling is
        // set.
        ProvideChatCallPack callPack = new ProvideChatCallPack(callId,
                callInfo.dialerId,
                callInfo.pickerId);
        HttpRequest httpRequest = new HttpRequest(1,
                callPack.getCallEndUrl(),
                new CallEndResponseListener(this), new CallEndErrorListener(this), null);
        httpRequest.setBody(callPack.getCallEndXml());
        RequestManager.getInstance().add(httpRequest);
    }

    /**
     * 结束通话
     */
    public void endCall() {
        // 通话时间不足60秒时停止录音。
        if (callDuration < 60) {
            AVChatManager.getInstance().stopAudioRecording();
        }

        hangUp();
        releaseAudio();
        AVChatManager.getInstance().disableRtc();

        EventTracker.trackInitiativeHangUp(callId,
                "聊场", "语音", callAccess, "拨打方",
                callPrice, callDuration, chargeTotal);
    }

    /**
     * 聊天室消息提示
     *
     * @param msg 提示
     */
    public void showMessage(String msg) {
        // Posted to the main looper so network and EventBus callbacks can call it.
        uiHandler.post(new ShowMessageTask(this, msg));
    }

    /**
     * Audio is released now, and the screen closes five seconds later through DelayFinishTask
     * unless onDestroy clears the handler first.
     */
    public void delayFinish() {
        releaseAudio();
        uiHandler.postDelayed(new DelayFinishTask(this),
                5 * 1000
        );
    }

    public void onPickTimeout() {
        uiHandler.post(new PickTimeoutTask(this));
    }

    /**
     * Clearing isCalling keeps onDestroy from sending a call-end pack. The reason is set before
     * DialTermination so tracking in onCallPackResult can report it.
     */
    public void onPickerTalking() {
        isCalling = false;
        isDialEnded = true;
        setHangUpReason("对方通话中");
        sendCallPack("DialTermination");
        showMessage("TA正在通话中");
        delayFinish();
    }

    public void onPickTermination() {
        uiHandler.post(new PickTerminationTask(this));
    }

    /**
     * 振铃
     */
    public synchronized void startRingtone() {
        try {
            if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                return;
            }
            if (ringtonePlayer == null) {
                ringtonePlayer = MediaPlayer.create(this, R.raw.dialer_ring);
                ringtonePlayer.setLooping(true); // 循环播放
                ringtonePlayer.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 播放无法接听提示音
     */
    public synchronized void playUnableAnswer() {
        stopRingtone();
        try {
            if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                return;
            }
            if (ringtonePlayer == null) {
                ringtonePlayer = MediaPlayer.create(this, R.raw.unable_answer);
                ringtonePlayer.start();
                ringtonePlayer.setOnCompletionListener(new UnableAnswerCompletionListener(this));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 停止振铃
     */
    public synchronized void stopRingtone() {
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
    }

    /**
     * 推送空闲状态到服务器
     */
    private void notifyIdle() {
        if (callInfo != null) {
            new CallStatusPack(callInfo.dialerId, "Idle").send(this);
        }
    }

    /**
     * 设置拨打页面元素
     *
     * @param dialerFragment
     */
    public void setDialerFragment(AudioDialerFragment dialerFragment) {
        // Lets the dialer fragment attach itself so applyCallPack can fill its price views.
        this.dialerFragment = dialerFragment;
    }

    /**
     * 清除拨打页面元素对象
     */
    public void clearDialerFragment() {
        // After this, applyCallPack no longer touches dialer views.
        this.dialerFragment = null;
    }

    /**
     * 显示通话中界面
     */
    public void showCallingFragment() {
        // Built once and replaces the dialer in the same container. Title, mode and tag fall back
        // to "", 0 and "" when no call pack was parsed.
        if (callingFragment == null) {
            CallingParameter callingParameter = new CallingParameter();
            callingParameter.callId = callId;
            callingParameter.pickerNickName = callInfo.pickerNickName;
            callingParameter.pickerIconUrl = callInfo.pickerIconUrl;
            callingParameter.pickerId = callInfo.pickerId;
            callingParameter.title = callPack != null ? callPack.callLevelName : "";
            callingParameter.mode = callPack != null ? callPack.callMode : 0;
            callingParameter.note = callPack != null ? callPack.callTag : "";

            callingFragment = CallingFragment.newInstance(callingParameter);
            getSupportFragmentManager().beginTransaction().replace(R.id.flAudioDialerContainer, callingFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 通话状态暴露
     */
    private void notifyCallStatus(int status) {
        // Status 1 comes from onUserJoined and is followed by releasing the notifier; status 2
        // comes from onDestroy. A null callback is skipped.
        CallStatusNotifier.Callback callback = CallStatusNotifier.getInstance().getCallback();
        if (callback != null) {
            callback.onCallStatus(status);
        }
        if (status == 1) {
            CallStatusNotifier.getInstance().release();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventBus(PayPackageEvent event) {
        CurPayPackageBean payPackageBean = event.payPackage;
        if (payPackageBean != null) {
            knowCoinBalance += (NumberUtils.toInt(payPackageBean.chargeKnowCoin)
                    + NumberUtils.toInt(payPackageBean.additionalKnowCoin));
        }
    }

    /**
     * 未接通前结束拨打
     */
    public void endCallWithReason(String disabledReason) {
        if (isAnswered)
            return;

        if (hasCallPack)
            dialSourceType = CallResetHelper.dialSourceType;

        isDialEnded = true;
        // 停止铃声
        stopRingtone();
        // 呼叫结束包
        setHangUpReason(disabledReason);
        sendCallPack("DialTermination");
        if (isMissedCall)
            postPickCallPack("PickMissed");
        releaseAudio();
        finish();
    }

    @Override
    public void onShowTips() {
        showTips();
    }

    /**
     * 同意通话
     */
    @Override
    public void onAnswerCall() {
        super.onAnswerCall();
        requestRecordAudio();
    }

    /**
     * 拒绝通话
     */
    @Override
    public void onCancelCall() {
        // A declined incoming-style call ends as an unanswered dial with its own reason.
        super.onCancelCall();
        endCallWithReason("静默拒接");
    }

    /**
     * 免提
     *
     * @param enable
     */
    @Override
    public void onToggleSpeaker(boolean enable) {
        // The speaker flag is passed straight to AVChatManager after the base class handles it.
        super.onToggleSpeaker(enable);
        AVChatManager.getInstance().setSpeaker(enable);
    }

    /**
     * 本地静音
     *
     * @param muted
     */
    @Override
    public void onToggleMicro(boolean muted) {
        // True mutes the local microphone through AVChatManager.
        super.onToggleMicro(muted);
        AVChatManager.getInstance().muteLocalAudio(muted);
    }

    /**
     * 挂断
     */
    @Override
    public void onCallHangUp() {
        // The in-call hang-up button follows the same path as a remote leave.
        endCall();
    }

    @Override
    public int onSumAccountBalanceTotal() {
        return knowCoinBalance;
    }

    @Override
    public void onBackPressed() {
    }
}
