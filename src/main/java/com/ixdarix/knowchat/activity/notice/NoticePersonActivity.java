/*
 * Runs a one-to-one private chat screen with a single partner, whose identity comes from intent
 * extras that parseIntent checks before anything else is set up. Stored history is read a page at
 * a time from the local notice database by LoadHistoryTask, while EventBus events about new,
 * updated, revoked and read messages are filtered by partner id and forwarded to the handler as
 * MSG_* messages. Both paths feed the shared noticeDetails list that the adapter displays.
 * Outgoing text and locations go through NoticeSender, and server requests fetch free-message
 * status, relation, follow and call pricing. onNewIntent can switch to another partner, which
 * resets the paging and list state and reloads everything.
 */
package com.ixdarix.knowchat.activity.notice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zalravan.offercall.audio.NimOfferAudioDialerActivity;
import com.zalravan.offercall.video.NimOfferVideoDialerActivity;
import com.zalravan.provide.audio.NimAudioDialerActivity;
import com.zalravan.provide.video.NimVideoDialerActivity;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseBrowserH5Activity;
import com.ixdarix.knowchat.activity.BaseFragmentActivity;
import com.ixdarix.knowchat.activity.gift.GiftDialog;
import com.ixdarix.knowchat.activity.gift.GiftLoadingDialog;
import com.ixdarix.knowchat.activity.mine.wallet.RechargeDialog;
import com.ixdarix.knowchat.activity.mine.wallet.RechargeParam;
import com.ixdarix.knowchat.activity.notice.dialog.RecordingPopup;
import com.ixdarix.knowchat.activity.notice.dialog.NoticeMenuDialog;
import com.ixdarix.knowchat.activity.notice.dialog.PayConfirmDialog;
import com.ixdarix.knowchat.activity.notice.dialog.RelationDialog;
import com.ixdarix.knowchat.common.request.RequestBuilder;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.NotificationHelper;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.config.ServerConfig;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.data.cache.ContactCache;
import com.ixdarix.knowchat.entity.ProvideCallInfo;
import com.ixdarix.knowchat.entity.call.CallPriceEntity;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyFooter;
import com.ixdarix.knowchat.entity.notice.NoticeBodyGiftNotice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonLocation;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonText;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.event.FreeChatStrangerNoticeNumberEvent;
import com.ixdarix.knowchat.event.MessageEvent;
import com.ixdarix.knowchat.event.ReturnMsgEvent;
import com.ixdarix.knowchat.group.picture.album.AlbumHelper;
import com.ixdarix.knowchat.location.LocationInfo;
import com.ixdarix.knowchat.network.newpack.onpack.BrowseFreeNoticeOnPack;
import com.ixdarix.knowchat.network.newpack.topack.BrowseFreeNoticeToPack;
import com.ixdarix.knowchat.network.onpack.MemberAttentionIncreaseOnPack;
import com.ixdarix.knowchat.network.onpack.notice.RelationQueryOnPack;
import com.ixdarix.knowchat.network.topack.MemberAttentionIncreaseToPack;
import com.ixdarix.knowchat.network.topack.notice.RelationQueryToPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.DeviceUtils;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
import com.ixdarix.knowchat.view.dialog.OpenPermissionDialog;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件描述：私信
 */
@com.github.mzule.activityrouter.annotation.Router("message/private")
public class NoticePersonActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnTouchListener {

    TextView sendView;
    NoticeHelper noticeHelper;
    NewNoticeEmojiModule emojiModule;
    CustomDialogBuilder warningDialog, tipDialog;
    LinearLayout freeDialTips;
    TextView tipsContent;
    private LinearLayout onlineStateLayout;
    TextView freeDialTipsText;
    FrameLayout intimacyLayout;
    TextView intimacyText;
    TextView attentionView;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private TextView unreadCountView;
    SwipeRefreshLayout refreshLayout;
    View maskLayer;
    View loadingView;
    View rootView;
    FragmentManager fragmentManager;
    RecordingPopup bottomDialog;
    GiftDialog giftDialog;
    //礼物弹窗
    GiftLoadingDialog giftLoadingDialog;

    private RxPermissions permissions;
    private AlbumHelper albumHelper;
    NoticeAdapter adapter;
    NoticeSender messageSender;
    private RechargeDialog walletDialog;
    private ContactCache contactCache;
    NoticeDbHelper unreadCounter;
    View newMsgAlert;
    EditText inputView;
    /**
     * Gift notices collected for the current session; cleared on resume, on pause and when
     * onNewIntent switches partner.
     */
    ArrayList<NoticeBodyGiftNotice> giftNotices = new ArrayList<>();
    /**
     * lastMessageId is the paging cursor set by LoadHistoryTask from the first loaded item's time,
     * or null for the first page; myMemberId is the signed-in user and must differ from memberId.
     */
    String lastMessageId, myMemberId;
    //消息发送对象id
    String memberId;
    /** 用于显示在条目中的, 非实际数据 - 底部布局 */
    private NoticeBodyFooter footer;
    Context context;
    private String
            //消息发送对象昵称,头像
            nickName, iconImage,
            personAccess,
            sendMsgAccess, fromNoticeList = "";
    private View backView, photoOption, giftOption, audioCallOption,
            videoCallOption
            , locationOption;
    View setView;
    CheckBox recordOption, emojiOption;
    private TextView titleView;
    /**
     * Reset to true when onNewIntent switches partner so history paging can start again.
     */
    boolean hasMore = true;
    ArrayList<NoticeDetail> noticeDetails = new ArrayList<>();
    /** 与 noticeDetails 为同一列表（监听类以此名读取） */
    final ArrayList<NoticeDetail> notices = noticeDetails;
    /**
     * The MSG_* values are the "what" codes the handler receives; MSG_LOCATION also serves as the
     * request code for the location picker result.
     */
    private final int MSG_HISTORY = 100;
    private final int MSG_NEW = 101;
    private final int MSG_UPDATE = 102;
    private final int MSG_REVOKE = 103;
    private final int MSG_FAILED = 104;
    private final int MSG_SEND_OK = 105;
    private final int MSG_LOCATION = 106;
    private final int MSG_READ_STATE = 107;
    /**
     * Page size for the next history query: PAGE_SIZE for the first page, PAGE_SIZE_SMALL once
     * items are already loaded; intimacyValue holds the last parsed server value.
     */
    int pageSize = 20, intimacyValue;
    private String callType;
    /**
     * historyLoaded makes onResume start the first history load only once; destroyed is set first
     * in onDestroy so later callbacks can skip UI work.
     */
    private boolean historyLoaded = false, destroyed = false;
    private final int PAGE_SIZE = 20, PAGE_SIZE_SMALL = 10;
    private NoticeMenuDialog noticeMenuDialog;
    private RelationDialog relationDialog;

    /**
     * True between onResume and onPause.
     */
    boolean resumed = false;
    int pollIntervalMs = 3000;

    /**
     * The Handler is built while the activity is constructed on the main thread, so every MSG_*
     * message and posted runnable is handled on the main thread by NoticeMessageHandler.
     */
    Handler handler = new Handler(new NoticeMessageHandler(this));

    /**
     * The extra keys here must match those read in parseIntent; this entry point sets no
     * PersonFromNoticeList, so fromNoticeList ends up null and the unread badge stays hidden.
     */
    public static void start(Context context, String personAccess, String memberId, String nickName, String iconImage, String sendMsgAccess) {
        Intent intent = new Intent(context, NoticePersonActivity.class);
        intent.putExtra("memberID", memberId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("iconImage", iconImage);
        intent.putExtra("PersonAccess", personAccess);
        intent.putExtra("PersonSendMsgAccess", sendMsgAccess);
        context.startActivity(intent);
    }

    /**
     * Same as start but also passes fromNoticeList; only the value "Yes" lets updateUnreadBadge
     * show the unread count.
     */
    public static void startFromNoticeList(Context context, String personAccess, String memberId, String nickName, String iconImage, String sendMsgAccess, String fromNoticeList) {
        Intent intent = new Intent(context, NoticePersonActivity.class);
        intent.putExtra("memberID", memberId);
        intent.putExtra("nickName", nickName);
        intent.putExtra("iconImage", iconImage);
        intent.putExtra("PersonAccess", personAccess);
        intent.putExtra("PersonSendMsgAccess", sendMsgAccess);
        intent.putExtra("PersonFromNoticeList", fromNoticeList);
        context.startActivity(intent);
    }

    /**
     * Keeps the footer as the last list entry: any existing detail equal to the new one is removed
     * before the new one is appended, so calling this again moves the footer instead of adding a
     * second one.
     */
    private void addFooterDetail() {
        if (footer != null) {
            NoticeDetail detail = new NoticeDetail();
            detail.footer = footer;
            detail.body = footer;
            if (noticeDetails.contains(detail)) {
                noticeDetails.remove(detail);
            }
            noticeDetails.add(detail);
        }
    }

    /**
     * POSTING mode runs this on whatever thread posts the event, so every change to the list is
     * handed to the handler rather than done here. Case 1 is an incoming message, matched on
     * sender; it is marked read and flagged handled only when it comes from this partner, but the
     * badge refresh runs for every incoming message. Cases 2 and 4 match on picker, and case 3
     * matches on sender.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 40)
    public void onMessageEvent(MessageEvent event) {
        switch (event.type) {
            case 1:
                if (memberId.equals(event.notice.sender)) {
                    unreadCounter.markRead(event.notice.sender, false);
                    event.handled = true;
                    handler.sendMessage(Message.obtain(handler, MSG_NEW, event.notice));
                }
                handler.post(this::updateUnreadBadge);
                break;
            case 2:
                if (memberId.equals(event.notice.picker)) {
                    handler.sendMessage(Message.obtain(handler, MSG_UPDATE, event.notice));
                }
                break;
            case 3:
                if (memberId.equals(event.notice.sender)) {
                    handler.sendMessage(Message.obtain(handler, MSG_REVOKE, event.notice));
                }
                break;
            case 4:
                if (memberId.equals(event.notice.picker)) {
                    handler.sendMessage(Message.obtain(handler, MSG_READ_STATE, event.notice));
                }
                break;
        }
    }

    /**
     * Shows any non-empty message from the event as a blocking alert dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReturnMsgEvent(ReturnMsgEvent event) {
        if (StringUtils.isNotEmpty(event.getMessage())) {
            showAlert(event.getMessage());
        }
    }

    /**
     * For example, a count of "3" sets the hint to "你还可以免费发送3条消息". "-1" leaves the current hint
     * unchanged, while an empty count or any other non-positive value resets it to "输入文字".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReturnFreeMsgCount(FreeChatStrangerNoticeNumberEvent event) {
        if (StringUtils.isNotEmpty(event.getCount())) {
            if (NumberUtils.parseInt(event.getCount()) > 0) {
                inputView.setHint("你还可以免费发送" + event.getCount() + "条消息");
            } else if (!"-1".equals(event.getCount())) {
                inputView.setHint("输入文字");
            }
        } else {
            inputView.setHint("输入文字");
        }
    }

    /**
     * A non-cancelable alert whose only button dismisses it through DialogDismissClickListener.
     */
    private void showAlert(String content) {
        CustomDialogBuilder dialog = new CustomDialogBuilder(context);
        dialog.builder().setCancelable(false).setTitle((CharSequence) "提示").setMessage(content).setPositiveButton("我知道了", new DialogDismissClickListener(this, dialog)).show();
    }

    /**
     * The badge is shown only when the chat was opened from the notice list with fromNoticeList
     * equal to "Yes". For example, 42 unread shows "42" and 1200 shows "..." because counts above
     * 999 are capped. A zero count hides it, and a positive count outside the notice list leaves
     * its visibility unchanged.
     */
    private void updateUnreadBadge() {
        if (unreadCounter == null) {
            return;
        }
        int count = unreadCounter.getUnreadCount();
        if (unreadCountView != null && count > 0) {
            if (StringUtils.isNotEmpty(fromNoticeList) && "Yes".equals(fromNoticeList)) {
                unreadCountView.setVisibility(View.VISIBLE);
                if (count > 999) {
                    unreadCountView.setText("...");
                } else {
                    unreadCountView.setText("" + count);
                }
            }
        } else {
            unreadCountView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_person_activity);

        // parseIntent returns true on bad input, so the activity finishes before registering with
        // EventBus or building any views.
        if (parseIntent(getIntent())) {
            finish();
            return;
        }

        // This order is needed: context and contactCache must exist before initViews reads the
        // remark name, and unreadCountView must be found by initViews before updateUnreadBadge
        // uses it.
        context = this;
        EventBus.getDefault().register(this);
        contactCache = ContactCache.getInstance(context);
        unreadCounter = NoticeDbHelper.getInstance(this);
        // Marks this partner's messages as read as soon as the chat opens.
        unreadCounter.markRead(memberId, true);
        permissions = new RxPermissions(this);
        albumHelper = new AlbumHelper();
        fragmentManager = getSupportFragmentManager();
        initViews();
        bindListeners();
        showWarningTip();
        loadFreeNoticeStatus(false);
        // Clears the shared location fields so a previous pick does not carry over into this chat.
        LocationInfo.locationName = "";
        LocationInfo.locationAddress = "";
        updateUnreadBadge();
        messageSender = new NoticeSender(memberId, nickName, iconImage);
        messageSender.setListener(new NoticeActionCallback(this));
        albumHelper.setCallback(new AlbumSelectCallback(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reopening the same partner keeps the current screen as it is; only a different memberID
        // resets it.
        if (intent == null || memberId.equals(intent.getStringExtra("memberID"))) {
            return;
        }

        // Everything tied to the old partner is cleared before the new extras are parsed: gift
        // state, paging cursor, pull-to-refresh and the displayed list.
        if (giftLoadingDialog != null && giftLoadingDialog.isActive()) {
            giftLoadingDialog.cancel();
        }
        giftNotices.clear();
        lastMessageId = null;
        pageSize = PAGE_SIZE;
        refreshLayout.setEnabled(false);
        hasMore = true;
        newMsgAlert.setVisibility(View.GONE);
        noticeDetails.clear();
        adapter.refresh();
        // If the new extras are invalid the activity closes, with the list already emptied.
        if (parseIntent(intent)) {
            finish();
            return;
        }
        adapter.updatePartner(memberId, iconImage);
        titleView.setText(nickName);
        inputView.setText("");
        unreadCounter.markRead(memberId, true);
        // The sender is rebuilt because it was created with the old partner's id, name and icon.
        messageSender = new NoticeSender(memberId, nickName, iconImage);
        messageSender.setListener(new NoticeActionCallback(this));
        if (noticeHelper != null) {
            noticeHelper.setMemberId(memberId);
        }
        // History for the new partner is loaded at once, because historyLoaded is already true and
        // onResume will not load it again.
        new LoadHistoryTask().execute();
        showWarningTip();
        loadFreeNoticeStatus(false);
        loadRelationStatus();
    }

    /**
     * Shows the stored warning banner only when both its content and time are set; otherwise the
     * banner is hidden. DelayedAnimationListener is given the time and the fade-out animation to
     * run once the fade-in ends.
     */
    private void showWarningTip() {
        String content = PreferenceHelper.getString(PreferenceKeys.NOTICE_WARNING_CONTENT);
        String time = PreferenceHelper.getString(PreferenceKeys.NOTICE_WARNING_TIME);
        if (!StringUtils.isNotEmpty(content) || !StringUtils.isNotEmpty(time)) {
            tipsContent.setVisibility(View.GONE);
            return;
        }
        tipsContent.clearAnimation();
        tipsContent.setText(content);
        tipsContent.setVisibility(View.VISIBLE);

        final Animation in = AnimationUtils.loadAnimation(this, R.anim.warning_display_in);
        final Animation out = AnimationUtils.loadAnimation(this, R.anim.warning_display_out);
        tipsContent.startAnimation(in);
        in.setAnimationListener(new DelayedAnimationListener(this, time, out));
    }

    /**
     * Returns true when the screen cannot open: no intent, a missing id, name or icon, no
     * signed-in user, or a chat with oneself. sendMsgAccess is stored globally before this check
     * runs.
     */
    private boolean parseIntent(Intent intent) {
        if (intent != null) {
            myMemberId = UserManager.getMemberId();
            memberId = intent.getStringExtra("memberID");
            nickName = intent.getStringExtra("nickName");
            iconImage = intent.getStringExtra("iconImage");
            personAccess = intent.getStringExtra("PersonAccess");
            sendMsgAccess = intent.getStringExtra("PersonSendMsgAccess");
            fromNoticeList = intent.getStringExtra("PersonFromNoticeList");
            if (StringUtils.isNotEmpty(sendMsgAccess)) {
                UserManager.setSendMsgAccess(sendMsgAccess);
            }
            // A failed check shows the parameter-error toast; the caller then finishes the
            // activity.
            if ((StringUtils.isEmpty(myMemberId) || StringUtils.isEmpty(memberId) || StringUtils.isEmpty(nickName)
                    || StringUtils.isEmpty(iconImage) || myMemberId.equals(memberId))) {
                ToastUtils.show(this, R.string.kc_local_parameter_error);
                return true;
            }
            return false;
        }
        return true;
    }

    private void initViews() {
        rootView = findViewById(R.id.vRoot);
        loadingView = findViewById(R.id.vLoading);
        maskLayer = findViewById(R.id.vMaskLayer);
        backView = findViewById(R.id.vHeadBack);
        setView = findViewById(R.id.vHeadSet);
        refreshLayout = findViewById(R.id.srlBody);
        // Pull-to-refresh starts disabled.
        refreshLayout.setEnabled(false);

        titleView = findViewById(R.id.tvHeadTitle);
        attentionView = findViewById(R.id.tv_attention);
        recyclerView = findViewById(R.id.rvBody);
        // The adapter is created after parseIntent, so it receives the partner's memberId and
        // iconImage.
        adapter = createAdapter();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        freeDialTips = findViewById(R.id.ll_free_dial_tips);
        freeDialTipsText = findViewById(R.id.tv_free_dial_tips);
        onlineStateLayout = findViewById(R.id.ll_state_online);
        intimacyLayout = findViewById(R.id.fl_notice_intimacy);
        intimacyText = findViewById(R.id.tv_notice_intimacy);
        unreadCountView = findViewById(R.id.tv_unread_count);
        tipsContent = findViewById(R.id.tvTipsContent);
        newMsgAlert = findViewById(R.id.vNewMsgAlert);
        inputView = findViewById(R.id.etInput);
        emojiOption = findViewById(R.id.cbEmojiOption);
        sendView = findViewById(R.id.vSend);
        recordOption = findViewById(R.id.cbRecordOption);
        photoOption = findViewById(R.id.vPhotoOption);
        giftOption = findViewById(R.id.vGiftOption);
        audioCallOption = findViewById(R.id.vAudioCallOption);
        videoCallOption = findViewById(R.id.vVideoCallOption);
        locationOption = findView(R.id.vLocationOption);

        if (DeviceUtils.supportLightStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.base_title_bar_bg));
            getWindow().addFlags(Integer.MIN_VALUE);
        }
        // A saved remark name takes precedence over the nickname; either is cut to 6 characters
        // plus "...", so a 9-character name shows its first 6 characters followed by "...".
        String remarkName = contactCache.getRemark(memberId);
        if (StringUtils.isEmpty(remarkName)) {
            if (StringUtils.isNotEmpty(nickName)) {
                titleView.setText(nickName.length() > 6 ? nickName.substring(0, 6) + "..." : nickName);
            }
        } else {
            titleView.setText(remarkName.length() > 6 ? remarkName.substring(0, 6) + "..." : remarkName);
        }

        emojiModule = (NewNoticeEmojiModule) findViewById(R.id.vEmojiModule);
        emojiModule.setEventListener(new EmojiInputCallback(this));
        emojiModule.setEmoticonEventListener(new TextSendCallback(this));
        // The relation status is requested during view setup, so its callback can find the views.
        loadRelationStatus();
    }

    /**
     * Skipped when either member id is blank. withNotify is passed both to the request pack and to
     * the response listener.
     */
    final void loadFreeNoticeStatus(boolean withNotify) {
        if (StringUtils.isBlank(myMemberId) || StringUtils.isBlank(memberId)) {
            return;
        }
        BrowseFreeNoticeOnPack requestPack =
                new BrowseFreeNoticeOnPack(myMemberId, memberId, withNotify);
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST,
                requestPack.getBrowseFreeNoticeUrl(),
                new BrowseFreeNoticeResponseListener(this, withNotify),
                new BrowseFreeNoticeErrorListener(this));
        request.setBody(requestPack.getXml());
        RequestManager.getInstance().add(request);
    }

     /**
      * Online state "1" shows the online indicator; any other or missing value hides it. For
      * example, an intimacy of "72" only updates the label, while "30" or a missing value also
      * appends the footer with freeText, because the threshold is below 50.
      */
     final void handleBrowseFreeResult(BrowseFreeNoticeToPack noticeToPack, String freeText) {
        if (noticeToPack == null) {
            return;
        }
        if (StringUtils.isNotEmpty(noticeToPack.getOnlineState())) {
            if ("1".equals(noticeToPack.getOnlineState())) {
                onlineStateLayout.setVisibility(View.VISIBLE);
            } else {
                onlineStateLayout.setVisibility(View.GONE);
            }
        } else {
            onlineStateLayout.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(noticeToPack.getIntimacyValue())) {
            intimacyValue = NumberUtils.parseInt(noticeToPack.getIntimacyValue());
            intimacyLayout.setVisibility(View.VISIBLE);
            intimacyText.setText("亲密度 " + intimacyValue);
            if (intimacyValue < 50) {
                appendFooter(freeText);
            }
        } else {
            intimacyLayout.setVisibility(View.VISIBLE);
            intimacyText.setText("亲密度 0");
            appendFooter(freeText);
        }
    }

    /**
     * Replaces any previous footer, re-adds it as the last list entry, then scrolls so it is
     * visible.
     */
    private void appendFooter(String footerData) {
        footer = new NoticeBodyFooter();
        footer.footerData = footerData;
        footer.personIconImage = iconImage;
        addFooterDetail();
        adapter
                .refresh();
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Blank tips are ignored. Both delayed runnables are removed by removeCallbacksAndMessages in
     * onDestroy, so they cannot fire after the screen is gone.
     */
    final void postDelayedTip(String tip) {
        if (StringUtils.isBlank(tip)) {
            return;
        }
        handler.postDelayed(new NoticeTipShowRunnable(this, tip), 3000L);
    }

    final void postDelayedCheck() {
        handler.postDelayed(new NoticeTipHideRunnable(this), 5000L);
    }

    @SensorsDataInstrumented
    private void openIntimacyPage(View view) {
        BaseBrowserH5Activity.start(context, ServerConfig.URL_INTIMACY_ANSWER);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        setView.setOnClickListener(this);
        attentionView.setOnClickListener(this);
        newMsgAlert.setOnClickListener(this);
        intimacyLayout.setOnClickListener(
                view -> openIntimacyPage(view));
        recyclerView.setOnTouchListener(this);
        recyclerView.addOnScrollListener(new NoticeScrollListener(this));
        refreshLayout.setOnRefreshListener(new NoticeRefreshListener(this));
        refreshLayout.addOnLayoutChangeListener(new NoticeLayoutChangeListener(this));

        inputView.setOnTouchListener(this);
        inputView.addTextChangedListener(new NoticeInputWatcher(this));
        emojiOption.setOnCheckedChangeListener(checkedListener);
        sendView.setOnClickListener(this);
        recordOption.setOnCheckedChangeListener(checkedListener);
        photoOption.setOnClickListener(this);
        giftOption.setOnClickListener(this);
        audioCallOption.setOnClickListener(this);
        videoCallOption.setOnClickListener(this);
        locationOption.setOnClickListener(this);
    }

    /**
     * Hides the soft keyboard attached to the input field's window.
     */
    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }

    private NoticeAdapter createAdapter() {
        return new NoticeAdapter(this, mGlideManager, noticeDetails, memberId, iconImage,
                new NoticeItemActionListener(this));
    }

    /**
     * After onDestroy no dialog can be shown, so the message is marked "failure" directly;
     * otherwise the user confirms payment through PayConfirmDialog.
     */
    final void showResendDialog(String tips, Notice notice, NoticeDetail detail, NoticeItem item) {
        if (destroyed) {
            messageSender.updateSendStatus("failure", detail, item);
            return;
        }
        new PayConfirmDialog(context, tips, new PayConfirmCallback(this, notice, detail, item)).show();
    }

    /**
     * One listener instance is shared by the emoji and record toggles.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener =
            new NoticeToolbarCheckListener(this);

    /**
     * Touching the input or the message list closes both toolbar panels, and touching the list
     * also hides the keyboard. Returning false lets the view still get the event, so typing focus
     * and scrolling keep working.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == inputView) {
            recordOption.setChecked(false);
            emojiOption.setChecked(false);
        } else if (v == recyclerView) {
            recordOption.setChecked(false);
            emojiOption.setChecked(false);
            hideKeyboard();
        }
        return false;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v == backView) {
            onBackPressed();
        } else if (v == setView) {
            showNoticeMenu();
        } else if (v == attentionView) {
            addAttention();
        } else if (v == newMsgAlert) {
            // Jumps to the last item, then smooth-scrolls to it.
            newMsgAlert.setVisibility(View.GONE);
            recyclerView.scrollToPosition(noticeDetails.size() - 1);
            recyclerView.smoothScrollToPosition(noticeDetails.size() - 1);
        } else if (v == sendView) {
            // The input is cleared even when the text is blank after trimming; only non-empty text
            // is sent.
            String s = inputView.getText().toString().trim();
            inputView.setText("");
            if (StringUtils.isNotEmpty(s)) {
                messageSender.sendTextWithVerify(new NoticeBodyPersonText(s), true);
            }
        } else if (v == photoOption) {
            recordOption.setChecked(false);
            emojiOption.setChecked(false);
            // When storage permissions are already granted, requestStoragePermission goes on
            // through StoragePermissionCallback; otherwise an explanatory dialog is shown first.
            if (permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestStoragePermission();
            } else {
                showStoragePermissionDialog();
            }
        } else if (v == giftOption) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // When the input method is active, the keyboard is hidden first and the gift panel
            // opens 100 ms later through ShowGiftPanelRunnable.
            if (im.isActive()) {
                im.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                handler.postDelayed(new ShowGiftPanelRunnable(this), 100);
            } else {
                toggleGiftPanel(true);
            }
        } else if (v == audioCallOption) {
            recordOption.setChecked(false);
            emojiOption.setChecked(false);
            // callType is stored before startCallFlow, which reads it to choose the audio or the
            // camera-and-audio permission path; "PA" marks audio and "PV" video.
            callType = "PA";
            startCallFlow();
        } else if (v == videoCallOption) {
            recordOption.setChecked(false);
            emojiOption.setChecked(false);
            callType = "PV";
            startCallFlow();
        } else if (v == locationOption) {
            if (permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // MSG_LOCATION is the request code that onActivityResult checks to send the picked
                // location.
                MapLocationPickActivity.startForResult(this, memberId, MSG_LOCATION);
            } else {
                showLocationPermissionDialog();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showLocationPermissionDialog() {
        OpenPermissionDialog dialog = new OpenPermissionDialog(this).build()
                .setTitle(R.string.kc_permission_title_location)
                .setContent(R.string.kc_permission_msg_location)
                .setOpenListener(new ActionClickListener(this));
        if (dialog != null) {
            dialog.show();
        }
    }

    private void showStoragePermissionDialog() {
        OpenPermissionDialog dialog = new OpenPermissionDialog(this).build()
                .setTitle(R.string.kc_permission_title_external_storage)
                .setContent(R.string.kc_permission_msg_external_storage)
                .setOpenListener(new SecondActionClickListener(this));
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Asks the server to add the partner as followed, with AttentionRequest handling the reply,
     * and records the interest event with the tag "私信".
     */
    private void addAttention() {
        MemberAttentionIncreaseOnPack attentionIncreaseOnPack = new MemberAttentionIncreaseOnPack();
        attentionIncreaseOnPack.setMemberID(UserManager.getMemberId());
        attentionIncreaseOnPack.setBeMemberID(memberId);
        Request request = new RequestBuilder().build(attentionIncreaseOnPack,
                new AttentionRequest(this,
                        MemberAttentionIncreaseToPack.class, attentionIncreaseOnPack.getRequestCode()));
        RequestManager.getInstance().add(request);
        EventTracker.trackInterest("私信", memberId);
    }

     final void requestLocationPermission() {
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new LocationPermissionCallback(this));
    }

    /**
     * The gift dialog is created once and reused; isAdded stops it from being added twice. Hiding
     * uses dismissAllowingStateLoss, so it does not fail after state has been saved.
     */
    final void toggleGiftPanel(boolean show) {
        if (show) {
            recordOption.setChecked(false);
            emojiOption.setChecked(false);
            if (giftDialog == null) {
                giftDialog = new GiftDialog();
                giftDialog.setOnSendListener(new GiftSendCallback(this));
            }
            if (!giftDialog.isAdded()) {
                giftDialog.showLoss(fragmentManager, GiftDialog.class.getCanonicalName());
            }
        } else if (giftDialog != null && giftDialog.isAdded()) {
            giftDialog.dismissAllowingStateLoss();
        }
    }

     /**
      * Shows the loading view, which also blocks onBackPressed, until launchCallActivity hides it.
      * The price request carries callType and the source "Message".
      */
     final void requestCall() {
        loadingView.setVisibility(View.VISIBLE);
        CallPriceEntity callPriceEntity = new CallPriceEntity(myMemberId, memberId, callType, "0", "0",
                "0", "Message");
        HttpRequest request = new HttpRequest(Request.Method.POST, callPriceEntity.getUrl(),
                new DetailResponseListener(this),
                new DetailErrorListener(this), null);
        request.setBody(callPriceEntity.getXml());
        RequestManager.getInstance().add(request, this);
    }

     /**
      * The parameter callType comes from the price reply and picks the dialer family ("NIM" or any
      * other value), while the field this.callType picks audio ("PA") or video.
      */
     final void launchCallActivity(String callType) {
        ProvideCallInfo callInfo = new ProvideCallInfo(myMemberId, memberId, nickName, iconImage);
        PreferenceHelper.putString("Call_Access_Next_Level", "私信");
        if ("NIM".equals(callType)) {
            if ("PA".equals(this.callType)) {
                NimOfferAudioDialerActivity.launchActivity(context, callInfo);
            } else {
                NimOfferVideoDialerActivity.launchActivity(context, callInfo);
            }
        } else {
            if ("PA".equals(this.callType)) {
                NimAudioDialerActivity.start(context, callInfo, "私信");
            } else {
                NimVideoDialerActivity.launchCall(context, callInfo, "私信");
            }
        }
        loadingView.setVisibility(View.GONE);
    }

     final void requestStoragePermission() {
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new StoragePermissionCallback(this));
    }

    /**
     * An already granted permission is still requested through RxPermissions so its callback
     * carries on the flow; otherwise an explanatory dialog comes first. Video needs both camera
     * and record-audio permission.
     */
    private void startCallFlow() {
        if ("PA".equals(callType)) {
            if (permissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                requestRecordAudioPermission();
            } else {
                showAudioPermissionDialog();
            }
        } else {
            if (permissions.isGranted(Manifest.permission.CAMERA) && permissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                requestRecordAudioForVideo();
            } else {
                showCameraAudioPermissionDialog();
            }
        }
    }

    private void showAudioPermissionDialog() {
        OpenPermissionDialog dialog = new OpenPermissionDialog(this).build()
                .setTitle(R.string.kc_permission_title_audio)
                .setContent(R.string.kc_permission_msg_audio)
                .setOpenListener(new ContentClickListener(this));
        if (dialog != null) {
            dialog.show();
        }
    }

     final void requestRecordAudioPermission() {
        permissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new AudioPermissionCallback(this));
    }

    private void showCameraAudioPermissionDialog() {
        OpenPermissionDialog dialog = new OpenPermissionDialog(this).build()
                .setTitle(R.string.kc_permission_title_camera_audio)
                .setContent(R.string.kc_permission_msg_camera_audio)
                .setOpenListener(new ToggleClickListener(this));
        if (dialog != null) {
            dialog.show();
        }
    }

     /**
      * The video path requests record-audio through OverlayPermissionCallback; the camera request
      * is made separately by requestCameraPermission.
      */
     final void requestRecordAudioForVideo() {
        permissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new OverlayPermissionCallback(this));
    }

     final void requestCameraPermission() {
        permissions.request(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionCallback(this));
    }

    /**
     * The menu button is disabled while the menu is open, so repeated taps do not stack menus. The
     * dialog is created once and then given the current memberId, since onNewIntent can change the
     * partner.
     */
    private void showNoticeMenu() {
        if (destroyed) {
            return;
        }
        setView.setEnabled(false);
        if (noticeMenuDialog == null) {
            noticeMenuDialog = new NoticeMenuDialog(context, memberId, new NoticeMenuCallback(this));
            noticeMenuDialog.setOnDismissListener(new DialogDismissListener(this));
            noticeMenuDialog.setRefreshListener(new RefreshCallback(this));
        } else {
            noticeMenuDialog.setMemberId(memberId);
        }
        noticeMenuDialog.show();
        loadingView.setVisibility(View.GONE);
    }

     final void loadRelationStatus() {
        RelationQueryOnPack pack = new RelationQueryOnPack(memberId, "1");
        Request request = new RequestBuilder().build(pack, new RelationQueryCallback(this, RelationQueryToPack.class,
                pack.getRequestCode()));
        RequestManager.getInstance().add(request);
    }

    /**
     * Created once with its reload listener; later calls only update the relation data before
     * showing it.
     */
    final void showRelationDialog(RelationQueryToPack pack) {
        if (relationDialog == null) {
            relationDialog = new RelationDialog(this, pack);
            relationDialog.setListener(new ReloadCallback(this));
        } else {
            relationDialog.setRelation(pack);
        }
        relationDialog.show();
    }

    /**
     * The back button is ignored while the loading view is up, for example during the call price
     * request.
     */
    @Override
    public void onBackPressed() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // historyLoaded is set before the task starts, so a second resume does not start another
        // load; loading is skipped when the activity is already finishing.
        if (!historyLoaded && !isFinishing()) {
            historyLoaded = true;
            new LoadHistoryTask().execute();
        }
        NotificationHelper.getInstance().cancelNotification(16);
        giftNotices.clear();
        resumed = true;
    }

    @Override
    protected void onPause() {
        // Releases adapter resources, cancels any pending gift loading and marks the screen as no
        // longer resumed.
        if (adapter != null) {
            adapter.release();
        }
        if (giftLoadingDialog != null && giftLoadingDialog.isActive()) {
            giftLoadingDialog.cancel();
        }
        giftNotices.clear();
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both toggles are unchecked before super saves the view state, so they are saved
        // unchecked.
        emojiOption.setChecked(false);
        recordOption.setChecked(false);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Set first so that showResendDialog, showNoticeMenu and toggleWalletDialog skip UI work
        // from here on.
        destroyed = true;
        if (handler != null) {
            // Drops queued MSG_* messages and delayed tips, so none reach a destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);

        dismissDialogs();

        if (messageSender != null) {
            messageSender.setListener(null);
        }
        if (warningDialog != null) {
            warningDialog.dismiss();
            warningDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        // A failure while releasing the image loader is only logged, so super.onDestroy still
        // runs.
        try {
            ImageLoader.with(this).release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Each dialog field is cleared only if that dialog was showing; a hidden one keeps its
     * instance.
     */
    private void dismissDialogs() {
        if (noticeMenuDialog != null && noticeMenuDialog.isShowing()) {
            noticeMenuDialog.dismiss();
            noticeMenuDialog = null;
        }
        if (relationDialog != null && relationDialog.isShowing()) {
            relationDialog.dismiss();
            relationDialog = null;
        }
        toggleWalletDialog(false);
    }

    /**
     * The recharge dialog is built once with the "私信页面" / "余额不足" parameters and is not shown after
     * destroy.
     */
    final void toggleWalletDialog(boolean show) {
        if (show) {
            if (!destroyed) {
                if (walletDialog == null) {
                    RechargeParam info = new RechargeParam("私信页面", "余额不足");
                    walletDialog = new RechargeDialog(this, getString(R.string.kc_no_enough_money), info);
                }
                walletDialog.show();
            }
        } else if (walletDialog != null && walletDialog.isShowing()) {
            walletDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The album helper handles results first; a result it consumes skips all other processing.
        if (albumHelper.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MSG_LOCATION && resultCode == Activity.RESULT_OK) {
            NoticeBodyPersonLocation personLocation = (NoticeBodyPersonLocation) data.getSerializableExtra("LocationBody");
            // The notice type tag is set before sending so the message is sent as a
            // person-location message.
            personLocation.noticeType = "#PLA#$PersonLocation$";
            messageSender.sendLocation(personLocation);
        }
    }

    /**
     * Loads one page of stored messages for the current partner. Queries run in the background and
     * the result is posted to the handler, so the list is changed only on the main thread.
     */
    class LoadHistoryTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // With items already loaded, the first item's time becomes the cursor and 10 more are
            // requested; an empty list starts from a null cursor with 20. For example, after a
            // first page of 20, the next load asks for 10 messages before item 0's time.
            if (noticeDetails.size() > 0) {
                lastMessageId = noticeDetails.get(0).time;
                pageSize = PAGE_SIZE_SMALL;
            } else {
                lastMessageId = null;
                pageSize = PAGE_SIZE;
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            ArrayList<NoticeDetail> list = unreadCounter.queryDetails(memberId,
                    lastMessageId, pageSize);
            // The page is reversed before it is posted as MSG_HISTORY.
            Collections.reverse(list);
            handler.sendMessage(Message.obtain(handler, MSG_HISTORY, list));
            return null;
        }
    }
}
