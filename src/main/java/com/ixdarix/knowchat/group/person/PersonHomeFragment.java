/*
 * Renders a member's home page in a fragment: either the signed-in member's own page or another
 * member's page, chosen from the memberID intent extra. readIntentExtras decides isSelf. loadData
 * then records a visit or subscribes to friend-circle updates, and every onResume asks
 * PersonHomePresenter for the page data and posts a VIP-state query. onPersonHomeInfoLoaded is the
 * hub: it refills the shared info, tag and gift lists, the header views, album, banner and bottom
 * call bar, and on the first load only it builds the tabs and indicator. Call buttons send an
 * offer pack to the presenter and start a dialer on permission, while follow, blacklist and remark
 * actions send requests and update local fields and views.
 */
package com.ixdarix.knowchat.group.person;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.lihang.ShadowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.stx.xhb.xbanner.XBanner;
import com.zalravan.offercall.audio.NimOfferAudioDialerActivity;
import com.zalravan.offercall.video.NimOfferVideoDialerActivity;
import com.zalravan.provide.audio.NimAudioDialerActivity;
import com.zalravan.provide.video.NimVideoDialerActivity;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.activity.accompany.nearby.DynamicReleaseActivity;
import com.ixdarix.knowchat.activity.accompany.svideo.record.SVideoRecordActivity;
import com.ixdarix.knowchat.activity.discover.friendcircle.FriendCircleListener;
import com.ixdarix.knowchat.activity.discover.friendcircle.FriendCircleManager;
import com.ixdarix.knowchat.activity.mine.certification.PhotoCertificationActivity;
import com.ixdarix.knowchat.activity.notice.NoticePersonActivity;
import com.ixdarix.knowchat.activity.person.PersonInfoEditActivity;
import com.ixdarix.knowchat.adapter.PersonAlbumPreviewAdapter;
import com.ixdarix.knowchat.base.mvp.BaseMvpFragment;
import com.ixdarix.knowchat.base.mvp.BasePresenter;
import com.ixdarix.knowchat.bean.RemarkNameBean;
import com.ixdarix.knowchat.bean.RemindBean;
import com.ixdarix.knowchat.common.listener.ActionListener;
import com.ixdarix.knowchat.common.manager.CallManager;
import com.ixdarix.knowchat.common.manager.CallPermissionManager;
import com.ixdarix.knowchat.common.manager.CommonDialogs;
import com.ixdarix.knowchat.common.manager.LocalBroadcastSender;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.RemindManager;
import com.ixdarix.knowchat.common.manager.ScaleTouchHelper;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.config.RoleIconConstants;
import com.ixdarix.knowchat.db.NoticeDbHelper;
import com.ixdarix.knowchat.db.dao.RemarkNameDao;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.entity.ProvideCallInfo;
import com.ixdarix.knowchat.group.info.PersonalSignAct;
import com.ixdarix.knowchat.group.person.fragment.BasicInfoFragment;
import com.ixdarix.knowchat.group.person.fragment.MemberVideoFragment;
import com.ixdarix.knowchat.group.person.fragment.PersonHomeDynamicFragment;
import com.ixdarix.knowchat.group.person.mvp.PersonHomeContract;
import com.ixdarix.knowchat.group.person.mvp.PersonHomePresenter;
import com.ixdarix.knowchat.group.remarkname.MemoNameModifyOnPack;
import com.ixdarix.knowchat.group.remarkname.MemoNameModifyToPack;
import com.ixdarix.knowchat.group.vip.onpack.VIPStateQueryOnPack;
import com.ixdarix.knowchat.network.ApiUrls;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.RequestFactory;
import com.ixdarix.knowchat.network.newpack.entity.BasicInfo;
import com.ixdarix.knowchat.network.newpack.entity.CurrentPageData;
import com.ixdarix.knowchat.network.newpack.entity.MemberPackageDetailDotPack;
import com.ixdarix.knowchat.network.newpack.entity.PersonalityTag;
import com.ixdarix.knowchat.network.newpack.entity.TextFlagHolder;
import com.ixdarix.knowchat.network.onpack.MemberAttentionDecreaseOnPack;
import com.ixdarix.knowchat.network.onpack.MemberAttentionIncreaseOnPack;
import com.ixdarix.knowchat.network.onpack.MemberVisitorIncreaseOnPack;
import com.ixdarix.knowchat.network.onpack.OfferCallVerifyOnPack;
import com.ixdarix.knowchat.network.topack.MemberAttentionDecreaseToPack;
import com.ixdarix.knowchat.network.topack.MemberBlacklistDecreaseToPack;
import com.ixdarix.knowchat.network.topack.MemberBlacklistIncreaseToPack;
import com.ixdarix.knowchat.network.topack.PersonHomeInfoQueryToPack;
import com.ixdarix.knowchat.network.topack.PrivateStoryBrowseToPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.ClickUtils;
import com.ixdarix.knowchat.utils.ConstellationUtils;
import com.ixdarix.knowchat.utils.DictionaryLabels;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.AreaUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.dialog.PersonHomeMoreDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Plays two roles: as ActionListener it receives the audio and video call clicks once
 * bindListeners registers it on callManager, and as PersonHomeView it receives the presenter's
 * results. Many methods cast presenter to PersonHomePresenter, so createPresenter must return that
 * type.
 */
public class PersonHomeFragment extends BaseMvpFragment<BasePresenter> implements ActionListener, PersonHomeContract.PersonHomeView {
    // ==================== Fields ====================

    Context context;
    // 来源页
    private int enterType;

    /**
     * Logged-in member's id, read from UserManager in readIntentExtras; it is compared with
     * memberId to set isSelf and is sent as the dialer, follower and blacklist owner in requests.
     */
    String myMemberId;
    /**
     * Id of the member whose page is shown; it falls back to myMemberId when the intent carries no
     * memberID, which turns the page into the viewer's own.
     */
    String memberId;
    /**
     * Name shown in tvNickName: the locally stored remark for this member if there is one,
     * otherwise the server nickname; it is recomputed from RemarkNameDao on every load.
     */
    String remarkName = "";
    private String basicInfoText = "";
    private String genderText = "";
    private String ageText = "";
    private String evaluationText = "";
    /**
     * Raw blacklist value from the last load; onAttentionClick re-applies the follow button only
     * when it equals "No", and a null value skips that step.
     */
    private String blackListExists = "";
    private String personalSignature = "";

    // 动态入口类型
    int dynamicType;

    /**
     * Drives most branches. The own page shows edit, signature, certification and posting entries,
     * while another member's page shows follow, the more menu, intimacy and the call bar.
     */
    boolean isSelf = false;
    boolean isAttention = false; // 当前页面用户是否被登录用户关注
    /**
     * Cleared by the first onPersonHomeInfoLoaded, so tabs, the indicator and the view and source
     * tracking run once even though onResume reloads the data each time.
     */
    private boolean firstLoad = true;
    boolean isFemale = false; // 该页面的头像、主图等性别样式区分，统一设置
    private boolean isBlacklisted = false; // 当前页面用户是否被登录用户拉黑

    /**
     * Result of CallPermissionManager.isHonorRole for the shown member; together with a known role
     * level it decides whether ivHonorLevel appears.
     */
    private boolean isVipRole = false;
    // 当前登录用户是否 SVIP（VipStateResponseListener 写入），备注名需要
    boolean pendingFlag;
    /**
     * Medal name, image URL and description, copied on each load; onHonorMedalClick reads them and
     * does nothing while the URL is empty.
     */
    private MemberPackageDetailDotPack medalPropsPack = new MemberPackageDetailDotPack();

    boolean isVideoButtonCountDown;
    // 相册
    List<TextFlagHolder> albumList = new ArrayList<>();
    /**
     * These list objects are handed to BasicInfoFragment when the tabs are first built; each load
     * clears and refills them in place rather than replacing them.
     */
    private ArrayList<BasicInfo> basicInfoList = new ArrayList<>();
    private ArrayList<PersonalityTag> personalityTagList = new ArrayList<>();
    private ArrayList<Gift> giftList = new ArrayList<>();

    /**
     * Parallel to fragmentList: setupTabs adds a title and its fragment together, and the pager
     * adapter takes its count from this list and its pages from fragmentList, so both must stay
     * the same length.
     */
    List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    // 首条提醒
    private boolean firstRemind = true;

    // 首页提醒
    ArrayList<RemindBean> remindList = null;
    /**
     * Position in remindList of the remind to show next; showNextRemind advances it, and
     * playRemindAnimation does nothing once it reaches the list size.
     */
    int remindIndex = 0;
    /**
     * The what code of the delayed message that showNextRemind queues on handler.
     */
    public static final int MSG_REMIND = 256;
    /**
     * Bound to the main looper, so queued remind messages and refresh runnables run on the UI
     * thread; onDestroy empties its queue and sets it to null.
     */
    Handler handler = new BannerAutoScrollHandler(this, Looper.getMainLooper());

    /**
     * Rebuilt for each remind, so the fade-out of the old text and the fade-in of the new text run
     * as one set.
     */
    private AnimatorSet remindAnimatorSet;

    // 当前页面数据
    private CurrentPageData currentPageData = new CurrentPageData();
    // 好友圈监听
    private FriendCircleListener friendCircleListener = new PersonDynamicListener(this);

    // 倒计时
    private CountDownTimer countDownTimer = new CountdownTimerListener(this, calcMillisToMidnight(), 1000L);

    /**
     * Last page data received. It stays null until the first load, so the call, notice and
     * offer-pack paths return early instead of reading it.
     */
    PersonHomeInfoQueryToPack personHomeInfo;

    /**
     * Created in initCallManager with the fragment's content view and cleared in onDestroy;
     * bindListeners sets this fragment as its listener.
     */
    CallManager callManager;

    // 更多操作对话框
    PersonHomeMoreDialog blacklistDialog;
    // 关于页面、动态页面
    private BasicInfoFragment aboutFragment;
    private PersonHomeDynamicFragment dynamicFragment;
    private MemberVideoFragment friendFragment;
    // 数据
    RemarkNameDao remarkNameDao;

    /**
     * Shows albumList as a horizontal strip; the selected item is marked through each holder's
     * flagOne.
     */
    private PersonAlbumPreviewAdapter albumAdapter;
    private PersonHomePagerAdapter pagerAdapter;

    // 控件
    private AppBarLayout appBarLayout;
    XBanner bannerTop;
    private RecyclerView albumRecycler;
    MagicIndicator homeIndicator;
    ViewPager homePager;
    private LinearLayout onlineStateLayout;
    private FrameLayout signLayout;
    private FrameLayout certLayout;
    private FrameLayout intimacyLayout;
    private FrameLayout honorWallLayout;
    private ShadowLayout mineBottomLayout;
    private ShadowLayout otherBottomLayout;

    private TextView tvIntimacy;
    TextView tvTitle;
    private TextView tvNickName;
    private TextView basicInfoView;
    private TextView tvEvaluationPoints;
    private TextView tvEdit;
    TextView tvAttention;
    private TextView tvDefaultSignature;
    private TextView tvPersonalSignature;
    private ImageView ivCertState;
    ImageView ivBack;
    private ImageView ivVip;
    ImageView ivSetMore;
    private ImageView ivHonorLevel;
    private ImageView ivMedalAnim;
    private ImageView ivGoHonorWall;
    private RelativeLayout actionArea;
    RelativeLayout remindLayout;
    TextView tvHomeReminds;
    private LinearLayout mainLayout;
    ImageView ivSexGod;
    private ImageView ivMainAction;
    private FrameLayout noticeLayout;
    private TextView tvHomeMainAction;
    TextView tvCountDown;
    private TextView tvDialPrice;
    TextView tvBottomButton;


    // ==================== Factory ====================

    public static PersonHomeFragment newInstance() {
        // The arguments stay empty; the page owner and entry type come from the intent passed to
        // readIntentExtras, not from this bundle.
        Bundle args = new Bundle();

        PersonHomeFragment fragment = new PersonHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so the concrete PersonHomePresenter type backs the casts used
        // throughout the fragment.
        return newPresenter();
    }

    /**
     * Overridable hook; whatever it returns is cast to PersonHomePresenter before each presenter
     * call.
     */
    protected PersonHomePresenter newPresenter() {
        return new PersonHomePresenter(this);
    }

    // ==================== BaseFragment Template Method Overrides ====================

    @Override
    protected void initCallManager() {
        super.initCallManager();
        // Uses getActivity and contentView, so it needs the fragment attached and its view
        // inflated.
        callManager = new CallManager(getActivity(), contentView);
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        // A missing extra gives 0, which reportCallPageSource reports as "其他" and
        // launchCallActivity treats like any entry type other than 10.
        enterType = intent.getIntExtra("key_enter_type", 0);
        myMemberId = UserManager.getMemberId();
        memberId = intent.getStringExtra("memberID");
        // Without a memberID extra the viewer sees their own page; an extra equal to the logged-in
        // id, for example "1001" for member "1001", also sets isSelf.
        if (StringUtils.isNotEmpty(memberId)) {
            isSelf = myMemberId.equals(memberId);
        } else {
            memberId = myMemberId;
            isSelf = true;
        }
        // Entry types 1, 9 and 10 keep the stored "Call_Access_Next_Level" value; every other
        // entry type resets it to an empty string.
        if (enterType != 1 && enterType != 9 && enterType != 10) {
            PreferenceHelper.putString("Call_Access_Next_Level", "");
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Kept for views, dialogs and the DAO; it is null when the fragment is not attached, which
        // onNoticeClick checks for.
        context = getActivity();
        remarkNameDao = RemarkNameDao.getInstance(context);

        appBarLayout = view.findViewById(R.id.app_bar_layout);
        bannerTop = view.findViewById(R.id.view_banner_top);
        albumRecycler = view.findViewById(R.id.rv_album_preview);
        albumRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is built over albumList, and setAlbumPhotos later empties and rebuilds that
        // same list before passing it back with setNewData.
        albumAdapter = new PersonAlbumPreviewAdapter(context, albumList);
        albumRecycler.setAdapter(albumAdapter);

        homeIndicator = view.findViewById(R.id.view_home_indicator);
        homePager = view.findViewById(R.id.view_home_pager);

        onlineStateLayout = view.findViewById(R.id.ll_state_online);
        signLayout = view.findViewById(R.id.fl_personality_sign);
        certLayout = view.findViewById(R.id.fl_real_certification);
        intimacyLayout = view.findViewById(R.id.fl_home_intimacy);

        honorWallLayout = view.findViewById(R.id.fl_honor_wall);
        mineBottomLayout = view.findViewById(R.id.sl_mine_bottom_button);
        otherBottomLayout = view.findViewById(R.id.sl_other_bottom_button);

        tvIntimacy = view.findViewById(R.id.tv_home_intimacy);

        tvTitle = view.findViewById(R.id.tv_title);
        tvNickName = view.findViewById(R.id.tv_nick_name);
        basicInfoView = view.findViewById(R.id.tv_basic_info);
        tvEvaluationPoints = view.findViewById(R.id.tv_evaluation_points);
        tvEdit = view.findViewById(R.id.tv_edit);
        tvAttention = view.findViewById(R.id.tv_attention);
        tvDefaultSignature = view.findViewById(R.id.tv_default_personal_signature);
        tvPersonalSignature = view.findViewById(R.id.tv_personal_signature);

        ivVip = view.findViewById(R.id.iv_is_vip);
        ivCertState = view.findViewById(R.id.iv_cert_state);

        ivBack = view.findViewById(R.id.iv_back);
        ivSetMore = view.findViewById(R.id.iv_set_more);

        ivHonorLevel = view.findViewById(R.id.iv_home_honor_level);
        ivMedalAnim = view.findViewById(R.id.iv_start_medal_anim);
        ivGoHonorWall = view.findViewById(R.id.iv_go_honor_wall);

        // 底部拨打状态
        actionArea = view.findViewById(R.id.rl_home_action_area);
        remindLayout = view.findViewById(R.id.rl_home_reminds);
        tvHomeReminds = view.findViewById(R.id.tv_home_reminds);
        mainLayout = view.findViewById(R.id.ll_home_main_layout);
        ivSexGod = view.findViewById(R.id.iv_request_sex_god);
        ivMainAction = view.findViewById(R.id.iv_home_main_action);
        noticeLayout = view.findViewById(R.id.fl_home_notice);
        tvHomeMainAction = view.findViewById(R.id.tv_home_main_action);
        tvCountDown = view.findViewById(R.id.tv_tip_and_count_down);
        tvDialPrice = view.findViewById(R.id.tv_dial_price);

        tvBottomButton = view.findViewById(R.id.tv_mine_page_bottom_button);

    }

    private void requestVipState() {
        // Queries the VIP state of the logged-in member, not of the page owner. It runs on every
        // onResume, and the response goes to VipStateResponseListener and errors to
        // AttentionErrorListener.
        String userId = UserManager.getMemberId();
        VIPStateQueryOnPack vipStateQueryOnPack = new VIPStateQueryOnPack(userId);
        SessionKeyRequest shortMessageRequest = new SessionKeyRequest(Request.Method.POST,
                vipStateQueryOnPack.getVIPStateQueryUrl(),
                new VipStateResponseListener(this), new AttentionErrorListener(this));
        // The pack's XML becomes the body of the POST.
        shortMessageRequest.setBody(vipStateQueryOnPack.getXml());
        RequestManager.getInstance().add(shortMessageRequest);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        // Dereferences callManager and the views found in initViews, so initCallManager and
        // initViews must both have run before this.
        callManager.setListener(this);

        ivMedalAnim.setOnClickListener(v -> onHonorMedalClick(v));

        honorWallLayout.setOnClickListener(v -> onFemaleMedalClick(v));

        ivBack.setOnClickListener(v -> onBackClick(v));

        tvEdit.setOnClickListener(v -> onEditClick(v));

        tvAttention.setOnClickListener(v -> onAttentionClick(v));

        // AppBarStateListener gets every change in the app bar's collapse offset.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener(this));

        albumAdapter.setOnItemClickListener(new PicsItemClickListener(this));

        signLayout.setOnClickListener(v -> onSignClick(v));

        certLayout.setOnClickListener(v -> onCertClick(v));

        homePager.addOnPageChangeListener(new PageChangeListener(this));

        // ClickAnimationListener handles ivSexGod, ActionClickListener handles the main call
        // button, and CallTypeClickListener handles the notice area.
        ivSexGod.setOnClickListener(new ClickAnimationListener(this));

        mainLayout.setOnClickListener(new ActionClickListener(this));

        noticeLayout.setOnClickListener(new CallTypeClickListener(this));

        tvBottomButton.setOnClickListener(v -> onBottomButtonClick(v));

        ivSetMore.setOnClickListener(v -> onMoreClick(v));
    }

    @SensorsDataInstrumented
    private void onHonorMedalClick(View v) {
        // Ignores taps that ClickUtils.isFastClick reports as repeated, and opens the medal screen
        // only when a medal image URL has loaded.
        if (!ClickUtils.isFastClick()) {
            if (StringUtils.isNotEmpty(medalPropsPack.getPropsImgUrl())) {
                HonorMedalShowAct.start(context, medalPropsPack.getPropsImgUrl(), medalPropsPack.getPropsName(), medalPropsPack.getPropsDesc());
            }
        }
        // Each click handler reports the click to the analytics helper last, whether or not its
        // action ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFemaleMedalClick(View v) {
        // Opens the medal list of the shown member without a self check, so both own and other
        // pages reach it.
        FemaleMedalListAct.start(context, memberId);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        Activity activity = getActivity();
        // Hands back navigation to the hosting activity; getActivity must be non-null here.
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onEditClick(View v) {
        // Editing is offered only on the own page; onPersonHomeInfoLoaded hides tvEdit for other
        // members.
        if (isSelf) {
            PersonInfoEditActivity.start(context, false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAttentionClick(View v) {
        // Following is possible only on another member's page. The request goes out first, then
        // the follow button is re-applied from the current isAttention value when blackListExists
        // is "No".
        if (!isSelf) {
            EventTracker.trackAttention("个人主页", memberId);
            sendAttentionRequest();
            if (blackListExists != null && blackListExists.equals("No")) {
                updateAttentionButton(isAttention);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSignClick(View v) {
        if (isSelf) {
            PersonalSignAct.start(context, personalSignature);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCertClick(View v) {
        if (isSelf) {
            PhotoCertificationActivity.start(getActivity(), "");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBottomButtonClick(View v) {
        if (isSelf) {
            // dynamicType 1 opens DynamicReleaseActivity with the "个人主页" access tag, and 2 opens
            // short-video recording when canRecordSvideo allows it; any other value does nothing.
            if (dynamicType == 1) {
                DynamicReleaseActivity.launchWithAccess(getActivity(), "个人主页");
            } else if (dynamicType == 2) {
                if (canRecordSvideo()) {
                    startActivity(new Intent(getActivity(), SVideoRecordActivity.class));
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMoreClick(View v) {
        showMoreDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The own page subscribes to friend-circle changes, paired with the removal in onDestroy;
        // another member's page reports a visit through the presenter instead.
        if (isSelf) {
            FriendCircleManager.getInstance().addListener(friendCircleListener);
        } else {
            MemberVisitorIncreaseOnPack memberVisitorIncreaseOnPack = new MemberVisitorIncreaseOnPack();
            // The visit pack takes the viewer as BeMemberID and the page owner as MemberID.
            memberVisitorIncreaseOnPack.setBeMemberID(myMemberId);
            memberVisitorIncreaseOnPack.setMemberID(memberId);
            ((PersonHomePresenter) presenter).addVisitor(memberVisitorIncreaseOnPack);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PersonHomePresenter) presenter).queryPersonHomeInfo(memberId, myMemberId);
        requestVipState();
    }

    private void setupTabs(PersonHomeInfoQueryToPack personHomeInfoQueryToPack) {
        // All three child fragments are created, but only the about and dynamics fragments can be
        // added to the pager.
        aboutFragment = BasicInfoFragment.newInstance(currentPageData, basicInfoList, personalityTagList, giftList);
        dynamicFragment = PersonHomeDynamicFragment.newInstance(currentPageData);
        friendFragment = MemberVideoFragment.newInstance(memberId);
        // The dynamics count comes from the server field; for example "5" gives the tab title
        // "动态（5）".
        int dynamicSum = NumberUtils.parseInt(personHomeInfoQueryToPack.getDynamicSum());
        personHomeInfoQueryToPack.getVideoSum();
        // The own page always gets two tabs, even with zero posts. Another member's page gets the
        // about tab, plus the dynamics tab only when dynamicSum is above 0.
        if (isSelf) {
            tabTitles.add("关于我");
            tabTitles.add("动态（" + dynamicSum + "）");
            fragmentList.add(aboutFragment);
            fragmentList.add(dynamicFragment);
        } else {
            // Only the exact value "Male" gets "关于他"; "Female", an empty gender and a null gender
            // all give "关于她".
            if ("Male".equals(personHomeInfoQueryToPack.getGender())) {
                tabTitles.add("关于他");
            } else {
                tabTitles.add("关于她");
            }
            fragmentList.add(aboutFragment);
            if (dynamicSum > 0) {
                tabTitles.add("动态（" + dynamicSum + "）");
                fragmentList.add(dynamicFragment);
            }
        }
        // A limit of 3 covers both possible tabs, so the pager keeps both pages alive while
        // swiping.
        homePager.setOffscreenPageLimit(3);
    }

    public boolean canRecordSvideo() {
        // Needs both the own page and UserManager's permission.
        return isSelf && UserManager.canRecordVideo();
    }

    final void onNoticeClick() {
        // Needs an attached context and loaded data, because the nickname and icon are passed to
        // the notice screen.
        if (context == null) return;
        if (personHomeInfo == null) return;
        NoticePersonActivity.start(getActivity(), "个人主页", memberId,
                personHomeInfo.getNickname(), personHomeInfo.getIconImage3(), "个人主页");
    }

    private void initMagicIndicator() {
        // Built after setupTabs so the adapter sees the filled fragmentList; it uses the child
        // fragment manager because the pages live inside this fragment.
        pagerAdapter = new PersonHomePagerAdapter(fragmentList, getChildFragmentManager());
        homePager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode lets the titles share the indicator's width.
        commonNavigator.setAdjustMode(true);
        TitleNavigatorAdapter adapter = new TitleNavigatorAdapter(this);
        commonNavigator.setAdapter(adapter);
        homeIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so tab taps and swipes stay in sync.
        ViewPagerHelper.bind(homeIndicator, homePager);
    }

    final void selectAlbumItem(int position) {
        // Keeps a single selection over albumList through flagOne; an empty list returns without
        // touching the banner.
        if (albumList == null || albumList.size() == 0)
            return;
        // 先全部置为false
        for (int i = 0; i < albumList.size(); i++) {
            albumList.get(i).setFlagOne(false);
        }
        // 将选中的置为true
        if (position < albumList.size()) {
            // The banner follows the album pick. A position at or past the size leaves every flag
            // cleared and skips both the notify and the banner move.
            albumList.get(position).setFlagOne(true);
            albumAdapter.notifyDataSetChanged();
            bannerTop.setBannerCurrentItem(position);
        }
    }

    final void setTextIfNotEmpty(TextView view, String text) {
        // Null or empty text leaves the view's previous text in place, so a field that becomes
        // empty on reload keeps its old value.
        if (view != null && StringUtils.isNotEmpty(text)) {
            view.setText(text);
        }
    }

    // ==================== 拨打 ====================
    @Override
    public void onVideoCallClick() {
        // Nothing happens until the page data has loaded, because the offer pack copies prices
        // from it.
        if (personHomeInfo == null) return;

        // The presenter verifies the offer; the view callbacks onCallPermitted and onCallFailure
        // handle the answer.
        OfferCallVerifyOnPack onPack = buildOfferPack(true);
        ((PersonHomePresenter) presenter).verifyOfferCall(onPack);
    }

    private OfferCallVerifyOnPack buildOfferPack(boolean isVideo) {
        // The caller must make sure personHomeInfo is non-null. The viewer is the dialer and the
        // page owner the picker, and both prices plus the free time are sent whatever the call
        // type.
        OfferCallVerifyOnPack onPack = new OfferCallVerifyOnPack();
        onPack.setDialer(myMemberId);
        onPack.setPicker(memberId);
        // The chat type is "PV" for video and "PA" for audio; launchCallActivity later compares
        // against "PA" to choose the audio dialer.
        if (isVideo) {
            onPack.setChatType("PV");
        } else {
            onPack.setChatType("PA");
        }
        onPack.setAudioPrice(personHomeInfo.getAudioPrice());
        onPack.setVideoPrice(personHomeInfo.getVideoPrice());
        onPack.setFreePickTime(personHomeInfo.getFreePickTime());
        onPack.setSourceType("PersonHome");
        return onPack;
    }

    @Override
    public void onAudioCallClick() {
        if (personHomeInfo == null) return;

        OfferCallVerifyOnPack onPack = buildOfferPack(false);
        ((PersonHomePresenter) presenter).verifyOfferCall(onPack);
    }

    // ==================== Blacklist Dialog ====================
    private void showMoreDialog() {
        // The dialog is created once and reused, so its follow state is the one from its creation,
        // and its blacklist state changes only through later setBlacklisted calls.
        if (blacklistDialog == null) {
            blacklistDialog = createMoreDialog();
        }
        blacklistDialog.show();
    }

    private PersonHomeMoreDialog createMoreDialog() {
        // Built with the current isBlacklisted and isAttention flags; its menu callbacks go to
        // PersonMoreMenuListener.
        if (blacklistDialog == null) {
            blacklistDialog = new PersonHomeMoreDialog(context, isBlacklisted, isAttention);
        }
        blacklistDialog.show();
        blacklistDialog.setListener(new PersonMoreMenuListener(this));
        return blacklistDialog;
    }

    // ==================== Remark Name ====================
    final void modifyRemarkName(final String remark) {
        // The viewer is MemberIDA, the page owner is MemberIDB, and the new remark is MemoName.
        MemoNameModifyOnPack onPack = new MemoNameModifyOnPack();
        onPack.setMemberIDA(myMemberId);
        onPack.setMemberIDB(memberId);
        onPack.setMemoName(remark);
        // The lambda captures remark, so the success path stores exactly the text that was sent.
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST,
                onPack.getMemoNameModifyUrl(),
                response -> onRemarkNameResult(remark, response),
                error -> onRemarkNameError(error));
        request.setBody(onPack.getXml());
        RequestManager.getInstance().add(request);
    }

    private void onRemarkNameResult(String remark, String response) {
        MemoNameModifyToPack toPack = MemoNameModifyToPack.parse(response);
        // A response that fails to parse, or carries no returnFlag, is dropped without any
        // message.
        if (toPack != null && toPack.returnFlag != null) {
            String returnFlag = toPack.returnFlag;
            String returnMsg = StringUtils.emptyIfNull(toPack.returnText);
            // Success is judged by the "#SUCCESS#" prefix of returnFlag; any other flag shows
            // returnText in a toast, or an empty string when returnText is null.
            if (returnFlag.startsWith("#SUCCESS#")) {
                // Commits the server's update timestamp under "MemoName_NewestTimeStamp", then
                // saves the remark locally so the next load's RemarkNameDao lookup returns it.
                PreferenceHelper.commitString("MemoName_NewestTimeStamp", toPack.getUpdateTimeStamp());
                // 备注数据插入本地数据库
                RemarkNameBean remarkNameBean = new RemarkNameBean();
                remarkNameBean.setMemberID(memberId);
                remarkNameBean.setRemarkName(remark);
                remarkNameDao.saveRemarkName(remarkNameBean);
                EventTracker.trackChangeMarkSuccess();
                if (tvNickName != null) {
                    // Only the view changes here; the remarkName field is refreshed from the DAO
                    // on the next load.
                    tvNickName.setText(remark);
                }
            } else {
                ToastUtils.show(MyApplication.getInstance(), returnMsg);
            }
        }
    }

    private static void onRemarkNameError(VolleyError error) {
        // Every network error shows the same generic failure toast; the method is static because
        // it needs no fragment state.
        ToastUtils.show(MyApplication.getInstance(), "请求失败");
    }

    // ==================== Blacklist ====================
    final void toggleBlacklist() {
        // Chooses the request from the local isBlacklisted flag, which the two callbacks below
        // flip once the server answers.
        if (isBlacklisted) {
            removeFromBlacklist();
        } else {
            addToBlacklist();
        }
    }

    private void addToBlacklist() {
        // Local notices from this member are deleted before the blacklist request is sent, so they
        // are gone even if the request fails.
        NoticeDbHelper.getInstance(getActivity()).deleteByAccount(memberId);
        ((PersonHomePresenter) presenter).addToBlacklist(memberId, myMemberId);
    }

    private void removeFromBlacklist() {
        ((PersonHomePresenter) presenter).removeFromBlacklist(memberId, myMemberId);
    }

    // ==================== Blacklist Response Callbacks ====================
    @Override
    public void onBlacklistAdded(MemberBlacklistIncreaseToPack toPack) {
        // Broadcasts the change with the ids and state the server returned, then updates
        // blacklistDialog, which must already have been created by the more menu.
        LocalBroadcastSender.sendBlackListChanged(toPack.getBeMemberID(), toPack.getBlackListExists());
        ToastUtils.show(context, "已将TA加入黑名单!");
        isBlacklisted = true;
        // Keeps the menu's label in step with the new state.
        blacklistDialog.setBlacklisted(true);
    }

    @Override
    public void onBlacklistRemoved(MemberBlacklistDecreaseToPack toPack) {
        LocalBroadcastSender.sendBlackListChanged(toPack.getBeMemberID(), toPack.getBlackListExists());
        ToastUtils.show(context, "已将TA移出黑名单");
        isBlacklisted = false;
        blacklistDialog.setBlacklisted(false);
    }

    // ==================== PersonHomeContract.PersonHomeView ====================
    @Override
    public void onPersonHomeInfoLoaded(PersonHomeInfoQueryToPack toPack) {
        // 备注名称不为空时显示备注名称，为空时设置为昵称
        remarkName = remarkNameDao.getRemarkName(toPack.getMemberID());
        // A locally saved remark overrides the nickname; for example a remark of "老同学" is shown
        // instead of the server nickname, and an empty remark falls back to the nickname.
        if (StringUtils.isEmpty(remarkName)) {
            remarkName = toPack.getNickname();
        }
        // 是否拉黑
        isBlacklisted = CallPermissionManager.isBlack(toPack.getBlackListExists());
        // Kept so onSignClick opens the signature editor with the current text.
        personalSignature = toPack.getPersonalSignature();

        // 添加会员基本信息
        fillBasicInfo(toPack);

        fillCurrentPageData(toPack);

        // Stored after the lists and page data are filled; the call and notice paths check this
        // field for null.
        personHomeInfo = toPack;


        // Only "Female" sets isFemale. Any other non-empty gender counts as male, and a missing
        // gender also defaults to male, which picks the male placeholder images.
        if (StringUtils.isNotEmpty(toPack.getGender())) {
            isFemale = "Female".equals(toPack.getGender());
            genderText = isFemale ? "女" : "男";
        } else {// 设置默认值
            isFemale = false;
            genderText = "男";
        }

        // The level icon appears only for an honor role whose level has an entry in
        // ROLE_LEVEL_ICONS, and never in restricted mode.
        isVipRole = CallPermissionManager.isHonorRole(toPack.getRoleType());
        Integer i = RoleIconConstants.ROLE_LEVEL_ICONS.get(toPack.getRoleLevel());
        if (isVipRole && i != null) {
            if (UserManager.isRestrictedMode()) {
                ivHonorLevel.setVisibility(View.GONE);
            } else {
                ivHonorLevel.setVisibility(View.VISIBLE);
                ivHonorLevel.setImageResource(i);
            }
        } else {
            ivHonorLevel.setVisibility(View.GONE);
        }

        // 礼物
        giftList.clear();
        // The gift list is refilled in place on each load, so BasicInfoFragment keeps working with
        // the same list object.
        giftList.addAll(toPack.getGifts());

        // A missing age becomes "0", so the basic info line always ends with an age, such as "0岁".
        ageText = StringUtils.isNotEmpty(toPack.getAge()) ? toPack.getAge() : "0";

        // Tags are cleared and refilled on each load, and null entries are skipped.
        personalityTagList.clear();
        if (toPack.getPersonalityTags() != null && toPack.getPersonalityTags().size() > 0) {
            for (int i1 = 0; i1 < toPack.getPersonalityTags().size(); i1++) {
                if (toPack.getPersonalityTags().get(i1) != null) {
                    personalityTagList.add((PersonalityTag) toPack.getPersonalityTags().get(i1));
                }
            }
        }

        // A score that parses to 0 or below shows "暂无服务评价"; for example "4.8" shows "服务评价 "
        // followed by the formatted mark.
        float score = NumberUtils.parseFloat(toPack.getPickerBeEvaluateMark());
        if (score > 0) {
            evaluationText = "服务评价 " + CallPermissionManager.formatEvaluateMark(toPack.getPickerBeEvaluateMark());
        } else {
            evaluationText = "暂无服务评价";
        }
        setTextIfNotEmpty(tvEvaluationPoints, evaluationText);
        // Saved for the "No" check in onAttentionClick.
        blackListExists = toPack.getBlackListExists();

        // 是否被当前的登录用户关注
        isAttention = StringUtils.isNotEmpty(toPack.getIsAttation()) ? CallPermissionManager.isYes(toPack.getIsAttation()) : false;

        // For a 25-year-old woman this builds "ID：<formatted id> | 女 | 25岁". Each part and its
        // separator is dropped when empty, although genderText and ageText are always set above.
        String idStr = StringUtils.isNotEmpty(memberId) ? "ID：" + NumberUtils.formatId(memberId) + " | " : "";
        String genderStr = StringUtils.isNotEmpty(genderText) ? genderText + " | " : "";
        String ageStr = StringUtils.isNotEmpty(ageText) ? ageText + "岁" : "";
        basicInfoText = idStr + genderStr + ageStr;
        setTextIfNotEmpty(basicInfoView, basicInfoText);

        setTextIfNotEmpty(tvNickName, remarkName);

        // 编辑按钮
        if (isSelf) {
            // Own page: the edit button shows, the more menu and follow button are hidden, and
            // certification comes from the viewer's own state field.
            tvEdit.setVisibility(View.VISIBLE);
            ivSetMore.setVisibility(View.GONE);
            tvAttention.setVisibility(View.GONE);
            setCertState(toPack.getMyCertState());
        } else {
            tvEdit.setVisibility(View.GONE);
            ivSetMore.setVisibility(View.VISIBLE);
            tvAttention.setVisibility(View.VISIBLE);
            // Other member's page: the follow button gets its add icon, then updateAttentionButton
            // hides it if the member is already followed.
            tvAttention.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context,
                    R.drawable.ic_person_home_attention_add), null, null, null);
            updateAttentionButton(isAttention);
            // The shown member's certification uses getCertState, not getMyCertState.
            setCertState(toPack.getCertState());
            // Intimacy appears only for a parsed value above 0; for example "12" shows "亲密度 12",
            // and an empty or zero value hides the layout.
            if (StringUtils.isNotEmpty(toPack.getIntimacyValue())) {
                int intimacyValue = NumberUtils.parseInt(toPack.getIntimacyValue());
                if (intimacyValue > 0) {
                    intimacyLayout.setVisibility(View.VISIBLE);
                    tvIntimacy.setText("亲密度 " + intimacyValue);
                } else {
                    intimacyLayout.setVisibility(View.GONE);
                }
            } else {
                intimacyLayout.setVisibility(View.GONE);
            }
        }

        // 轮播图
        setBannerImages(toPack.getShowClips());

        // 个人相册
        setAlbumPhotos(toPack.getShowClips(), isFemale);

        // Runs before the dial price block below, so that block's tvDialPrice visibility is the
        // one that stays.
        setupBottomButtons(toPack);


        setPersonalSignature(toPack.getPersonalSignature());

        // 在线状态
        setOnlineState(toPack.getOnlineState());


        // SVip、Vip
        setVipTag(toPack.getIsSVip(), toPack.getIsVip());
        // Cached for onHonorMedalClick; loadMedalImage shows the honor wall only when the URL is
        // non-empty.
        medalPropsPack.setPropsName(toPack.getMedalName());
        medalPropsPack.setPropsImgUrl(toPack.getMedalImgUrl());
        medalPropsPack.setPropsDesc(toPack.getMedalDesc());
        loadMedalImage(toPack.getMedalImgUrl());

        // 拨打价格
        if (!(toPack.getAudioEnabled() == null && toPack.getVideoEnabled() == null)) {
            // The price line is left untouched when both enable fields are null, and hidden when
            // both are "Forbid".
            boolean noDial = "Forbid".equals(toPack.getAudioEnabled()) && "Forbid".equals(toPack.getVideoEnabled());
            if (noDial) {
                tvDialPrice.setVisibility(View.GONE);
            } else {
                if (UserManager.isRestrictedMode()) {
                    tvDialPrice.setVisibility(View.GONE);
                } else {
                    tvDialPrice.setVisibility(View.VISIBLE);
                }
                // For example, video "Allow" with free time 0 shows the video price, and
                // audio-only with free time 3 shows the free-time text for type 1.
                int freeTime = NumberUtils.parseInt(toPack.getFreePickTime());
                int dialType;
                // 是否支持音频对讲类型--Forbid 不允许/Allow 允许
                // 是否支持视频对讲类型--Forbid 不允许/Allow 允许
                if ("Allow".equals(toPack.getVideoEnabled())) { // 视频
                    // Video is chosen whenever it is "Allow"; otherwise the price is treated as
                    // audio.
                    dialType = 2;
                } else {  // 默认音频
                    dialType = 1;
                }

                if (freeTime > 0) {
                    tvDialPrice.setText(CallPermissionManager.formatFreeTime(dialType, freeTime));
                } else {
                    if (dialType == 1) {
                        tvDialPrice.setText(CallPermissionManager.formatDialPrice(dialType, toPack.getAudioPrice()));
                    } else {
                        tvDialPrice.setText(CallPermissionManager.formatDialPrice(dialType, toPack.getVideoPrice()));
                    }
                }
            }
        }

        // The work below runs once per fragment instance; later loads refresh only the views
        // above.
        if (firstLoad) {
            firstLoad = false;
            // 统计用户信息
            EventTracker.trackPersonHomeView();
            // 关于、动态、好友的信息需要等待此处数据计算出来后初始化
            setupTabs(toPack);
            // Magic-Indicator
            initMagicIndicator();
            // Source reporting and the view event use the first load's data only.
            reportCallPageSource(toPack);
            // ivSexGod appears only on a woman's own page; setupBottomButtons hides it on other
            // members' pages.
            if (isFemale && isSelf) {
                ivSexGod.setVisibility(View.VISIBLE);
            }

        }

    }

    private void loadMedalImage(String imageUrl) {
        // An empty URL hides the whole honor wall, so its click handler cannot be reached.
        if (StringUtils.isNotEmpty(imageUrl)) {
            honorWallLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(imageUrl).into(ivMedalAnim);
        } else {
            honorWallLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 轮播图
     */
    private void setBannerImages(List<String> showClips) {
        // The placeholder drawable depends on isFemale, so the gender must be set before this
        // runs.
        int albumTypeDraw = isFemale ? R.drawable.icon_big_woman : R.drawable.icon_big_man;
        if (showClips != null && showClips.size() > 0) {
            // Banner pages use the ad holder layout and load through BannerImageLoader with the
            // placeholder; autoplay is off, and each page change lasts 1000 ms.
            bannerTop.setBannerData(R.layout.holder_mk_top_advertisement, showClips);
            bannerTop.loadImage(new BannerImageLoader(this, showClips, albumTypeDraw));
            bannerTop.setOnItemClickListener(new BannerItemClickListener(this, showClips));
            bannerTop.setOnPageChangeListener(new BannerPageChangeListener(this));
            bannerTop.setPageChangeDuration(1000);
            bannerTop.setAutoPlayAble(false);
        } else {
            // With no clips only the background placeholder is set; clearAlbumPhotos empties the
            // banner data before calling this.
            bannerTop.setBackgroundResource(albumTypeDraw);
        }
    }

    private void fillCurrentPageData(PersonHomeInfoQueryToPack toPack) {
        // Refreshes the currentPageData object that the child fragments received when they were
        // created; the viewer id is read from UserManager again rather than from the field.
        currentPageData.myMemberId = UserManager.getMemberId();
        currentPageData.memberId = memberId;
        // 动态页按 loginMemberId / targetMemberId 读取
        currentPageData.loginMemberId = currentPageData.myMemberId;
        currentPageData.targetMemberId = memberId;
        currentPageData.nickname = toPack.getNickname();
        currentPageData.iconImage = toPack.getIconImage3();
        currentPageData.guardIconImage = toPack.getGuardIconImage();
        currentPageData.gender = toPack.getGender();
    }

    /**
     * 个性签名
     */
    private void setPersonalSignature(String personalSignature) {
        // A non-empty signature shows the layout and text on any page. Without one, only the own
        // page keeps the layout, showing tvDefaultSignature instead.
        if (StringUtils.isNotEmpty(personalSignature)) {
            signLayout.setVisibility(View.VISIBLE);
            tvPersonalSignature.setVisibility(View.VISIBLE);
            tvDefaultSignature.setVisibility(View.GONE);
            setTextIfNotEmpty(tvPersonalSignature, personalSignature);
        } else {
            tvPersonalSignature.setVisibility(View.GONE);
            if (isSelf) {
                signLayout.setVisibility(View.VISIBLE);
                tvDefaultSignature.setVisibility(View.VISIBLE);
            } else {
                signLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 在线状态
     */
    private void setOnlineState(String onlineState) {
        // 在线情况--1：在线
        if (StringUtils.isNotEmpty(onlineState)) {
            // Only "1" shows the online badge; any other value, or none, hides it.
            if ("1".equals(onlineState)) {
                onlineStateLayout.setVisibility(View.VISIBLE);
            } else {
                onlineStateLayout.setVisibility(View.GONE);
            }
        } else {
            onlineStateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * SVip > Vip > Nothing
     */
    private void setVipTag(int isSvip, String isVip) {
        // isSvip equal to 1 takes priority; otherwise only an isVip of "Yes" shows the VIP tag.
        if (isSvip == 1) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.drawable.icon_svip_list_tag);
        } else if (StringUtils.isNotEmpty(isVip)) {
            if ("Yes".equals(isVip)) {
                ivVip.setVisibility(View.VISIBLE);
                ivVip.setImageResource(R.drawable.icon_vip_list_tag);
            } else {
                ivVip.setVisibility(View.GONE);
            }
        } else {
            ivVip.setVisibility(View.GONE);
        }
    }

    // ----------------- bottom layouts -------------------

    public void setupBottomButtons(PersonHomeInfoQueryToPack info) {
        // Both filters are computed for every page, although only another member's page uses them.
        boolean isFilteredOut = isFilteredOut(info);
        boolean isGenderFilteredForSvip = isSvipGenderFiltered(info);
        // Own page: only the posting button shows, and there is no call bar.
        if (isSelf) {
            mineBottomLayout.setVisibility(View.VISIBLE);
            otherBottomLayout.setVisibility(View.GONE);
            actionArea.setVisibility(View.GONE);
        } else {
            // Either filter hides every bottom bar, which leaves no way to call from this page.
            if (isFilteredOut || isGenderFilteredForSvip) {
                // 被过滤时，不展示拨打
                mineBottomLayout.setVisibility(View.GONE);
                otherBottomLayout.setVisibility(View.GONE);
                actionArea.setVisibility(View.GONE);
                ivSexGod.setVisibility(View.GONE);
            } else {
                // 拨打通话底部栏
                actionArea.setVisibility(View.VISIBLE);
                otherBottomLayout.setVisibility(View.VISIBLE);
                mineBottomLayout.setVisibility(View.GONE);
                ivSexGod.setVisibility(View.GONE);
                // Video takes priority over audio, and each choice loads the matching remind list;
                // the message-only button leaves remindList as it was.
                boolean videoCall = CallPermissionManager.isVideoAllowed(info.getVideoEnabled());
                boolean audioCall = CallPermissionManager.isAudioAllowed(info.getAudioEnabled());
                if (videoCall) {
                    remindList = RemindManager.getVideoReminds();
                    showVideoButton();
                } else if (audioCall) {
                    remindList = RemindManager.getAudioReminds();
                    showVoiceButton();
                } else {
                    // When neither call type is allowed, the private message button is shown
                    // instead.
                    showMessageButton();
                }
            }
        }
    }

    private void scheduleRemindRefresh() {
        // Posts nothing once onDestroy has nulled the handler.
        if (handler != null) {
            // DelayedRefreshRunnable runs 1.5 seconds later on the main thread.
            handler.postDelayed(new DelayedRefreshRunnable(this), 1500L);
        }
    }

    private void showVoiceButton() {
        // Stretches the button to full width, then shows the phone icon and "语音聊".
        expandActionLayout();
        noticeLayout.setVisibility(View.VISIBLE);
        ivMainAction.setImageResource(R.drawable.ic_home_action_phone);
        tvHomeMainAction.setText("语音聊");
    }

    private void showMessageButton() {
        // Unlike the call buttons, this one skips expandActionLayout, hides the notice area and
        // uses dark text on its own background.
        noticeLayout.setVisibility(View.GONE);
        mainLayout.setBackgroundResource(R.drawable.shape_bg_home_bottom_msg);
        ivMainAction.setImageResource(R.drawable.ic_home_bottom_send_msg);
        tvHomeMainAction.setTextColor(Color.parseColor("#22242a"));
        tvHomeMainAction.setText("私信聊");
    }

    private void showVideoButton() {
        expandActionLayout();
        ivMainAction.setImageResource(R.drawable.ic_home_bottom_video);
        noticeLayout.setVisibility(View.VISIBLE);
        // Free-call styles depend on a positive free time; with zero free time the button shows
        // the plain "视频聊".
        if (NumberUtils.parseInt(personHomeInfo.getFreePickTime()) > 0) {
            // Restricted mode shows the plain label even when free time is available.
            if (UserManager.isRestrictedMode()) {
                tvHomeMainAction.setText("视频聊");
            } else {
                String videoButtonPlan = personHomeInfo.getVideoButtonPlan();
                // The server's plan value picks one of four styles: A adds the midnight countdown
                // and a scale animation, B a red button that shakes, C a red "today only" button
                // with no animation, and any other plan a "consumes one ticket" tip with the scale
                // animation.
                if (videoButtonPlan.equals("A")) {
                    tvHomeMainAction.setText("免费拨打视频");
                    tvCountDown.setVisibility(View.VISIBLE);
                    tvDialPrice.setVisibility(View.GONE);
                    // The timer counts down to the midnight that was computed when this fragment
                    // was constructed, ticking every second.
                    countDownTimer.start();
                    mainLayout.setBackgroundResource(R.drawable.selector_common_large_btn_bg);
                    ScaleTouchHelper.startScaleAnimation(mainLayout, 0.9f, 1f, 2f, 2500L);
                } else if (videoButtonPlan.equals("B")){
                    tvHomeMainAction.setText("免费拨打视频");
                    mainLayout.setBackgroundResource(R.drawable.selector_common_large_btn_bg_red);
                    ScaleTouchHelper.startShakeAnimation(mainLayout, 2000L);
                } else if (videoButtonPlan.equals("C")){
                    tvHomeMainAction.setText("免费拨打（限今日）");
                    mainLayout.setBackgroundResource(R.drawable.selector_common_large_btn_bg_red);
                } else {
                    tvHomeMainAction.setText("免费拨打");
                    tvCountDown.setVisibility(View.VISIBLE);
                    tvCountDown.setText("消耗一张券");
                    tvDialPrice.setVisibility(View.GONE);
                    mainLayout.setBackgroundResource(R.drawable.selector_common_large_btn_bg);
                    ScaleTouchHelper.startScaleAnimation(mainLayout, 0.9f, 1f, 2f, 2500L);
                }
            }
        } else {
            tvHomeMainAction.setText("视频聊");
        }
    }


    final void showNextRemind() {
        // A null or empty remindList hides the remind bar.
        if (remindList != null && remindList.size() > 0) {
            // Shows the remind at remindIndex now; with two or more reminds it then advances the
            // index and queues MSG_REMIND for 3 seconds later.
            playRemindAnimation();

            // A single remind is shown once and never replaced.
            if (remindList.size() > 1) {
                Message message = Message.obtain();
                message.what = MSG_REMIND;
                remindIndex++;
                handler.sendMessageDelayed(message, 3000L);
            }
        } else {
            remindLayout.setVisibility(View.GONE);
        }
    }

    final void playRemindAnimation() {
        // Past the end of the list nothing plays and the last text stays; for example, with 3
        // reminds nothing more plays once remindIndex reaches 3.
        if (remindIndex < remindList.size()) {
            String remind = remindList.get(remindIndex).getRemindName();

            remindAnimatorSet = new AnimatorSet();
            ValueAnimator fadeInAnimator = ObjectAnimator.ofFloat(remindLayout, View.ALPHA, 0f, 1f);
            fadeInAnimator.setDuration(300);
            // TitleFadeInListener receives the remind text together with the fade-in.
            fadeInAnimator.addListener(new TitleFadeInListener(this, remind));

            // The first remind only fades in over 300 ms; later reminds fade the old text out and
            // the new text in, 600 ms in total.
            if (firstRemind) {
                firstRemind = false;

                remindAnimatorSet.play(fadeInAnimator);
                remindAnimatorSet.start();
            } else {
                ValueAnimator fadeOutAnimator = ObjectAnimator.ofFloat(remindLayout, View.ALPHA, 1f, 0f);
                fadeOutAnimator.setDuration(300);
                remindAnimatorSet.playSequentially(fadeOutAnimator, fadeInAnimator);
                remindAnimatorSet.start();
            }
        }
    }

    /**
     * Milliseconds from now until the next local midnight; it is evaluated once, when the
     * countDownTimer field is initialised.
     */
    private long calcMillisToMidnight() {
        Calendar now = Calendar.getInstance();
        int h = now.get(Calendar.HOUR_OF_DAY);
        int m = now.get(Calendar.MINUTE);
        int s = now.get(Calendar.SECOND);
        // A day's 86400 seconds minus the seconds already elapsed. For example, at 18:30:00 the
        // elapsed time is 66600 s, which leaves 19800 s, or 19,800,000 ms.
        return (86400L - (h * 60 * 60 + m * 60 + s)) * 1000L;
    }

    private void expandActionLayout() {
        // The cast requires mainLayout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mainLayout.setLayoutParams(layoutParams);
    }

    // ----------------- bottom layouts -------------------

    private boolean isFilteredOut(PersonHomeInfoQueryToPack info) {
        // Checks the viewer's stored gender from preferences, the shown member's gender and both
        // of the member's certification fields.
        String myState = PreferenceHelper.getString(PreferenceKeys.MY_GENDER);
        String otherGender = info.getGender();
        String otherCertState = info.getMyCertState();
        String otherState = info.getCertState();
        boolean stateCondition = CallPermissionManager.isGenderFiltered(myState);
        boolean genderCondition = CallPermissionManager.isGenderFiltered(otherGender);
        boolean certCondition = CallPermissionManager.isCertFiltered(otherCertState);
        boolean certStateCondition = CallPermissionManager.isCertFiltered(otherState);

        // A member is filtered out only when all four checks hold; if any one is false, the call
        // bar stays.
        return stateCondition && genderCondition && certCondition && certStateCondition;
    }

    private boolean isSvipGenderFiltered(PersonHomeInfoQueryToPack info) {
        String gender = info.getGender();
        // Applies only when UserManager reports the filter as enabled and the shown member's
        // gender is blocked.
        return UserManager.isFilterEnabled() && CallPermissionManager.isGenderBlocked(gender);
    }

    private void setAlbumPhotos(List<String> showClips, boolean isFemale) {
        // Tells the adapter the gender for its placeholders before the items are rebuilt.
        albumAdapter.setFemale(isFemale);
        // Clears the recycled view pool so no cells from the previous list are reused.
        albumRecycler.getRecycledViewPool().clear();
        // This is the list given to the adapter, so it is emptied and rebuilt in place.
        albumList.clear();

        if (showClips != null && showClips.size() > 0) {
            for (int i = 0; i < showClips.size(); i++) {
                TextFlagHolder entity = new TextFlagHolder();
                entity.setText(showClips.get(i));
                entity.setFlagOne(false);
                albumList.add(entity);
            }

            // The own page appends an empty entry with flagTwo set while it has fewer than 8
            // items; for example 3 photos give 4 entries, while 8 photos get no extra entry.
            if (isSelf && albumList.size() < 8) {
                TextFlagHolder entity = new TextFlagHolder();
                entity.setText("");
                entity.setFlagTwo(true);
                entity.setFlagOne(false);
                albumList.add(entity);
            }

            // Passes the list back and selects the first item, which also moves the banner to page
            // 0.
            albumAdapter.setNewData(albumList);
            selectAlbumItem(0);
        } else {
            // With no photos, the own page gets just the flagTwo entry; another member's page
            // keeps an empty list, and setNewData is not called.
            if (isSelf && albumList.size() < 8) {
                TextFlagHolder entity = new TextFlagHolder();
                entity.setText("");
                entity.setFlagTwo(true);
                entity.setFlagOne(false);
                albumList.add(entity);

                albumAdapter.setNewData(albumList);
                selectAlbumItem(0);
            }
        }
    }

    private void reportCallPageSource(PersonHomeInfoQueryToPack toPack) {
        // 按入口页类型上报来源
        String sourceType;
        // Maps the entry type to a source label; 1 and 10 share "聊场", and 0 or any unlisted value
        // reports "其他".
        switch (enterType) {
            case 1:
            case 10:
                sourceType = "聊场";
                break;
            case 2:
                sourceType = "私信";
                break;
            case 3:
                sourceType = "动态";
                break;
            case 4:
                sourceType = "小视频";
                break;
            case 5:
                sourceType = "通话列表";
                break;
            case 6:
                sourceType = "附近";
                break;
            case 7:
                sourceType = "拨打结束推荐";
                break;
            case 8:
                sourceType = "免费拨打";
                break;
            case 9:
                sourceType = "私人订制";
                break;
            case 11:
                sourceType = "交友（同城）";
                break;
            case 12:
                sourceType = "交友（全部）";
                break;
            default: // 默认都是其他
                sourceType = "其他";
                break;
        }
        // The label is sent together with the loaded page data.
        EventTracker.trackPersonalHome(toPack, sourceType);
    }

    private void setCertState(String certState) {
        // Any non-empty state sets the tick image first, but only "Passed" makes it visible.
        if (StringUtils.isNotEmpty(certState)) {
            ivCertState.setImageResource(R.drawable.ic_mk_cert_state_true);
            if ("Passed".equals(certState)) {
                ivCertState.setVisibility(View.VISIBLE);
                certLayout.setVisibility(View.GONE);
            } else {
                ivCertState.setVisibility(View.GONE);
                // A state other than "Passed" shows the certification entry only on the own page,
                // where onCertClick opens PhotoCertificationActivity.
                if (isSelf) {
                    certLayout.setVisibility(View.VISIBLE);
                } else {
                    certLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // An empty state hides both views.
            ivCertState.setVisibility(View.GONE);
            certLayout.setVisibility(View.GONE);
        }
    }


    // 自己的主页显示全部基本信息，他人的主页只显示有值的
    private void fillBasicInfo(PersonHomeInfoQueryToPack toPack) {
        // Builds twelve label and value rows in a fixed display order; a missing height or weight
        // leaves an empty value rather than a lone unit.
        BasicInfo height = new BasicInfo();
        height.firstText = "身高";
        // For example, a height of "170" becomes "170cm".
        if (StringUtils.isNotEmpty(toPack.getHeight())) {
            height.secondText = toPack.getHeight() + "cm";
        } else {
            height.secondText = "";
        }
        BasicInfo weight = new BasicInfo();
        weight.firstText = "体重";
        if (StringUtils.isNotEmpty(toPack.getWeight())) {
            weight.secondText = toPack.getWeight() + "kg";
        } else {
            weight.secondText = "";
        }
        String constellation = "";
        String birthDate = toPack.getBirthDate();
        if (StringUtils.isNotEmpty(birthDate)) {
            // Expects a year-month-day date joined by hyphens: "1995-08-21" gives month 8 and day
            // 21 for the star-sign lookup, while a date with fewer parts or non-numeric parts
            // throws here.
            String[] split = birthDate.split("\\-");
            constellation = ConstellationUtils.getConstellation(Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        }
        BasicInfo horoscope = new BasicInfo();
        horoscope.firstText = "星座";
        horoscope.secondText = constellation;
        BasicInfo emotionState = new BasicInfo();
        emotionState.firstText = "情感状态";
        // Coded fields become text through DictionaryLabels and AreaUtils; the job is used as
        // given.
        emotionState.secondText = DictionaryLabels.getMarriageLabel(toPack.getEmotionState());
        BasicInfo city = new BasicInfo();
        city.firstText = "城市";
        city.secondText = AreaUtils.getAreaName(toPack.getCity());
        BasicInfo livingConditions = new BasicInfo();
        livingConditions.firstText = "居住情况";
        livingConditions.secondText = DictionaryLabels.getHouseOwnershipLabel(toPack.getLivingConditions());
        BasicInfo job = new BasicInfo();
        job.firstText = "职业";
        job.secondText = toPack.getJob();
        BasicInfo homeTown = new BasicInfo();
        homeTown.firstText = "家乡";
        homeTown.secondText = AreaUtils.getAreaName(toPack.getHomeTownCity());
        BasicInfo education = new BasicInfo();
        education.firstText = "学历";
        education.secondText = DictionaryLabels.getEducationLabel(toPack.getEducation());
        BasicInfo annualIncome = new BasicInfo();
        annualIncome.firstText = "年收入";
        annualIncome.secondText = DictionaryLabels.getIncomeRangeLabel(toPack.getAnnualIncome());
        BasicInfo housePurchase = new BasicInfo();
        housePurchase.firstText = "购房";
        housePurchase.secondText = DictionaryLabels.getHouseBuyingStatusLabel(toPack.getHouseIndication());
        BasicInfo carPurchase = new BasicInfo();
        carPurchase.firstText = "购车";
        carPurchase.secondText = DictionaryLabels.getCarOwnershipLabel(toPack.getCarIndication());
        // Cleared in place because BasicInfoFragment received this list.
        basicInfoList.clear();
        // For example, another member with only height and city set gets just those two rows,
        // while the own page always lists all twelve.
        if (isSelf) {
            basicInfoList.add(height);
            basicInfoList.add(weight);
            basicInfoList.add(horoscope);
            basicInfoList.add(emotionState);
            basicInfoList.add(city);
            basicInfoList.add(livingConditions);
            basicInfoList.add(job);
            basicInfoList.add(homeTown);
            basicInfoList.add(education);
            basicInfoList.add(annualIncome);
            basicInfoList.add(housePurchase);
            basicInfoList.add(carPurchase);
        } else {
            addBasicInfoIfValid(height);
            addBasicInfoIfValid(weight);
            addBasicInfoIfValid(horoscope);
            addBasicInfoIfValid(emotionState);
            addBasicInfoIfValid(city);
            addBasicInfoIfValid(livingConditions);
            addBasicInfoIfValid(job);
            addBasicInfoIfValid(homeTown);
            addBasicInfoIfValid(education);
            addBasicInfoIfValid(annualIncome);
            addBasicInfoIfValid(housePurchase);
            addBasicInfoIfValid(carPurchase);
        }
    }

    private void addBasicInfoIfValid(BasicInfo info) {
        if (StringUtils.isNotEmpty(info.secondText)) {
            basicInfoList.add(info);
        }
    }

    // ==================== View Callbacks ====================

    @Override
    public void clearAlbumPhotos() {
        // Empties the banner data first so the old pages do not remain, then applies the
        // placeholder and the empty album state.
        bannerTop.setBannerData(R.layout.holder_mk_top_advertisement, new ArrayList<String>());
        setBannerImages(null);
        setAlbumPhotos(null, isFemale);
        // An extra notify is needed because setAlbumPhotos does not pass the empty list back to
        // the adapter on another member's page.
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onRemindRefresh() {
        scheduleRemindRefresh();
    }

    @Override
    public void onPrivateStoryBrowsed(PrivateStoryBrowseToPack toPack) {
    }

    @Override
    public void onCallPermitted(String callType, String channel, String firstPrice, String secondPrice) {
        // The price arguments are unused; only the call type and channel choose the dialer.
        launchCallActivity(callType, channel);
    }

    @Override
    public void onCallFailure(NetworkError networkError, String callType, String channel) {
        // returnFlag selects an extra action label, and returnText becomes the dialog message.
        String errorCode = networkError.getReturnFlag();
        String returnText = networkError.getReturnText();
        String tougeAction = "";
        // Only the two free-time failures get an action label; every other code leaves tougeAction
        // empty.
        switch (errorCode) {
            case "#FAILURE#$NoFreePickTime$": // 没有免费接听时间
                tougeAction = "了解免费拨打规则";
                break;
            case "#FAILURE#$NoFreeDialTime$": // 没有免费拨打时间
                tougeAction = "获取免费拨打时间";
                break;
        }

        // PersonActionCallback receives the original call type and channel along with the dialog.
        CommonDialogs.showCallFailureDialog(getActivity(), returnText, tougeAction,
                new PersonActionCallback(this, callType, channel));
    }

    final void launchCallActivity(String callType, String channel) {
        // The dialer screen uses the loaded id, nickname and icon, so nothing starts before the
        // data arrives.
        if (personHomeInfo == null) return;

        ProvideCallInfo provideCallInfo = new ProvideCallInfo(myMemberId, personHomeInfo.getMemberID(),
                personHomeInfo.getNickname(), personHomeInfo.getIconImage3());

        // Channel "NIM" goes to the offer dialers, where any type other than "PA" means video.
        // Otherwise "PA" opens the audio dialer, and video calls take their source from enterType:
        // 10 gives "聊场" and every other value gives "其他".
        if ("NIM".equals(channel)) {
            if ("PA".equals(callType)) {
                NimOfferAudioDialerActivity.launchActivity(getActivity(), provideCallInfo);
            } else {
                NimOfferVideoDialerActivity.launchActivity(getActivity(), provideCallInfo);
            }
        } else if ("PA".equals(callType)) {
            NimAudioDialerActivity.start(getActivity(), provideCallInfo, "其他");
        } else if (enterType == 10) {
            NimVideoDialerActivity.launchCallWithSource(getActivity(), "RecommendHall", provideCallInfo, "聊场");
        } else {
            NimVideoDialerActivity.launchCall(getActivity(), provideCallInfo, "其他");
        }
    }

    // ==================== Attention ====================

    final void sendAttentionRequest() {
        // The viewer is MemberID and the page owner BeMemberID; the response goes to
        // AttentionResponseListener and errors to PersonErrorListener.
        MemberAttentionIncreaseOnPack onPack = new MemberAttentionIncreaseOnPack();
        onPack.setBeMemberID(memberId);
        onPack.setMemberID(myMemberId);
        HttpRequest httpRequest = new HttpRequest(Request.Method.POST, onPack.getMemberAttentionIncreaseUrl(),
                new AttentionResponseListener(this), new PersonErrorListener(this), null);
        httpRequest.setBody(onPack.getXml());
        RequestManager.getInstance().add(httpRequest);
    }

    final void cancelAttentionRequest() {
        MemberAttentionDecreaseOnPack onPack = new MemberAttentionDecreaseOnPack();
        onPack.setBeMemberID(memberId);
        onPack.setMemberID(myMemberId);
        // Built through RequestFactory, with AttentionCancelRequest handling the response as a
        // MemberAttentionDecreaseToPack; the request is queued with this fragment as its tag.
        Request request = RequestFactory.newRequest(ApiUrls.getUrl("MemberAttentionDecrease"),
                onPack.getXml(), new AttentionCancelRequest(this, MemberAttentionDecreaseToPack.class, onPack.getRequestCode()), null);
        RequestManager.getInstance().addWithTag(request, this);
    }

    final void updateAttentionButton(boolean isAttention) {
        // Stores the state and shows the follow button only while the member is not followed.
        this.isAttention = isAttention;
        if (this.isAttention) {
            tvAttention.setVisibility(View.GONE);
        } else {
            tvAttention.setVisibility(View.VISIBLE);
        }
    }

    // ==================== Broadcast Receiver ====================

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // A blacklist-change broadcast whose type counts as black resets the follow state to not
        // followed, which shows the button again.
        if (BroadcastActions.changeBlackTypeAction.equals(action)) {
            String blackType = intent.getStringExtra("BlackType");
            if (CallPermissionManager.isBlack(blackType)) {
                updateAttentionButton(false);
            }
        }
    }

    @Override
    protected void registerReceivers() {
        super.registerReceivers();
        // Subscribes to the blacklist-change action that onReceive handles.
        registerAction(BroadcastActions.changeBlackTypeAction);
    }

    // ==================== Lifecycle ====================

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped so CallManager and the view it holds are not reachable from a destroyed
        // fragment.
        callManager = null;
        // Stops the midnight countdown so it no longer ticks on a destroyed page.
        countDownTimer.cancel();
        // Removes the listener only on the own page, the only case where loadData added it.
        if (isSelf) {
            FriendCircleManager.getInstance().removeListener(friendCircleListener);
        }
        if (handler != null) {
            // Drops pending remind messages and refresh runnables; nulling the handler also stops
            // scheduleRemindRefresh from posting again.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    // ==================== BaseFragment Abstract/Override ====================

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_home_new;
    }

    @Override
    protected boolean useEventBus() {
        // 本页没有订阅方法，EventBus 注册会抛异常
        return false;
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    // ==================== PagerAdapter ====================

    class PersonHomePagerAdapter extends FragmentPagerAdapter {

        /**
         * The same list object as fragmentList, passed in by initMagicIndicator.
         */
        private List<Fragment> fragments;

        public PersonHomePagerAdapter(List<Fragment> fragments, FragmentManager fm) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // The count comes from tabTitles, so a title without a matching fragment would make
            // getItem fail; setupTabs always adds them in pairs.
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for pages it has not attached yet, and
            // afterwards reuses the returned fragment.
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int index) {
            // Title shown in the indicator, matched by index to the fragment at the same position.
            return tabTitles.get(index);
        }
    }

}
