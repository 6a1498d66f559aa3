/*
 * Runs the caller side of a one-to-one video call, and also handles an incoming call that arrives
 * with a server call pack. The static launch helpers pack the call info into an Intent, and all
 * but the incoming variant start the screen only when CallSession holds no current call id.
 * onCreate checks storage permission before initCall. initCall reads the extras, registers the
 * AVChat, media and EventBus observers, shows either the dial or the incoming fragment, publishes
 * the call id to CallSession and opens the camera preview. Server replies to reportCallStatus feed
 * onCallPackResponse, which prices the call through bindCallInfo or marks it disabled and
 * schedules finish. After the peer joins, a one-second timer runs until terminateCall, hangUpDial
 * and endCall close the call; onDestroy releases the SDK, the timers and the shared CallSession
 * state.
 */
package com.zalravan.provide.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kcmsg.core.KcMsgCoreService;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zalravan.beauty.BeautyFilter;
import com.zalravan.common.AVChatBaseActivity;
import com.zalravan.common.AudioRecordManager;
import com.zalravan.common.CallBalanceListener;
import com.zalravan.common.CallEndDialogActivity;
import com.zalravan.common.CallEndInfo;
import com.zalravan.common.CallEventManager;
import com.zalravan.common.CallingParameter;
import com.zalravan.common.VideoCallingFragment;
import com.zalravan.guide.GaussianGuideDialog;
import com.zalravan.provide.CallResetHelper;
import com.zalravan.provide.CallStatusNotifier;
import com.zalravan.provide.ProvideIncomingFragment;
import com.zalravan.xyq.XyqManager;
import com.ixdarix.knowchat.activity.mine.wallet.RechargeDialog;
import com.ixdarix.knowchat.activity.mine.wallet.RechargeParam;
import com.ixdarix.knowchat.activity.notice.NoticeSender;
import com.ixdarix.knowchat.bean.CurPayPackageBean;
import com.ixdarix.knowchat.helper.CallStateReporter;
import com.zalravan.common.HangUpObserver;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.ScaleTouchHelper;
import com.ixdarix.knowchat.common.manager.CallLogger;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.db.CallStateCache;
import com.ixdarix.knowchat.db.dao.CallRecordDao;
import com.ixdarix.knowchat.entity.CallExtra;
import com.ixdarix.knowchat.entity.CallRecord;
import com.ixdarix.knowchat.entity.CallStatusPack;
import com.ixdarix.knowchat.entity.ProvideCallInfo;
import com.ixdarix.knowchat.entity.ProvideChatCallPack;
import com.ixdarix.knowchat.entity.Scrollbar;
import com.ixdarix.knowchat.entity.notice.AudioIllegalToPack;
import com.ixdarix.knowchat.entity.notice.GreenWarming.GreenWarming;
import com.ixdarix.knowchat.entity.notice.GreenWarming.GreenWarningToPack;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyGiftNotice;
import com.ixdarix.knowchat.event.AudioIllegalEvent;
import com.ixdarix.knowchat.event.ChatEvent;
import com.ixdarix.knowchat.event.FirstVideoFrameEvent;
import com.ixdarix.knowchat.event.MessageEvent;
import com.ixdarix.knowchat.event.NoticeEvent;
import com.ixdarix.knowchat.event.PayPackageEvent;
import com.ixdarix.knowchat.event.RechargeEvent;
import com.ixdarix.knowchat.global.CallSession;
import com.ixdarix.knowchat.group.app.Identify.CallImageIdentifyOnPack;
import com.ixdarix.knowchat.network.newpack.entity.IllegalWarmTip;
import com.ixdarix.knowchat.network.onpack.ChargeStatusQueryOnPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.DateUtils;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
import com.ixdarix.knowchat.view.FlingView;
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

/**
 * 视频拨打页面
 */

public class NimVideoDialerActivity extends AVChatBaseActivity implements CallBalanceListener {
    private FlingView flingView;							// 手势处理
    private AudioManager audioManager;
    /**
     * Set only in onUserJoined. It gates showForbidTips, and it makes isLocalIncoming terminate a
     * live call instead of abandoning a dial.
     */
    public boolean userJoined = false;							// 对方是否已接听
    /**
     * Once true, acceptIncomingCall stops the media session and returns without accepting. It is
     * set by every failed or refused dial path and by endCallWithReason.
     */
    public boolean callDisabled = false;						// 本次通话是否无效
    /**
     * Checked only by endCallWithReason, which adds a PickMissed dial-status report when this is
     * true.
     */
    public boolean isCalling = false;									// 是否正在呼叫中
    public boolean isAnswered = false;							// 是否已接听
    /**
     * When true at onDestroy, reportCallEnd is sent. bindCallInfo sets it once pricing is known;
     * onPeerBusy clears it because the termination is already reported there.
     */
    public boolean needsCancel = false; 								// 是否需要取消呼叫
    CallRecordDao callRecordManager;					// 拨号记录数据库
    private MediaPlayer ringPlayer;

    /**
     * For outgoing calls this is a random UUID with the dashes removed and upper-cased, giving 32
     * hex characters. For incoming calls it is taken from the server pack. It keys every server
     * request, local record and moderation check.
     */
    public String callId;

    public ProvideCallInfo callInfo;							// 通话基本信息
    public boolean hungUp = false;									// 是否已挂断
    /**
     * Used by endCall to decide whether an end dialog is shown, by snapshot logging, and as the
     * base time for remote mute periods.
     */
    public int talkSeconds = 0;			// 已通话时间
    public float discountRate = 0.0F;							// 折扣率
    /**
     * Effective price per minute after the discount (see bindCallInfo). Zero means a free call,
     * which changes hang-up record handling and skips the balance checks.
     */
    public int coinPerMinute = 0;								// 每分钟金额
    public int callFee = 0;
    /**
     * Both values must be positive for free time to count. The dial screen shows the smaller of
     * the two, for example 5 and 3 shows 3.
     */
    public int freeMinutes = 0;
    public int freeMinutesLimit = 0;
    boolean speakerOn;

    /**
     * Starts from the server balance in bindCallInfo. Gift sends subtract from it and package
     * purchases add to it, and it is exposed to the calling fragment through
     * onSumAccountBalanceTotal.
     */
    int knowCoinBalance = 0;									// 用户知币余额

    /**
     * Passed to AudioRecordManager.buildParameters for the SDK session. It holds the default until
     * bindCallInfo copies the server value, so the preview set up in initCall uses the default.
     */
    private String videoParams = "0";

    CallRecord dialRecord;									// 呼叫记录
    private RxPermissions rxPermissions;					// 权限管理器

    VideoCallingFragment callingFragment;	// 视频通话界面

    /**
     * Filled from the launch Intent for incoming calls, then replaced by each parsed server reply
     * in onCallPackResponse.
     */
    public ProvideChatCallPack chatCallPack 		= null;		// 服务端返回呼叫信息
    public VideoDialFragment dialFragment;						// 拨号界面
    TextView forbidTipsView;							// 禁止操作提示文字

    Context activityContext = this;
    public String sourceType;									// 入口来源类型

    public String callAccess = "";
    public String couponId = "";

    private NoticeSender greenWarmingSender;				// 绿色通知下行消息发送器

    List<Scrollbar> scrollbarList;					// 滚动条信息

    CallLogger screenshotManager;			// 截图处理管理

    /**
     * Message "what" codes for uiHandler. msgCallReady is posted for a matching type-1
     * MessageEvent and msgCallEstablished for a successful type-2 one.
     */
    int msgSnapshotDone = 4097;
    int msgCallReady = 4098;
    int msgCallEstablished = 4100;
    int msgTimeout = 65537;

    private int callMode;

    /**
     * Sent as the source field of every status pack. endCallWithReason overwrites it for incoming
     * calls.
     */
    int callSource = 0;

    /**
     * Created once when the peer joins. The null check in onUserJoined keeps a second join from
     * starting another timer, and both hangUpDial and onDestroy shut it down and null it.
     */
    private ScheduledExecutorService timerExecutor = null;
    private TimerTask timerTask;
    int frameIndex = 0;

    private String recordPath = "";
    public String coverUrl = "";
    String remark = "";

    /**
     * Incremented by countFreeTime only while both free-minute values are positive, then copied
     * into the end-of-call info.
     */
    int pendingCount = 0;
    int freeTalkCount = 0;
    boolean balanceInsufficient = false;
    int pendingOffset = 0;

    String dialTypeLabel = "";
    /**
     * Keeps the first end reason given to setChannelKeyIfEmpty and is reported with the dial-stop
     * tracking event.
     */
    private String channelKey = "";

    String connectingText = "正在连接";				// 连接中弹出文字
    long callDurationMillis = 0L;

    /**
     * Bound to the main looper so work posted from network, SDK or EventBus threads runs on the UI
     * thread.
     */
    public Handler uiHandler = new DialerHandler(this, Looper.getMainLooper());

    AudioRecordManager.MediaListener mediaListener = new DialerMediaListener(this);
    Observer<AVChatCommonEvent> hangUpObserver = new HangUpObserver(this);
    Observer<AVChatControlEvent> controlObserver = new DialerControlEventObserver(this);

    boolean callEstablished = false;
    /**
     * Set when moderation orders this user disconnected. endCall then skips its DialHang
     * dial-status report.
     */
    boolean forcedHangUp = false;

    /**
     * Absolute talk second at which a moderation mute of the peer's audio is due to end.
     */
    int silenceEndTime = 0;									// 禁音结束时间
    /**
     * Allows only one moderation dialog at a time. The add methods queue the tip and return while
     * this is true, and dismissWarmTip clears it.
     */
    boolean tipShowing = false;								// 提示框是否显示中

    String rmdContent = "";									// 文本提示

    /**
     * Pending own-behaviour notices. showNextWarmTip serves these before any queued warning tip.
     */
    List<String> greenTips = new ArrayList<>();			// 绿色通知
    /**
     * Makes endCall run once, because both hang-up paths and moderation can reach it.
     */
    private boolean endHandled = false;

    Runnable dialRunnable = new DialerTimerTask(this);

    /**
     * Sent as the illegal member id in reportDialStatus. It stays empty unless a moderation event
     * names this user or the peer.
     */
    String targetAccount = "";

    /* 作用 : 美颜滤镜 */
    public BeautyFilter beautyFilter = null;

    /**
     * beautyFilter.init is retried on every frame until it returns true. onToggleVideo ignores
     * toggles until then.
     */
    boolean beautyReady = false;								// 美颜滤镜初始化

    private RechargeDialog noBalanceDialog;

    /**
     * Runs on the posting thread at priority 51 and marks every MessageEvent handled. Both
     * branches require the event to come from this call's picker, and the state changes go through
     * uiHandler so they happen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 51)
    public void onMessageEvent(MessageEvent messageEvent) {
        messageEvent.handled = true;
        switch (messageEvent.type) {
            case 1: {
                if (callInfo.pickerId.equals(messageEvent.data.sender) && messageEvent.data.chatId.equals(callId)) {
                    // The matched sender is marked in the call-state cache with false before the
                    // ready message is posted.
                    CallStateCache.getInstance(activityContext).setState(messageEvent.data.sender, false);
                    uiHandler.sendMessage(Message.obtain(uiHandler, msgCallReady, messageEvent.data));
                }
            }
            break;
            case 2: {
                if (callInfo.pickerId.equals(messageEvent.data.picker) && messageEvent.data.chatId.equals(callId) && "success".equals(messageEvent.data.status)) {
                    uiHandler.sendMessage(Message.obtain(uiHandler, msgCallEstablished, messageEvent.data));
                }
                // 通话中送出的礼物：按礼物价值从余额中扣除
                if (callInfo.pickerId.equals(messageEvent.data.picker) && messageEvent.data.body instanceof NoticeBodyGiftNotice && "success".equals(messageEvent.data.status)) {
                    int giftCredit = NumberUtils.toInt(((NoticeBodyGiftNotice) messageEvent.data.body).giftCredit);
                    // The balance is changed on the main thread, where bindCallInfo and the UI
                    // also read it. The remaining-time check runs only for paid calls, which keeps
                    // checkBalanceRemain from dividing by zero.
                    uiHandler.post(() -> {
                        knowCoinBalance -= giftCredit;
                        if (coinPerMinute > 0) checkBalanceRemain();
                    });
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 余额可通话分钟数不多时提示
     */
    final void checkBalanceRemain() {
        // Integer division gives whole minutes left. For example, a balance of 100 at 40 per
        // minute gives 2, so the low-balance tip shows; 70 at 40 gives 1, so the recharge dialog
        // opens as well. A balance of zero or less shows nothing.
        int remainMinutes = knowCoinBalance / coinPerMinute;
        if (remainMinutes <= 3 && knowCoinBalance > 0) {
            if (callingFragment != null) {
                callingFragment.showBalanceTip("0");
            }
            if (remainMinutes == 1) {
                showInsufficientBalance(true, false);
            }
        }
    }

    /**
     * Starts the dial screen for an outgoing call. The extras keys must match the ones read in
     * initCall, and the start is skipped while CallSession holds a current call id.
     */
    public static void launchCall(Context context, ProvideCallInfo callInfo, String callAccess) {
        Intent intent = new Intent();
        intent.putExtra("callInfo", callInfo);
        intent.putExtra("CallAccess", callAccess);
        intent.setClass(context, NimVideoDialerActivity.class);
        if (StringUtils.isEmpty(CallSession.currentCallId)) {  // 视音频通话中不能重复呼叫
            context.startActivity(intent);
        }
    }

    /**
     * 发起通话 (带来源类型)
     */
    public static void launchCallWithSource(Context context, String sourceType,
                                            ProvideCallInfo callInfo, String callAccess) {
        Intent intent = new Intent();
        intent.putExtra("SourceType", sourceType);
        intent.putExtra("callInfo", callInfo);
        intent.putExtra("CallAccess", callAccess);
        intent.setClass(context, NimVideoDialerActivity.class);
        if (StringUtils.isEmpty(CallSession.currentCallId)) { 	// 视音频通话中不能重复呼叫
            context.startActivity(intent);
        }
    }

    /**
     * 发起通话 (带优惠券)
     */
    public static void launchCallWithCoupon(Context context, ProvideCallInfo callInfo,
                                            String callAccess, String couponId) {
        Intent intent = new Intent();
        intent.putExtra("CouponID", couponId);
        intent.putExtra("callInfo", callInfo);
        intent.putExtra("CallAccess", callAccess);
        intent.setClass(context, NimVideoDialerActivity.class);
        if (StringUtils.isEmpty(CallSession.currentCallId)) {	// 视音频通话中不能重复呼叫
            context.startActivity(intent);
        }
    }

    /**
     * 发起通话 (带通话状态回调)
     */
    public static void launchCallWithCallback(Context context, ProvideCallInfo callInfo,
                                              String sourceType, CallStatusNotifier.Callback callback) {
        CallStatusNotifier.getInstance().setCallback(callback);
        Intent intent = new Intent();
        intent.putExtra("callInfo", callInfo);
        intent.putExtra("SourceType", sourceType);
        intent.setClass(context, NimVideoDialerActivity.class);
        if (StringUtils.isEmpty(CallSession.currentCallId)) {	// 视音频通话中不能重复呼叫
            context.startActivity(intent);
        }
    }

    /**
     * Starts the screen for an incoming call. The ProvideChatCallPack extra is what makes initCall
     * take the incoming path. NEW_TASK allows starting from a non-activity context, and no busy
     * check is made here.
     */
    public static void launchIncomingCall(Context context,
                                          AVChatData chatData,
                                          ProvideCallInfo callInfo,
                                          ProvideChatCallPack chatCallPack) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AVChatData", chatData);
        intent.putExtra("callInfo", callInfo);
        intent.putExtra("ProvideChatCallPack", chatCallPack);
        intent.setClass(context, NimVideoDialerActivity.class);
        context.startActivity(intent);
    }



    /**
     * 存储写入权限申请
     */
    @SuppressLint("CheckResult")
    final void requestStoragePermission() {
        // The granted or denied result is handled by DialerExitCallback.
        this.rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new DialerExitCallback(NimVideoDialerActivity.this));
    }

    /**
     * 显示开启存储权限对话框
     */
    private void showPermissionDialog() {
        // Shown from onCreate when either storage permission is missing. The open and cancel
        // listeners decide what follows.
        OpenPermissionDialog dialog = new OpenPermissionDialog(this)
                .build()
                .setTitle(R.string.kc_permission_title_external_storage)
                .setContent(R.string.kc_permission_msg_external_storage_call)
                .setOpenListener(new StoragePermissionOpenListener(this))
                .setCancelListener(new StoragePermissionCancelListener(this));
        if (dialog != null) {
            dialog.show();
        }
    }

    // 来电处理专用参数
    boolean isIncomingCall = false;
    /**
     * Set in initCall from the Intent only on the incoming path.
     */
    AVChatData avChatData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated instance never resumes a call. It finishes at once, so call state is never
        // rebuilt from a saved bundle.
        if(savedInstanceState != null){
            finish();
            return;
        }

        if(getIntent().getExtras() == null){
            finish();
            return;
        }
        // Lets the screen show over the lock screen, keeps the window out of screenshots and
        // screen recording, and keeps the display on during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_SECURE |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.nim_providecall_video_dialer_activity);
        StatusBarUtils.setup(this);
        this.rxPermissions = new RxPermissions(this);
        // initCall runs only when both storage permissions are already granted; otherwise the
        // permission dialog takes over the flow.
        if (this.rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                this.rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            initCall();
        } else {
            showPermissionDialog();
        }
    }

    @SuppressLint("CheckResult")
    private void requestRecordPermission() {
        // Triggered from onAnswerCall. The consumer classes receive the result or the error.
        this.rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new RecordPermissionConsumer(this), new RecordPermissionErrorConsumer(this));
    }

    @SuppressLint("CheckResult")
    final void requestCameraPermission() {
        this.rxPermissions.request(Manifest.permission.CAMERA).subscribe(new CameraPermissionConsumer(this), new CameraPermissionErrorConsumer(this));
    }

    /**
     * The steps run in a fixed order. Extras are read first, observers are registered before any
     * SDK activity, then the incoming or dial fragment is shown, and the call id is published to
     * CallSession. setupVideoCapture runs last, so its parameters use the default videoParams.
     */
    final void initCall() {

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        this.callRecordManager = CallRecordDao.getInstance(this);

        this.callInfo = getIntent().getParcelableExtra("callInfo");
        // Without call info nothing can be shown or reported, so the screen closes before any
        // observer is registered.
        if (this.callInfo == null) {
            finish();
            return;
        }
        greenWarmingSender = new NoticeSender(callInfo.pickerId, callInfo.pickerNickName, callInfo.pickerIconImage);
        this.callAccess = getIntent().getStringExtra("CallAccess");
        this.couponId = getIntent().getStringExtra("CouponID");
        sourceType = getIntent().getStringExtra("SourceType");	// 通话入口来源类型
        this.chatCallPack = getIntent().getParcelableExtra("ProvideChatCallPack");
        // Only launchIncomingCall supplies this pack, so its presence alone selects the incoming
        // path.
        if (this.chatCallPack != null) {	// 来电处理
            this.avChatData = (AVChatData) getIntent().getSerializableExtra("AVChatData");
            this.isIncomingCall = true;
        }
        // 初始化参数
         this.initViews();
        // 注册监听器
        this.observeCallEvents(true);




        if (this.isIncomingCall) {
            this.callId = chatCallPack.callId;
            this.bindCallInfo(this.chatCallPack);    // 渲染界面

            ProvideIncomingFragment callFrag = ProvideIncomingFragment.newInstance(CallResetHelper.ShowType.INCOMING);
            getSupportFragmentManager().beginTransaction().add(R.id.flVideoDialerContainer, callFrag).commitAllowingStateLoss();
            this.dialTypeLabel = "静默拨打";
        } else {
            // UUID text without dashes and upper-cased. This is the id sent with every later
            // status report.
            this.callId = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
            this.dialFragment = new VideoDialFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.flVideoDialerContainer, dialFragment).commitAllowingStateLoss();
        // 正常播放呼叫等待音频
            playRingtone();
            // Posts dialRunnable once on the main thread. acceptIncomingCall removes it when a
            // call is accepted.
            uiHandler.post(dialRunnable);
            stopMediaSession();
        // No server reply has been bound yet on this path, so discountRate is still 0 here. The
        // label is therefore the free or the normal one; bindCallInfo switches it to the
        // discounted label later when the server sends a discount.
        if (this.discountRate == 0.0F) {
            if ("NewFreeCall".equals(this.sourceType)) {
                this.dialTypeLabel = "免费拨打";
            } else {
                this.dialTypeLabel = "普通拨打";
            }
        } else {
            this.dialTypeLabel = "优惠拨打";
        }


            showPayDialog();
        }
        EventTracker.trackShowDialing(this.callId, this.dialTypeLabel, "视频", this.callAccess);

        // The log mark combines the call id with fixed role parts, for example A_<callId>_Picker.
        String mark = "A_" + this.callId + "_Picker";
        this.screenshotManager = new CallLogger(this.callId, mark);
        // From here on the static launch helpers refuse to start another call. onDestroy clears
        // the value again.
        CallSession.currentCallId = this.callId;
        CallSession.callStage = "0";
        AudioRecordManager.getInstance().reset();
        KcMsgCoreService.launch(this, "TICK");
        CallEventManager.getInstance().register(this);
        if (!isIncomingCall) {
            CallResetHelper.reset(getApplicationContext());
        }

        // 媒体流初始化，打开摄像头预览
        setupVideoCapture();

        XyqManager.getInstance().onCallStart();
    }

    /**
     * 打开摄像头预览
     */
    private void setupVideoCapture() {
        // RTC and video must be enabled before the camera capturer is installed and the preview
        // started. The same capturer is then handed to AudioRecordManager.
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().enableVideo();
        AVChatCameraCapturer mCapture = AVChatVideoCapturerFactory.createCameraCapturer(true);
        AVChatManager.getInstance().setupVideoCapturer(mCapture);
        AVChatManager.getInstance().startVideoPreview();

        AudioRecordManager.getInstance().setCapturer(mCapture);
        // Runs on every setup, so each later call picks up the videoParams current at that moment.
        AVChatManager.getInstance().setParameters(AudioRecordManager.getInstance().buildParameters(videoParams));   // 音视频配置
    }

    private void initViews() {
        this.flingView = findView(R.id.dim_fling_view);		// 手势处理
    // 禁用提示文字
        this.forbidTipsView = findViewById(R.id.tvForbidTips);
        // Swipes and taps on the gesture view are routed to the fling listener classes.
        this.flingView.setOnDirectionListener(new FlingDirectionListener(this));
        this.flingView.setOnClickListener(new FlingClickListener(this));
    }

    /**
     * 停止媒体流
     */
    public void stopMediaSession() {
        AudioRecordManager.getInstance().stopSession();
    }

    /**
     * 注册/注销挂断、控制通知及媒体、事件总线监听
     */
    private void observeCallEvents(boolean register) {
        // Registration and removal are symmetric. initCall passes true once and onDestroy passes
        // false once; EventBus rejects registering the same subscriber twice.
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);
        AudioRecordManager.getInstance().observe(mediaListener, register);
        if (register) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接听来电
     */
    void acceptIncomingCall(AVChatData data) {
        // Marked answered before any early return. This makes endCallWithReason a no-op from this
        // point on.
        this.isAnswered = true;
    // 来电时打开摄像头预览
        if (isIncomingCall) {
            setupVideoCapture();
        }
        if (this.callDisabled) {  // 本次通话已无效
            stopMediaSession();              // 停止媒体流
            return;
        }
        if (data != null) {
            CallExtra extra = CallExtra.parse(data.getExtra());
            // If the call extra carries a call id different from this screen's, the accept is
            // abandoned and media is stopped. An extra without a call id is treated as a match.
            if (extra != null && StringUtils.isNotEmpty(extra.callId)) {
                // 如果呼叫的callId 和呼叫时的callId 不一致
                if (!this.callId.equals(extra.callId)) {
                    // 不是当前通话，停止媒体流
                    stopMediaSession();
                    return;
                }
            }
        }
    // 视频通话启动时配置会话
        AVChatManager.getInstance().setParameters(AudioRecordManager.getInstance().buildParameters(videoParams));
        // Stops the dial runnable and the ring tone before handing over to the SDK accept.
        // AcceptCallback receives the result.
        uiHandler.removeCallbacks(dialRunnable);
        stopRingtone();
        AVChatManager.getInstance().accept2(data.getChatId(), new AcceptCallback(this, data));
    }

    /**
     * 延迟接听
     */
    void acceptAfterDelay(AVChatData data) {
        // Blocks the calling thread for 2 seconds, then sets up capture and accepts with
        // DelayedAcceptCallback.
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setupVideoCapture();
        AVChatManager.getInstance().accept2(data.getChatId(), new DelayedAcceptCallback(this));
    }

    @Override
    public void onCallEstablished() {
        super.onCallEstablished();
        this.callEstablished = true;
    }

    @Override
    public void onUserJoined(String account) {
        super.onUserJoined(account);
        userJoined = true;                       // 对方已进入通话
        // Reports status 1 to any registered callback, then reports CallTalking to the server and
        // starts SDK audio recording.
        notifyCallStatus(1);
        // 对方已接听，上报通话中状态
        reportCallStatus("CallTalking");
        // 开始录音
        AVChatManager.getInstance().startAudioRecording();
        // 开始计时
        if (timerExecutor == null) {
            timerExecutor = Executors.newScheduledThreadPool(1);
            timerTask = new TalkTimerTask(this);
            // The first tick runs after 3 seconds, then one tick every second on a single
            // background thread.
            timerExecutor.scheduleAtFixedRate(timerTask, 3L, 1L, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
        super.onFirstVideoFrameAvailable(account);
        if (this.isIncomingCall) {
            // Only the incoming path announces the first frame over EventBus. Both paths then swap
            // in the calling fragment.
            EventBus.getDefault().post(new FirstVideoFrameEvent(true));
        }
        showCallingFragment();
    }

    @Override
    public void onUserLeave(String account, int event) {
        super.onUserLeave(account, event);
        // A peer leaving and a server disconnect both end the call through the same path as a
        // local hang-up.
        terminateCall();
    }

    @Override
    public void onDisconnectServer(int event) {
        super.onDisconnectServer(event);
        terminateCall();
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
        super.onAudioRecordingCompletion(filePath);
        // Keeps the recording path for the end-of-call dialog. An empty path is ignored.
        if (StringUtils.isNotEmpty(filePath)) {
            AudioRecordManager.getInstance().saveRecording(callId, filePath);
            this.recordPath = filePath;
        }
    }

    /**
     * 挂断
     */
    public void hangUpDial() {
        // 标记已挂断
        hungUp = true;
    // 停止计时
        if (timerExecutor != null) {
            timerExecutor.shutdownNow();
            timerExecutor = null;
        }
        // 向服务器上报挂断
        reportCallStatus("DialHang");
    // 免费拨打时删除本地拨打记录
        if (this.callRecordManager != null && this.coinPerMinute == 0) {
            this.callRecordManager.deleteByCallId(this.callId);
        }
        CallStateReporter.report(activityContext, "HANG", this.callId);
        // Closes the screenshot logger, then endCall shows the summary and finishes.
        this.screenshotManager.close();
        endCall();
    }

    /**
     * 截图回调
     */
    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        // Only successful snapshots are handled. The image is sent for identification when the
        // server set the flag to "1", and the log entry is written either way.
        if (success && this.screenshotManager != null) {
            if (this.identifyFlag.equals("1") && StringUtils.isNotEmpty(file)) {   // 需要识别时处理截图
                this.identifyImage(file);
            }
            this.screenshotManager.logSnapshot(this.talkSeconds, file, this.identifyFlag);
        }
    }

    boolean extractSnapshot = false;

    /**
     * Defaults to "0" and is replaced by a non-empty identifyFlag from the DialWaiting reply.
     */
    private String identifyFlag = "0";		// 截屏标识

    /**
     * 请求截图
     */
    final void requestSnapshot() {
        // Snapshots the picker's stream; an empty account is passed if call info is missing.
        AVChatManager.getInstance().takeSnapshot(this.callInfo != null ? this.callInfo.pickerId : "");
    }

    /**
     * 处理截图文件
     */
    private void identifyImage(String url){
        // The upload result goes to DialerOssUploadListener.
        MediaClipUtils.uploadImage(url, 16, new DialerOssUploadListener(this));
    }

    final void sendImageIdentify(String btc) {
        // Sends the identifier returned for the uploaded image, with this call id, the member id
        // and fixed role values.
        CallImageIdentifyOnPack onPack = new CallImageIdentifyOnPack(this.callId, UserManager.getMemberId(), "A", "Picker", btc);
        SessionKeyRequest identifyRequest = new SessionKeyRequest(1, onPack.getCallImageIdentifyUrl(), new DialerIdentifyListener(this), new DialerIdentifyErrorListener(this));
        identifyRequest.setBody(onPack.getXml());
        RequestManager.getInstance().add(identifyRequest);
    }


    boolean warmTipShown = false;

    /**
     * Blocks warning tips with result "1" in the audio moderation handler while true.
     */
    boolean silencedByPeer =false;
    boolean greenTipShown = false;
    /**
     * While true, every further audio moderation event is ignored.
     */
    boolean remoteAudioMuted = false;											// 是否对方声音静音
    boolean illegalDetected = false;
    private List<IllegalWarmTip> warmTipQueue = new ArrayList<IllegalWarmTip>(); // 队列


    /**
     * Queues a moderation tip unless an entry with the same result, hand type and content is
     * already queued; the onset time is not compared. If a dialog is open it only queues.
     * Otherwise result "0" shows a one-button notice, and result "1" shows a three-button dialog
     * for hand types 1 to 3 or a two-button dialog for others. For example, result "1" with hand
     * type "3" offers muting the peer as the second button.
     */
    final void addWarmTip(String result, String handType, String beRmdContent, String onsetTime, boolean videoRemind) {
        IllegalWarmTip tip = new IllegalWarmTip();
        tip.setResult(result);
        tip.setHandType(handType);
        tip.setBeRmdContent(beRmdContent);
        tip.setOnsetTime(onsetTime);
        tip.setVideoRemind(videoRemind);
        if (warmTipQueue.size() == 0 ) {
            warmTipQueue.add(tip);
        }else{
            boolean isContain = false;
            for (int i = 0; i < warmTipQueue.size(); i++) {
                if (warmTipQueue.get(i).getResult().equals(result) && warmTipQueue.get(i).getHandType().equals(handType) && warmTipQueue.get(i).getBeRmdContent().equals(beRmdContent)){
                    isContain = true;
                }
            }
            if (!isContain){
                warmTipQueue.add(tip);
            }
        }
        // Returns before the dialog and before tipShowing is set, so the tip waits for
        // showNextWarmTip.
        if (tipShowing) return;

        if ("0".equals(result)) {    // 提示自己
            showWarmTipDialog(tip);
        }else if ("1".equals(result)){  // 提示对方
            if ("1".equals(handType)) {  // 模糊
                showWarmTipWithChoices("模糊对方", tip);
            }else if ("2".equals(handType)){  // 断开
                showWarmTipWithChoices("挂断通话", tip);
            }else if ("3".equals(handType)){  // 禁音
                showWarmTipWithChoices("禁言对方", tip);
            }else{
                showWarmTipWithSkip(tip);
            }
        }
        tipShowing = true;
    }

    /**
     * 显示警告提示-显示自己
     */
    private void showWarmTipDialog(IllegalWarmTip tip) {
        CustomDialogBuilder builder = new CustomDialogBuilder(this.activityContext);
        builder.builder().setCanceledOnTouchOutside(false).setTitle((CharSequence) "提示").setMessage(tip.getBeRmdContent()).setPositiveButton("我知道了", new DialerActionClickListener(this)).show();
    }

    /**
     * 显示警告提示-供应端处理
     */
    private void showWarmTipWithChoices(String tipTitle, IllegalWarmTip tip) {
        ThreeButtonDialog.Builder builder = new ThreeButtonDialog.Builder(this.activityContext);
        builder.setTitle("提示").setMessage(tip.getBeRmdContent()).setFirstButton("继续聊天", new DialerRefreshClickListener(this)).setSecondButton(tipTitle, new DialerWarmTipActionListener(this, tip)).setThirdButton("不再提醒", new DialerWarmTipClickListener(this, tip));
        builder.build().show();
    }

    /**
     * 显示警告提示-拨打方处理
     */
    private void showWarmTipWithSkip(IllegalWarmTip tip) {
        ThreeButtonDialog.Builder builder = new ThreeButtonDialog.Builder(this.activityContext);
        builder.setTitle("提示").setMessage(tip.getBeRmdContent()).setFirstButton("继续聊天", new DialerSimpleClickListener(this)).setSecondButton("不再提醒", new DialerWarmTipDismissListener(this, tip));
        builder.build().show();
    }

    /**
     * 关闭警告提示, 显示下一条
     */
    final void dismissWarmTip() {
        // Drops the head of the warning queue, which is the tip just handled, before showing the
        // next one.
        this.tipShowing = false;
        if (warmTipQueue.size() > 0) {
            warmTipQueue.remove(0);
        }
        showNextWarmTip();
    }

    /**
     * 显示下一条提示：先绿色提示，再警告提示
     */
    void showNextWarmTip() {
        // Green notices take priority. Only the head is shown, and the rest wait for the next
        // dismissal.
        if (greenTips.size() > 0) {
            addGreenTip(greenTips.get(0));
            return;
        }
        if (warmTipQueue.size() > 0) {
            // Re-submits the queue head through addWarmTip. Its duplicate check stops it being
            // queued a second time.
            addWarmTip(warmTipQueue.get(0).getResult(), warmTipQueue.get(0).getHandType(), warmTipQueue.get(0).getBeRmdContent(), warmTipQueue.get(0).getOnsetTime(), warmTipQueue.get(0).isVideoRemind());
        }
    }

    /**
     * 响应音频非法事件回调
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioIllegalEvent audioIllegalEvent) {
        // Runs on the main thread. It is skipped when the content is empty or while the peer's
        // audio is muted by moderation.
        if (!StringUtils.isNotEmpty(audioIllegalEvent.getContent()) || remoteAudioMuted) return;

        AudioIllegalToPack audioIllegalToPack = AudioIllegalToPack.parse(audioIllegalEvent.getContent());
        if (audioIllegalToPack == null || audioIllegalToPack.getResult() == null || audioIllegalToPack.getHandType() == null) return;
        // Events for another call id are dropped after parsing.
        if (!this.callId.equals(audioIllegalToPack.getCallID())) return;  // 非当前通话不处理

        // The illegal member id equal to this user means the action targets this user; anything
        // else targets the peer.
        if (UserManager.getMemberId().equals(audioIllegalToPack.getIllegalID())) {   // 提示自己
            this.illegalDetected = true;
            if ("0".equals(audioIllegalToPack.getResult())) {
                targetAccount = callInfo.dialerId;
                // A disconnect order against this user only sets the flags and the notice text.
                // endCall later shows the text and skips the DialHang report.
                if ("2".equals(audioIllegalToPack.getHandType())) {    // 断开
                    forcedHangUp = true;
                    rmdContent = audioIllegalToPack.getRmdContent();
                }else{
                    if (StringUtils.isNotEmpty(audioIllegalToPack.getRmdContent())){  // 绿色通知
                        addGreenTip(audioIllegalToPack.getRmdContent());
                    }
                }
            }else if ("1".equals(audioIllegalToPack.getResult())) {  // 提示对方-自己
                if (StringUtils.isNotEmpty(audioIllegalToPack.getRmdContent())){  // 绿色通知
                    addGreenTip(audioIllegalToPack.getRmdContent());
                }
            }
        }else { // 提示对方
            if ("0".equals(audioIllegalToPack.getResult())) {
                targetAccount = callInfo.pickerId;
                if ("2".equals(audioIllegalToPack.getHandType())) {  // 断开
                    illegalDetected = false;
                    rmdContent = audioIllegalToPack.getBeRmdContent();
                    // A disconnect order against the peer runs DialerAutoAnswerTask 2 seconds
                    // later on the main thread.
                    uiHandler.postDelayed(new DialerAutoAnswerTask(this), 2000L);
                } else if ("3".equals(audioIllegalToPack.getHandType())) {  // 禁音
                    if (StringUtils.isNotEmpty(audioIllegalToPack.getOnsetTime())) {
                        // The mute end is set relative to the current talk time. For example, at
                        // 100 seconds with an onset of "60" it becomes 160. The flag set next
                        // blocks further audio events.
                        silenceEndTime = this.talkSeconds + NumberUtils.toInt(audioIllegalToPack.getOnsetTime());
                        remoteAudioMuted = true;
                        // This ChatEvent reaches this class's own onRmdContentEvent too, where its
                        // empty content makes it return at once.
                        EventBus.getDefault().post(new ChatEvent("openAudioSilent", ""));
                        AVChatManager.getInstance().muteRemoteAudio(callInfo.pickerId, true);
                    }
                } else if ("5".equals(audioIllegalToPack.getHandType())) {  // 提示
                    if (StringUtils.isNotEmpty(audioIllegalToPack.getBeRmdContent())) {
                        addWarmTip(audioIllegalToPack.getResult(), audioIllegalToPack.getHandType(), audioIllegalToPack.getBeRmdContent(), audioIllegalToPack.getOnsetTime(), false);  // 警告提示
                    }
                }
            } else if ("1".equals(audioIllegalToPack.getResult())) {  // 提示对方-自己
                if ("2".equals(audioIllegalToPack.getHandType()) || "3".equals(audioIllegalToPack.getHandType())) {  // 断开/禁音
                    // Result "1" tips about the peer are dropped while silencedByPeer is true.
                    if (!this.silencedByPeer) {
                        addWarmTip(audioIllegalToPack.getResult(), audioIllegalToPack.getHandType(), audioIllegalToPack.getBeRmdContent(), audioIllegalToPack.getOnsetTime(), false);  // 警告提示
                    }
                } else if ("5".equals(audioIllegalToPack.getHandType())) {   // 提示
                    if (!silencedByPeer && StringUtils.isNotEmpty(audioIllegalToPack.getBeRmdContent())) {
                        addWarmTip(audioIllegalToPack.getResult(), audioIllegalToPack.getHandType(), audioIllegalToPack.getBeRmdContent(), audioIllegalToPack.getOnsetTime(), false);  // 警告提示
                    }
                }
            }
        }
    }

    /**
     * 违规图片提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRmdContentEvent(ChatEvent event) {
        // Returns at once for empty content, which includes this activity's own mute announcement.
        if (!StringUtils.isNotEmpty(event.getContent())) return;
        GreenWarningToPack greenWarningToPack = GreenWarningToPack.parse(event.getContent());
        if (!StringUtils.isNotEmpty(greenWarningToPack.getResult()) || !StringUtils.isNotEmpty(greenWarningToPack.getHandType())) return;

        // Result "0" with hand type "2" marks this user for a forced hang-up with the given
        // notice. Every other result shows a green notice when text is present.
        if ("0".equals(greenWarningToPack.getResult()) && "2".equals(greenWarningToPack.getHandType())){
            targetAccount = callInfo.dialerId;
            forcedHangUp = true;
            illegalDetected = true;
            rmdContent = greenWarningToPack.getRmdContent();
        }else{
            if (StringUtils.isNotEmpty(greenWarningToPack.getRmdContent())) {
                addGreenTip(greenWarningToPack.getRmdContent());
            }
        }
    }

    /**
     * 添加绿色提示-自己
     */
    final void addGreenTip(String beRmdContent) {
        // The text is queued only if not already present. A dialog is opened only when no other
        // tip is showing, and its button listener moves on to the next tip.
        if (greenTips.size() == 0 ) {
            greenTips.add(beRmdContent);
        }else{
            for (int i = 0; i < greenTips.size(); i++) {
                if (!greenTips.contains(beRmdContent)) {
                    greenTips.add(beRmdContent);
                }
            }
        }
        if (tipShowing) return;
        CustomDialogBuilder builder = new CustomDialogBuilder(this.activityContext);
        builder.builder().setCanceledOnTouchOutside(false).setTitle((CharSequence) "提示").setMessage(beRmdContent).setPositiveButton("立即改正", new DialerPopupNextClickListener(this, builder)).show();
        tipShowing = true;
    }

    /**
     * 上传警告提示-自己
     */
    void sendGreenWarming(String result, String handType, String beRmdContent) {
        // Sends nothing unless the result, the hand type and the content are all non-empty.
        if (!StringUtils.isNotEmpty(beRmdContent) || !StringUtils.isNotEmpty(result) || !StringUtils.isNotEmpty(handType)) {
            return;
        }
        GreenWarming greenWarming = new GreenWarming(callInfo.dialerId, callInfo.pickerId, result, handType, beRmdContent);
        greenWarmingSender.send(greenWarming);
    }

    /**
     * 禁用提示显示时长
     */
    int tipDisplayMillis = 3000;

    /**
     * 显示禁用提示
     */
    public void showForbidTips(int direction) {
        if(forbidTipsView == null){
            return;
        }
    // 只有通话中才进行提示，其他一概不提示
        if (!this.userJoined) return;
        // The tip starts 24 dp off to one side, in the direction passed in.
        int offsetWidth = ScreenUtils.dp2px(this, 24.0F);
        String tipText = PreferenceHelper.getString(PreferenceKeys.guidanceConfigContent5);
        String tSeconds = PreferenceHelper.getString(PreferenceKeys.guidanceConfigTime5);
        // The tip appears only when both the text and the duration are configured; otherwise the
        // view is hidden.
        if (StringUtils.isNotEmpty(tipText) && StringUtils.isNotEmpty(tSeconds)) {
            this.forbidTipsView.setVisibility(View.VISIBLE);
            this.forbidTipsView.setText(tipText);
            this.tipDisplayMillis = NumberUtils.toInt(tSeconds) * 1000;
            ScaleTouchHelper.startTipAnimation(this.forbidTipsView, -offsetWidth, direction, new DialerAnimationEndListener(this));
            return;
        }
        this.forbidTipsView.setVisibility(View.GONE);
    }

    public void endCall() {
        // Runs once per screen even though several hang-up paths call it.
        if (endHandled) return;
        endHandled = true;
        // The summary dialog is shown only when some talk time was counted. An unanswered dial
        // just reports and closes.
        if (talkSeconds > 0) {
            CallEndInfo info = new CallEndInfo();
            info.endStyle = 0;
            info.callId = this.callId;
            info.dialerId = this.callInfo.dialerId;
            info.pickerId = this.callInfo.pickerId;
            info.pickerNickName = this.callInfo.pickerNickName;
            info.pickerIconImage = this.callInfo.pickerIconImage;
            info.talkSeconds = talkSeconds;
            info.freeTalkCount = freeTalkCount;
            info.callFee = this.callFee;
            info.balanceInsufficient = balanceInsufficient;
            info.recordPath = this.recordPath;
            CallEndDialogActivity.start(this, 2, info, illegalDetected, rmdContent);
        }
        if (!forcedHangUp) {
            reportDialStatus("DialHang");  // 违规者不再发挂断离线消息
        }
        // Announces the end to other parts of the app before closing the screen.
        sendBroadcast(new Intent(BroadcastActions.actionCallEnd));
        finish();
    }

    /**
     * 仅保留第一次设置的值
     */
    final void setChannelKeyIfEmpty(String channelkey) {
        // The first reason wins. For example, onPeerBusy followed by endCallWithReason keeps the
        // busy reason.
        if (this.channelKey.length() == 0) {
            this.channelKey = channelkey;
        }
    }

    /**
     * 向服务器报告拨打状态
     */
    public void reportCallStatus(String callStatus) {
        if (this.callInfo == null) return;

        // Every status shares the same pack fields. The status picks the local record change, and
        // all statuses are then sent to the server.
        ProvideChatCallPack requestPack = new ProvideChatCallPack(this.callId, callStatus, this.callInfo.dialerId, this.callInfo.pickerId, "PV", "" + this.callSource, this.callInfo.pickerType);
        requestPack.callAccess = this.callAccess;

        // DialWaiting creates the local record with role, parties and time. It is the only status
        // that carries the source type.
        if ("DialWaiting".equals(callStatus)) {  // 开始呼叫中
        // 创建呼叫记录
            this.dialRecord = new CallRecord();
            this.dialRecord.role = "Dialer";
            this.dialRecord.callId = this.callId;
            this.dialRecord.dialerId = this.callInfo.dialerId;
            this.dialRecord.pickerId = this.callInfo.pickerId;
            this.dialRecord.status = "DialWaiting";
            this.dialRecord.updateTime = DateUtils.dateTimeFormat.get().format(new Date());
            requestPack.callDuration = String.valueOf(callDurationMillis);
        // 写入sqlite
            this.callRecordManager.insert(this.dialRecord, this.callInfo.pickerNickName, this.callInfo.pickerIconImage, true);
            requestPack.sourceType = sourceType;  // 此接口只有呼叫开始有
        }else if ("CallTalking".equals(callStatus)) {  // 通话中
            // CallTalking and DialHang write a new record that carries only the call id, the
            // status and the times.
            this.dialRecord = new CallRecord();
            this.dialRecord.callId = this.callId;
            String curTime = DateUtils.dateTimeFormat.get().format(new Date());
            this.dialRecord.talkTime = curTime;
            this.dialRecord.status = "CallTalking";
            this.dialRecord.updateTime = curTime;
            requestPack.callDuration = String.valueOf(callDurationMillis);
            this.callRecordManager.update(this.dialRecord);
        }else if ("DialHang".equals(callStatus)) {  // 挂断
            this.dialRecord = new CallRecord();
            this.dialRecord.callId = this.callId;
            // The hang-up party is the picker when speakerOn is true and the dialer otherwise.
            requestPack.hangUpId = this.speakerOn ? this.callInfo.pickerId : this.callInfo.dialerId;
            String curTime = DateUtils.dateTimeFormat.get().format(new Date());
            this.dialRecord.hangTime = curTime;
            this.dialRecord.status = "DialHang";
            this.dialRecord.updateTime = curTime;
            requestPack.callDuration = String.valueOf(callDurationMillis);
            this.callRecordManager.update(this.dialRecord);
        }else if ("DialTermination".equals(callStatus)) {	// 呼叫终止，从记录中删除
            this.callRecordManager.deleteByCallId(this.callId);
        }
        requestPack.couponId = couponId;
    // 向服务器发送
        sendCallPack(requestPack);
    }

    public void sendCallPack(ProvideChatCallPack requestPack) {
        // 向服务端发送请求
        HttpRequest request = new HttpRequest(1, requestPack.getCallUrl(), new DialerCallResponseListener(this, requestPack), new DialerCallErrorListener(this, requestPack), null);
        request.setBody(requestPack.getCallXml());
        RequestManager.getInstance().add(request);
    }

    /**
     * 拨打端请求成功回调
     */
    public void onCallPackResponse(String callStatus, String response) {
        this.chatCallPack = ProvideChatCallPack.parse(response);
        // An unreadable reply ends the screen only for a DialWaiting request; other requests
        // ignore it.
        if (this.chatCallPack == null) {
            if ("DialWaiting".equals(callStatus)) {
                this.callDisabled = true;	// 标记本次通话为无效
                this.needsCancel = true;	// 标记需要向服务器发送取消命令
                showTipText(getString(R.string.kc_response_server_busy));
                scheduleFinish();
            }
            return;
        }
    // 服务器处理结果
        String result = this.chatCallPack.returnFlag;
        String errorMsg = StringUtils.toDisplayText(this.chatCallPack.returnText);
        if ("#SUCCESS#".equals(result)) {  // 服务请求响应成功
            String state = this.chatCallPack.callStatus;
            String description = this.chatCallPack.description;
            if ("DialWaiting".equals(callStatus)) {	// 发送呼叫信号回调
                // The dial is confirmed. Cancelling is now allowed, pricing is bound and the
                // server is told the dial is waiting.
                if ("DialWaiting".equals(state)) {	// 开始拨打状态
                    this.dialFragment.canCancel = true;
                    if (StringUtils.isNotEmpty(this.chatCallPack.identifyFlag)) {  // 截屏处理标识
                        this.identifyFlag = this.chatCallPack.identifyFlag;
                    }
                    this.bindCallInfo(this.chatCallPack);
                    reportDialStatus(state);	// 向服务器上报 DialWaiting
                }else if ("DialerForbid".equals(state)) {	    // 禁止拨打处理
                    this.callDisabled = true;				    // 标记本次通话为无效
                    CustomDialogBuilder builder;
                    try {
                        builder = new CustomDialogBuilder(this).builder();
                        builder.setTitle((CharSequence) description);
                        builder.setPositiveButton(getString(R.string.kc_i_know), new DialerFinishClickListener(this));
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                        builder.show();
                    } catch (Exception ignore) {
                    }
                }else if ("BalanceInsufficient".equals(state)) {	// 余额不足处理
                    this.callDisabled = true;	// 标记本次通话为无效
                    this.showInsufficientBalance(true, true);
                }else {    // 其他状态
                    this.callDisabled = true;	// 标记本次通话为无效
                    showTipText(description);
                    scheduleFinish();
                }
            }else if ("DialTermination".equals(callStatus)) {	// 发送终止信号
                EventTracker.trackDialingStop(this.dialTypeLabel, "视频", this.callId, this.coinPerMinute, this.callSource,this.callAccess, this.channelKey);
            }
        }else {
            if ("DialWaiting".equals(callStatus)) { // 呼叫提示
                this.callDisabled = true;	// 标记本次通话为无效
                showTipText(errorMsg);
                scheduleFinish();
            }
        }
    }

    /**
     * 绑定数据到界面
     */
    private void bindCallInfo(ProvideChatCallPack callPack) {
   // 呼叫中提示
        this.connectingText = "正在呼叫";
        // From here on destruction will send a call-end request.
        this.needsCancel = true;
    // 所有字段渲染到界面
        this.freeMinutes = NumberUtils.toInt(callPack.freeMinutes);
        this.freeMinutesLimit = NumberUtils.toInt(callPack.freeMinutesLimit);
        // Example: price "50" with discount "0.8" gives (int)(50 × 0.8) = 40 per minute. A
        // discount of "0" leaves it at 50. The cast truncates any fraction.
        this.discountRate = NumberUtils.toFloat(callPack.discount); // 折扣率
        if (!this.isIncomingCall && this.discountRate != 0.0F) {
            this.dialTypeLabel = "优惠拨打";
        }
    // 包含折扣信息
        int originalJewels = NumberUtils.toInt(callPack.price);
        if(discountRate > 0.0F) {
            this.coinPerMinute = (int)(NumberUtils.toInt(callPack.price) * discountRate);
        } else {
            this.coinPerMinute = NumberUtils.toInt(callPack.price);
        }
        this.videoParams = callPack.videoParams;
        this.scrollbarList = callPack.scrollbars;

        this.coverUrl = callPack.coverUrl;
        this.callMode = callPack.callMode;
    // 收费信息渲染
        if (this.dialFragment != null && this.dialFragment.callPriceText != null) {
            if (this.coinPerMinute > 0) {  // 收费拨打-可能存在优惠
                if( discountRate > 0.0F ) {  // 优惠拨打
                    // A discounted call shows the original price struck through next to the
                    // discounted price.
                    this.dialFragment.callPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    this.dialFragment.callPriceText.setText(originalJewels + "流星");
                    this.dialFragment.discountPriceText.setText("" + this.coinPerMinute);
                    this.dialFragment.discountText.setText(getString(R.string.kc_charge_unit));
                }else{  // 普通拨打
                    this.dialFragment.callPriceText.setText(getString(R.string.kc_pay_ta) + this.coinPerMinute
                            + getString(R.string.kc_charge_unit));
                }
                // Free time is shown only to non-VIP users, capped at the smaller of the free
                // minutes and the limit.
                if (this.freeMinutes > 0 && this.freeMinutesLimit > 0 &&
                        !UserManager.isVip()) {
                    int freeTime = this.freeMinutes;
                    if (this.freeMinutes > this.freeMinutesLimit) {
                        freeTime = this.freeMinutesLimit;
                    }
                    this.dialFragment.freeContainer.setVisibility(View.VISIBLE);
                    this.dialFragment.freeTimeText.setText(String.format(getString(
                            R.string.kc_call_freetime), String.valueOf(freeTime)));
                }
            }else {  // 免费拨打
                this.dialFragment.callPriceText.setText(getString(R.string.kc_free));
            }
            this.dialFragment.loadCover(callPack.avatar);
        }
   // 知币余额
        this.knowCoinBalance = NumberUtils.toInt(callPack.balance);
    }


    /**
     * 显示余额不足
     */
    private void showInsufficientBalance(boolean show, boolean showInDialer) {
        // With show true it opens the recharge dialog, unless the activity is already destroyed.
        // With show false it dismisses and forgets an open dialog, which onDestroy relies on.
        if (show) {
            if (this.isDestroyedCompatible()) {
                return;
            }
            // Only the dial-screen variant attaches a dismiss listener. The two variants differ in
            // the source labels passed to the recharge screen.
            if (showInDialer) {
                RechargeParam source = new RechargeParam("视频拨打页面", "余额不足");
                this.noBalanceDialog = new RechargeDialog(this, getString(R.string.kc_no_enough_money), source);
                this.noBalanceDialog.setOnDismissListener(new DialerDismissListener(this));
            }else {
                RechargeParam source = new RechargeParam("视频通话页面", "余额不足");
                this.noBalanceDialog = new RechargeDialog(this, getString(R.string.kc_no_enough_money), source);
            }
            this.noBalanceDialog.show();
        }else {
            if (this.noBalanceDialog != null && this.noBalanceDialog.isShowing()) {
                this.noBalanceDialog.dismiss();
                this.noBalanceDialog = null;
            }
        }
    }

    /**
     * 向服务端发送通话状态
     */
    public void sendCallState(ProvideChatCallPack requestPack) {
        // Errors go to a listener that does nothing.
        HttpRequest request = new HttpRequest(1, requestPack.getStateUrl(), new DialerMessageResponseListener(this), new DialerNoopErrorListener(this), null);
        request.setBody(requestPack.getStateXml());
        RequestManager.getInstance().add(request);
    }



    /**
     * 处理余额通知
     *
     * @param response 余额通知回调
     */
    public void handleBalanceMessage(String response) {
        ProvideChatCallPack balancePack = ProvideChatCallPack.parse(response);
        // An unreadable pack or a CallTalking status changes nothing.
        if (balancePack == null || "CallTalking".equals(balancePack.callStatus)) return;
    // 余额不足，需要结束当前通话
        if ("BalanceInsufficient".equals(balancePack.callStatus)) {
            // Setting the flag before terminating makes the end dialog mention the balance.
            this.balanceInsufficient = true;
            this.terminateCall();
        }
    }

    /**
     * 向服务器上报状态
     */
    public void reportDialStatus(String status) {
        // Uses the shorter pack form and adds the moderation target, if any.
        ProvideChatCallPack requestPack = new ProvideChatCallPack(this.callId, status, this.callInfo.dialerId, this.callInfo.pickerId);
        requestPack.illegalMemberId = targetAccount;
        HttpRequest request = new HttpRequest(1, requestPack.getDialStatusUrl(), new DialStatusResponseListener(this), new DialStatusErrorListener(this), null);
        request.setBody(requestPack.getDialStatusXml());
        RequestManager.getInstance().add(request);
    }

    /**
     * 发送结束呼叫请求
     */
    public void reportCallEnd() {
        // Sent from onDestroy whenever needsCancel is still true.
        ProvideChatCallPack requestPack = new ProvideChatCallPack(this.callId, this.callInfo.dialerId, this.callInfo.pickerId);
        HttpRequest request = new HttpRequest(1, requestPack.getCallEndUrl(), new CallEndResponseListener(this), new CallEndErrorListener(this), null);
        request.setBody(requestPack.getCallEndXml());
        RequestManager.getInstance().add(request);
    }

    /**
     * 通话中挂断
     */
    public void terminateCall() {
        // Audio recording is stopped explicitly only for calls shorter than 60 seconds.
        if (talkSeconds< 60) {
            AVChatManager.getInstance().stopAudioRecording();
        }
        // hangUpDial ends with endCall, whose finish() only schedules destruction. The SDK
        // teardown and tracking below therefore still run.
        hangUpDial();
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        stopMediaSession();
        AVChatManager.getInstance().disableRtc();
        EventTracker.trackInitiativeHangUp(this.callId, "聊场", "视频", this.callAccess, "拨打方", this.coinPerMinute, this.talkSeconds, this.callFee);
    }

    /**
     * 显示报错信息
     */
    public void showTipText(String description) {
        // Posting lets network and SDK threads call this safely, because the tip is shown on the
        // main thread.
        uiHandler.post(new ShowTipTextTask(this, description));
    }

    /**
     * 延迟退出对话窗
     */
    public void scheduleFinish() {
        stopMediaSession();
        // Closes the screen 5 seconds later so the tip can be read. onDestroy removes this task if
        // the screen closes sooner.
        uiHandler.postDelayed(new FinishTask(this), 5000L);
    }

    public void postDialerUpdate() {
        uiHandler.post(new DialerUpdateTask(this));
    }

    /**
     * 对方正在通话中
     */
    public void onPeerBusy() {
        // The termination is reported here, so no extra call-end request is needed on destroy.
        this.needsCancel = false;
        this.callDisabled = true;
        this.setChannelKeyIfEmpty("对方通话中");
        this.reportCallStatus("DialTermination");
        this.showTipText("TA正在通话中");
        this.scheduleFinish();
    }

    public void postUiUpdate() {
        uiHandler.post(new UiUpdateTask(this));
    }

    /**
     * Plays a looping ring only in normal ringer mode and only when no player exists. The shared
     * lock keeps play and stop from interleaving, and errors are swallowed so a sound failure
     * cannot break the dial.
     */
    public synchronized void playRingtone() {
        try {
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                if (ringPlayer == null) {
                    ringPlayer = MediaPlayer.create(this, R.raw.dialer_ring);
                    ringPlayer.setLooping(true);
                    ringPlayer.start();
                }
            }
        } catch (Exception ignore) {
        }
    }

    public synchronized void playUnableAnswerTone() {
        // The ring is stopped first so the null check below lets the one-shot tone play. Its
        // completion listener runs when it ends.
        stopRingtone();
        try {
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                if (ringPlayer == null) {
                    ringPlayer = MediaPlayer.create(this, R.raw.unable_answer);
                    ringPlayer.start();
                    ringPlayer.setOnCompletionListener(new UnableAnswerCompletionListener(this));
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 停止铃声
     */
    public synchronized void stopRingtone() {
        // The player is released and nulled so a later play call can create a new one.
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    /**
     * 发送空闲状态
     */
    private void sendIdleStatus() {
        if (this.callInfo != null) {
            // Reports the dialer as idle. onDestroy calls it without a call-info check of its own.
            CallStatusPack callPack = new CallStatusPack(this.callInfo.dialerId, "Idle");
            callPack.send(this);
        }
    }

    /**
     * 显示引导弹窗
     */
    public void showPayDialog() {
        // Once the preference is true the guide dialog never shows.
        if(PreferenceHelper.getBoolean(PreferenceKeys.videoGaussianGuideShow) ){
            return;
        }
        GaussianGuideDialog fragment = new GaussianGuideDialog();
        fragment.show(getSupportFragmentManager(), GaussianGuideDialog.class.getCanonicalName());
        fragment.setListener(new GuideDialogListener(this, fragment));
    }

    /**
     * 显示通话界面
     */
    public void showCallingFragment() {
        // The calling fragment is built once from call info and the last server pack, with level 0
        // and an empty level name when no pack exists. Later calls only re-attach it with replace.
        if (callingFragment == null) {
            CallingParameter parameter = new CallingParameter();
            parameter.callId = callId;
            parameter.pickerNickName = callInfo.pickerNickName;
            parameter.pickerIconImage = callInfo.pickerIconImage;
            parameter.pickerId = callInfo.pickerId;
            parameter.coverUrl = coverUrl;
            parameter.callLevel = chatCallPack != null? chatCallPack.callLevel : 0;
            parameter.callLevelName = chatCallPack != null? chatCallPack.callLevelName : "";
            parameter.callMode = callMode;
            callingFragment = VideoCallingFragment.newInstance(parameter, true);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.flVideoDialerContainer, callingFragment).commitAllowingStateLoss();
    }

    /**
     * 通知通话状态回调
     */
    private void notifyCallStatus(int status) {
        CallStatusNotifier.Callback callback = CallStatusNotifier.getInstance().getCallback();
        if (callback != null) {
            callback.onCallStatus(status);
        }
        // Status 1 releases the notifier after delivery.
        if (status == 1) {
            CallStatusNotifier.getInstance().release();
        }
    }

    /**
     * 充值结果通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RechargeEvent event) {
        String orderId = event.getOrderId();
        String payType = event.getPayType();

    // 延迟查询充值状态（订单）-读取配置
        long delay =  3000L;
        if (StringUtils.isNotEmpty(PreferenceHelper.getString("RECHARGE_QUERY_INTERVAL_TIME"))){
            delay  = NumberUtils.toLong(PreferenceHelper.getString("RECHARGE_QUERY_INTERVAL_TIME")) * 1000L;
        }

    // 无订单号或支付类型时不处理
        if (!StringUtils.isNotEmpty(orderId) || !StringUtils.isNotEmpty(payType)) return;
    // 查询充值状态
        uiHandler.postDelayed(new ChargeStatusQueryTask(this, orderId, payType), delay);
    }

    /**
     * 充值订单状态查询请求
     */
    final void queryChargeStatus(String order, String payType) {
        ChargeStatusQueryOnPack onPack = new ChargeStatusQueryOnPack(UserManager.getMemberId(), payType, order);
        SessionKeyRequest queryRequest = new SessionKeyRequest(1, onPack.getChargeStatusQueryUrl(), new ChargeStatusResponseListener(this), new ChargeStatusErrorListener(this));
        queryRequest.setBody(onPack.getXml());
        RequestManager.getInstance().add(queryRequest);
    }

    @Override
    protected void onDestroy() {
        // Clearing the call id first lets the launch helpers start new calls again.
        CallSession.currentCallId = "";
        CallSession.callStage = "";
        notifyCallStatus(2);
    // 取消所有未执行的任务
        uiHandler.removeCallbacksAndMessages(null);
    // 停止呼叫计时
        if (timerExecutor != null) {
            timerExecutor.shutdownNow();
            timerExecutor = null;
        }
    // 注销监听器
        observeCallEvents(false);
        // Sent only while a dial is still open on the server, that is after bindCallInfo and
        // before onPeerBusy.
        if (needsCancel) {
            reportCallEnd();				// 通知服务器结束通话
        }
        stopRingtone();
        sendIdleStatus();				// 发送空闲状态
        CallEventManager.getInstance().unregister(this);

        // Errors from the video shutdown are caught so that RTC is still disabled and the other
        // resources are still freed.
        try {
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AVChatManager.getInstance().disableRtc();
        stopMediaSession();
        if (beautyFilter != null) {
            beautyFilter.release();
        }
        CallStatusNotifier.getInstance().release();
    // 去掉余额不足提示
        showInsufficientBalance(false, false);

        super.onDestroy();
    // 给个建议，帮助GC
        System.gc();
    }

    @Override
    public void isLocalIncoming(boolean isHandling) {
        // A system incoming call ends a live call like a hang-up, and ends an unanswered dial with
        // a reason.
        if (isHandling) {
            if (userJoined) {
                terminateCall();
            }else {
                endCallWithReason("系统来电");
            }
        }
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // The filter is created on the first frame. Initialisation is retried on each frame until
        // it succeeds, and the frame is always reported as handled.
        if(beautyFilter == null) {
    // 初始化美颜滤镜
            beautyFilter = new BeautyFilter(activityContext);
        }
        if(!beautyReady) {
            beautyReady = beautyFilter.init(activityContext);
        }
        this.applyBeautyFilter();
        beautyFilter.processFrame(frame.data, frame.width, frame.height);
        return true;
    }

    private void applyBeautyFilter() {
        if (callingFragment != null) {
            // Hands the filter and the current frame index to the calling fragment when one
            // exists.
            callingFragment.setBeautyFilter(beautyFilter, frameIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 50)
    public void onMessageEvent(NoticeEvent noticeEvent) {
        Notice notice = noticeEvent.notice;
        if (notice == null) {
            return;
        }
        String noticeType = notice.noticeType;
        String noticeBodyXml = notice.getNoticeBodyXml();
        noticeEvent.handle(activityContext, noticeType, noticeBodyXml);
        runOnUiThread(new NoticeUiTask(this, noticeType, noticeBodyXml));
    }

    /**
     * 购买套餐后累加知币余额
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventBus(PayPackageEvent event) {
        CurPayPackageBean payPackage = event.payPackage;
        if (payPackage != null) {
            // Adds both the charged coins and the bonus coins from the purchased package.
            knowCoinBalance = knowCoinBalance + NumberUtils.toInt(payPackage.chargeKnowCoin) + NumberUtils.toInt(payPackage.additionalKnowCoin);
        }
    }

    /**
     * Abandons a dial that was never answered. It reports termination, adds PickMissed when a call
     * was ringing, stops media and closes the screen. Once the call is answered it does nothing.
     */
    public void endCallWithReason(String reason) {
        if (!this.isAnswered) {
            if (this.isIncomingCall) {
                // Incoming calls report the source type held by CallResetHelper.
                this.callSource = CallResetHelper.dialSourceType;
            }
            this.callDisabled = true;
            this.stopRingtone();
            this.setChannelKeyIfEmpty(reason);
            this.reportCallStatus("DialTermination");
            if (this.isCalling) {
                this.reportDialStatus("PickMissed");
            }
            this.stopMediaSession();
            this.finish();
        }
    }

    @Override
    public void onShowTips(int direction) {
        this.showForbidTips(direction);
    }

    @Override
    public void onAnswerCall() {
        super.onAnswerCall();
        // Answering starts the record-audio permission request, whose consumers carry on the flow.
        this.requestRecordPermission();
    }

    @Override
    public void onCancelCall() {
        // Clears the answered mark first so endCallWithReason is not blocked.
        this.isAnswered = false;
        this.endCallWithReason("静默拒接");
    }

    @Override
    public void onToggleVideo(boolean on) {
        // Turning video off switches on the blur instead of stopping the camera. The choice is
        // saved, but only after the filter is initialised.
        if(this.beautyFilter != null && beautyReady) {
            this.beautyFilter.setGaussianBlur(!on);
            PreferenceHelper.putBoolean(PreferenceKeys.videoGaussianAction, !on);
        }
    }

    @Override
    public void onToggleSpeaker(boolean speakerOn) {
        super.onToggleSpeaker(speakerOn);
        AVChatManager.getInstance().setSpeaker(speakerOn);
    }

    @Override
    public void onToggleMicro(boolean on) {
        super.onToggleMicro(on);
        // The flag is passed to the local audio mute call unchanged.
        AVChatManager.getInstance().muteLocalAudio(on);
    }

    @Override
    public BeautyFilter onShowSticker() {
        return this.beautyFilter;
    }

    @Override
    public BeautyFilter onShowBeauty() {
        return this.beautyFilter;
    }

    @Override
    public void onCallHangUp() {
        this.terminateCall();
    }

    /**
     * Back is swallowed, so the call screen can only be left through the hang-up and end paths.
     */
    @Override
    public void onBackPressed() {
        // disabled
    }

    @Override
    public int onSumAccountBalanceTotal() {
        return this.knowCoinBalance;
    }

    final void countFreeTime() {
        // Counts a free-time unit only when both free-minute values are positive.
        if (this.freeMinutes > 0 && this.freeMinutesLimit > 0) {
            this.freeTalkCount++;
        }
    }

}
