/*
 * Hosts the home hall: three list pages (hot, active, newcomer) in a ViewPager, with a
 * MagicIndicator tab strip above them, plus the popups and background requests that go with
 * opening the hall. Setup runs through the BaseFragment hooks. initData registers with EventBus
 * and starts the emoticon and VIP queries, initViews builds the tabs and pager, and loadData binds
 * the indicator and fires the startup requests. Response listeners receive this fragment and call
 * back into its package-private methods. Dialogs go onto a shared PendingTaskQueue that is paused
 * and resumed by page visibility, broadcasts and events, and per-day preference records decide
 * whether some requests are repeated.
 */
package com.ixdarix.knowchat.activity.mainframe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zalravan.offercall.video.NimOfferVideoDialerActivity;
import com.zalravan.provide.CallResetHelper;
import com.zalravan.provide.video.NimVideoDialerActivity;
import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.provide.ActiveFragment;
import com.ixdarix.knowchat.activity.provide.HotFragment;
import com.ixdarix.knowchat.activity.provide.NewcomerFragment;
import com.ixdarix.knowchat.activity.provide.PendingTask;
import com.ixdarix.knowchat.activity.provide.ProvideLoadingDialog;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.adapter.KcTabAdapter;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.NoticeDialogManager;
import com.ixdarix.knowchat.common.manager.PendingTaskQueue;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.common.request.RequestBuilder;
import com.ixdarix.knowchat.common.task.NoticeDialogTask;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.data.store.AdvertisementStore;
import com.ixdarix.knowchat.data.store.LocalStore;
import com.ixdarix.knowchat.entity.Advertisement;
import com.ixdarix.knowchat.entity.AdvertiseParams;
import com.ixdarix.knowchat.entity.HallInfo;
import com.ixdarix.knowchat.entity.ProvideCallInfo;
import com.ixdarix.knowchat.entity.ProvideStatusEntity;
import com.ixdarix.knowchat.entity.SubjectContentListEntity;
import com.ixdarix.knowchat.entity.call.CallPriceEntity;
import com.ixdarix.knowchat.entity.agreement.FirstChargeEntity;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.event.CallStatusEvent;
import com.ixdarix.knowchat.event.LoginEvent;
import com.ixdarix.knowchat.event.TaskQueueRefreshEvent;
import com.ixdarix.knowchat.event.TabSwitchEvent;
import com.ixdarix.knowchat.group.coupons.CouponManager;
import com.ixdarix.knowchat.group.hall.HallRequestBuilder;
import com.ixdarix.knowchat.group.vip.onpack.VIPStateQueryOnPack;
import com.ixdarix.knowchat.network.newpack.onpack.ContentGuidanceConfigBrowseOnPack;
import com.ixdarix.knowchat.network.newpack.onpack.NewPersonGiftPackageOnPack;
import com.ixdarix.knowchat.network.newpack.onpack.SayHelloRecommendGoddessBrowseOnPack;
import com.ixdarix.knowchat.network.newpack.onpack.StartAdvertiseQueryOnPack;
import com.ixdarix.knowchat.network.onpack.CouponPopQueryOnPack;
import com.ixdarix.knowchat.network.onpack.GenerateCouponOnPack;
import com.ixdarix.knowchat.network.onpack.UpdateVerifyOnPack;
import com.ixdarix.knowchat.network.onpack.emoticon.EmoticonContentBrowseOnPack;
import com.ixdarix.knowchat.network.onpack.emoticon.EmoticonCoverBrowseOnPack;
import com.ixdarix.knowchat.network.onpack.homepage.HallPopupAdvertiseQueryOnPack;
import com.ixdarix.knowchat.network.topack.GenerateCouponToPack;
import com.ixdarix.knowchat.network.topack.UpdateVerifyToPack;
import com.ixdarix.knowchat.network.topack.emoticon.EmoticonCoverBrowseToPack;
import com.ixdarix.knowchat.network.topack.emoticon.EmoticonCovers;
import com.ixdarix.knowchat.network.topack.homepage.HallPopupAdvertiseQueryToPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.PolicyRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.AreaUtils;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.system.VersionUtil;
import com.ixdarix.knowchat.view.AdvertisePopupView;
import com.ixdarix.knowchat.view.CityPickerDialog;
import com.ixdarix.knowchat.view.dialog.AdvertisementDialog;
import com.ixdarix.knowchat.view.dialog.OpenPermissionDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主框架大厅：热门、活跃、新人三个列表页
 */
public class ProvideFragment extends BaseFragment {

    /* 声明自定义控件 */

    ImageView honorView;


    //声明控件
    private ImageView filterView;
    /**
     * Bound to viewPager in initTabNavigator, so the tab highlight follows page scrolling and tab
     * taps change the page.
     */
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private ProvidePagerAdapter pagerAdapter;

    //热门界面
    private HotFragment hotFragment;
    //活跃界面
    private ActiveFragment activeFragment;
    //新人界面
    private NewcomerFragment newcomerFragment;

    /**
     * Created from the host activity in initData, before any coupon call can start, and used for
     * the audio and camera checks and requests in the coupon call chain.
     */
    private RxPermissions permissions;
    private ViewGroup topLayout;
    /**
     * Tab ids are also pager positions, so they must stay in the same order as tabTitles,
     * tabFragments and ProvidePagerAdapter.getItem (0 hot, 1 active, 2 newcomer).
     */
    private static final int TAB_HOT = 0;
    private static final int TAB_ACTIVE = 1;
    private static final int TAB_NEW = 2;
    /**
     * Its size sets both the pager page count and the indicator titles, so adding a tab needs a
     * title here and a matching branch in getItem.
     */
    private List<String> tabTitles = new ArrayList<String>();
    /**
     * Filled in initTabFragments and read again only by onEvent(TabSwitchEvent), to reject indexes
     * past the last tab.
     */
    private List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Chooses which child fragment receives refresh and parameter updates, which popup ad is shown
     * and which name is sent to EventTracker.
     */
    int currentTab = TAB_HOT;

    /**
     * Dismissed and cleared in dismissPopups when the fragment is destroyed.
     */
    ProvideLoadingDialog loadingDialog = null;
    /**
     * Arguments are an empty Bundle, so nothing is passed through it and later code reads no
     * arguments.
     */
    public static ProvideFragment newInstance() {
        Bundle args = new Bundle();
        ProvideFragment fragment = new ProvideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // Sets context to the host activity here. initViews, the requests and the dialogs all read
        // context afterwards.
        super.initData();
        context = getActivity();

            // EventBus delivers any stored sticky LoginEvent to onEvent(LoginEvent) during this
            // call. Registering the same object twice throws, so this must run once per instance,
            // paired with unregister in onDestroy.
            EventBus.getDefault().register(this);
        permissions = new RxPermissions(getActivity());
        loadEmoticonCovers();
        loadVipState();
    }

    @Override
    protected void registerActions() {
        super.registerActions();

        // Both actions are handled in onBroadcastReceive: RESUME_TASKS restarts the task queue,
        // and NOTICE_RECEIVED may reload hall info.
        addAction(BroadcastActions.RESUME_TASKS);

        addAction(BroadcastActions.NOTICE_RECEIVED);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // userId is read once here. Later preference keys and requests use this copy, not a fresh
        // UserManager lookup.
        userId = UserManager.getMemberId();
        localStore = LocalStore.getInstance(context);
        advertisementStore = AdvertisementStore.getInstance(context);
        String sex = PreferenceHelper.getString(PreferenceKeys.SEX);
        String city = PreferenceHelper.getString(PreferenceKeys.CITY);
        // The city is read from preferences and handed to AreaUtils. This fragment does not read
        // it again.
        AreaUtils.setCity(city);

        topLayout = (ViewGroup) view.findViewById(R.id.ll_provide_top_layout);
        honorView = (ImageView) view.findViewById(R.id.ivProvideHonor);
        filterView= (ImageView) view.findViewById(R.id.ivProvideFilter);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.provideMagicIndicator);
        // Tab fragments are created before the adapter, so getItem returns these same instances
        // unless a field is null.
        initTabFragments();
        initTabTitles();

        floatWindowView = (ImageView) view.findViewById(R.id.iv_float_window);

        /** 初始化viewpager */
        viewPager = (ViewPager) view.findViewById(R.id.vp_provide);
        // The child fragment manager nests the tab pages inside this fragment, so their lifecycle
        // follows this fragment rather than the activity.
        pagerAdapter = new ProvidePagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ProvidePageChangeListener(this));

        // The honor icon is only changed when the stored sex is exactly "Female": hidden for
        // providers, shown for everyone else. Any other value leaves the layout's default
        // visibility.
        if("Female".equals(sex)){
         if (UserManager.isProvider()) {
             honorView.setVisibility(View.GONE);

         } else {
             honorView.setVisibility(View.VISIBLE);
         }
        }
        // Must run after topLayout is looked up above, because it reads that view's layout params.
        applyStatusBarMargin();
    }
    private void initTabFragments() {
        // The values 1, 3 and 4 are the same ones setCurrentTab passes to showPopupAd for these
        // tabs and the ones getItem uses if it has to create a page again.
        hotFragment = HotFragment.newInstance(1);
        activeFragment= ActiveFragment.newInstance(3);
        newcomerFragment = NewcomerFragment.newInstance(4);
        tabFragments.add(hotFragment);
        tabFragments.add(activeFragment);
        tabFragments.add(newcomerFragment);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Runs here rather than in initViews, but it depends on tabTitles and viewPager set there,
        // so initViews must run first.
        initTabNavigator();
        loadContentGuidance();
        loadStartupData();
    }

    /** 本人的会员状态：VipStateListener 存下后，会员再查每日卡券 */
    private void loadVipState() {
        // The response goes to VipStateListener, which per the method comment stores the state;
        // the request is tagged with this fragment, so cancelAll in onDestroy drops it.
        VIPStateQueryOnPack onPack = new VIPStateQueryOnPack(UserManager.getMemberId());
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, onPack.getVIPStateQueryUrl(),
                new VipStateListener(this), new HallErrorListener(this));
        request.setBody(onPack.getXml());
        RequestManager.getInstance().add(request, this);
    }

    private void loadContentGuidance() {
        // The VIP flag is sent as "1" for VIP members and "2" for everyone else.
        String vipMember=UserManager.isVipMember() ? "1" :"2";
        ContentGuidanceConfigBrowseOnPack mContentGuidanceConfigBrowseOnPack =
                new ContentGuidanceConfigBrowseOnPack(UserManager.getMemberId(),vipMember);

        String requestUrl = mContentGuidanceConfigBrowseOnPack.getContentGuidanceConfigBrowseUrl();
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, requestUrl,
                new GuidanceConfigResponseListener(this), new EmoticonContentErrorListener(this));
        request.setBody(mContentGuidanceConfigBrowseOnPack.getXml());
        RequestManager.getInstance().add(request);
    }

    private void loadNewPersonGift() {
        // The record has the form member id, a dash, then epoch milliseconds. If the same member
        // has a record from today, no request is made and only the notice and countdown tasks are
        // queued. A missing record, a different member, a time of zero or less, or another day all
        // lead to the entry info and gift package requests.
        String recordValue = PreferenceHelper.getString(PreferenceKeys.NEW_PERSON_GIFT_RECORD + userId);
        if (StringUtils.isNotEmpty(recordValue)) {
            // The stored value must contain a dash, since both parts are read by index.
            String userRecorded = recordValue.split("-")[0];
            long time = NumberUtils.parseLong(recordValue.split("-")[1]);
            String userCurrent = UserManager.getMemberId();
            if (userRecorded == null || !userRecorded.equals(userCurrent)) {
                loadEntryInfo();
                loadGiftPackage();
            } else if (time > 0) {
                // 登录用户相同
                Calendar recordCalendar, rightNowCalendar;
                recordCalendar = Calendar.getInstance();
                recordCalendar.setTimeInMillis(time);
                rightNowCalendar = Calendar.getInstance();
                rightNowCalendar.setTimeInMillis(System.currentTimeMillis());
                // Year, month and day are compared in the device's default time zone. For example,
                // a record written at 23:30 and a check at 00:10 the next day count as different
                // days, so the requests are sent again.
                if (rightNowCalendar.get(Calendar.YEAR) == recordCalendar.get(Calendar.YEAR)
                        && rightNowCalendar.get(Calendar.MONTH) == recordCalendar.get(Calendar.MONTH)
                        && rightNowCalendar.get(Calendar.DAY_OF_MONTH) == recordCalendar.get(Calendar.DAY_OF_MONTH)) {
                    showNoticeDialog();
                    scheduleDailyTask();
                } else {
                    loadEntryInfo();
                    loadGiftPackage();
                }
            } else {
                loadEntryInfo();
                loadGiftPackage();
            }
        } else {
            loadEntryInfo();
            loadGiftPackage();
        }
    }
    private void loadEntryInfo() {
        FirstChargeEntity mFirstChargeEntity = new FirstChargeEntity(UserManager.getMemberId());
        // The first-charge response is handled by SubjectListListener, and failures go to the
        // shared HallErrorListener.
        HttpRequest request = new HttpRequest(Request.Method.POST, mFirstChargeEntity.getUrl(),
                new SubjectListListener(this), new HallErrorListener(this), null);
        request.setBody(mFirstChargeEntity.getXml());
        RequestManager.getInstance().add(request);
    }

    private void loadSubjectContents() {
        SubjectContentListEntity entity = new SubjectContentListEntity(UserManager.getMemberId());
        // Tagged with this fragment, so cancelAll in onDestroy drops it if it is still pending.
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, entity.getUrl(),
                new SubjectContentListener(this), new HallErrorListener(this));
        request.setBody(entity.getXml());
        RequestManager.getInstance().add(request, this);
    }

    private void loadGiftPackage() {
        // The two trailing arguments are fixed as given; the response goes to
        // NewPersonGiftListener.
        NewPersonGiftPackageOnPack mNewPersonGiftPackageOnPack = new NewPersonGiftPackageOnPack(UserManager.getMemberId(),"0","");
        String requestUrl = mNewPersonGiftPackageOnPack.getNewPersonGiftPackageUrl();
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, requestUrl,
                new NewPersonGiftListener(this), new NewPersonGiftErrorListener(this));
        request.setBody(mNewPersonGiftPackageOnPack.getXml());
        RequestManager.getInstance().add(request);
    }

    final void loadSayHelloGoddess() {
        // Visitors never send this request.
        if (UserManager.isVisitor()) {
            return;
        }
        // Uses the userId captured in initViews, not a fresh member id.
        SayHelloRecommendGoddessBrowseOnPack onPack = new SayHelloRecommendGoddessBrowseOnPack(userId);
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, onPack.getSayHelloRecommendGoddessBrowseUrl(),
                new SayHelloRecommendListener(this), new SayHelloErrorListener(this));
        request.setBody(onPack.getXml());
        RequestManager.getInstance().add(request);
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();
        // Each click stream is handled by its own handler class, which is given this fragment.
        AppContainer.clicks(honorView).subscribe(new HonorQueryCallback(this));
        AppContainer.clicks(filterView).subscribe(new TabDialogClickHandler(this));
        AppContainer.clicks(floatWindowView).subscribe(new ActionClickHandler(this));
    }


    private void applyStatusBarMargin() {
        // From API 21 on, the top bar's top margin is set to the status bar height so that it
        // starts below the status bar. Older versions keep the layout margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight((Context) getActivity());
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
            lp.setMargins(0, statusBarHeight, 0, 0);
        }

    }


    private void initTabNavigator() {

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // KcTabAdapter takes an array, so the title list is copied in tab order.
        String[] titles = new String[tabTitles.size()];
        for (int i = 0; i < tabTitles.size(); i++) {
            titles[i] = tabTitles.get(i);
        }
        // Titles keep their index order, so title i belongs to pager position i, and setViewPager
        // lets a tap jump to that page.
        KcTabAdapter tabAdapter = new KcTabAdapter(titles, 1.4f, 1f);
        tabAdapter.setViewPager(viewPager);
        commonNavigator.setAdapter(tabAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper forwards the pager's scroll and selection callbacks to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    private void loadStartupData() {
        /**加载缓存的启动广告**/
        Advertisement startAdvertisementDownloaded = advertisementStore.getAdvertisement("StartAdvertise");
        if (startAdvertisementDownloaded != null
                && UserManager.shouldShowStartAdvertise()) {
            showStartAdvertise(startAdvertisementDownloaded);
            UserManager.setShowStartAdvertise(false);
        }
        loadStartAdvertise();

        // Decides from the per-member daily record whether to request the gift data or to queue
        // the notice and countdown tasks.
        loadNewPersonGift();

        /**答题活动题目**/
        loadSubjectContents();

        /**更新校验**/
        loadUpdateVerify();

        /**当天第一次加载Hall请求获取配置**/
        checkDailyFreeCall();

        /**获取首页弹层**/
        loadPopupAds();
        // Hall info is only requested at startup when the stored flag is exactly "0". Otherwise it
        // is requested later, from a notice broadcast or onResume.
        if("0".equals(PreferenceHelper.getString(PreferenceKeys.HALL_INFO_FLAG))){
          loadHallInfo();
        }
    }

    /**
     * Assigned in initViews and read in loadStartupData for the cached start ad.
     */
    AdvertisementStore advertisementStore;
    private AdvertisementDialog advertiseDialog;
    final void showNoticeDialog(){
        // Built on the activity's fragment manager so isShowing can detect a notice dialog that is
        // already open.
        NoticeDialogManager noticeDialogManager = new NoticeDialogManager(getActivity().getSupportFragmentManager());
        if (noticeDialogManager.isShowing()) {
            return;
        }
        // Verified providers never get the notice dialog.
        if(UserManager.isProvider() && UserManager.isVerified()){
            return;
        }
        // The dialog is queued rather than shown, so it waits while taskQueue is paused and
        // appears in turn with the other queued popups.
        taskQueue.enqueue(new NoticeDialogTask(noticeDialogManager));
    }
    final void scheduleDailyTask(){
        // The countdown task is queued behind any earlier popups and gets this fragment and the
        // activity.
        taskQueue.enqueue(new CountdownTask(this,getActivity()));
    }
    /**
     * Called when CallStatusEvent reports status "1"; visitors are skipped.
     */
    final void onRefreshRequest() {
        if (UserManager.isVisitor()) {
            return;
        }
        resetDailyLimitIfNeeded();
    }
    private void showStartAdvertise(Advertisement advertisement) {
        // The dialog is kept in a field so onDestroy can dismiss it.
        advertiseDialog = new AdvertisementDialog(context, advertisement);
        // It is shown through the task queue, so it waits for queue resumption like the other
        // popups.
        taskQueue.enqueue(new DialogTaskCallback(
                this, advertiseDialog));
        // The dismiss callback receives this fragment.
        advertiseDialog.setDismissCallback(new GroupRefreshCallback(this));

    }
    private void loadStartAdvertise() {
        StartAdvertiseQueryOnPack startAdvertiseQueryOnPack = new StartAdvertiseQueryOnPack("StartAdvertise");
        // The start-ad query uses PolicyRequest, not SessionKeyRequest, and is not tagged with
        // this fragment.
        PolicyRequest request = new PolicyRequest(Request.Method.POST, startAdvertiseQueryOnPack.getStartAdvertiseQueryUrl(),
                new StartAdvertisementListener(this), new AdvertiseErrorListener(this), null);
        request.setBody(startAdvertiseQueryOnPack.getXml());
        RequestManager.getInstance().add(request);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes are ignored until onResume sets resumed and after onPause clears it,
        // so tracking is only recorded while the fragment is resumed.
        if(!resumed) {
            return;
        }
        if (isVisibleToUser) {
            // Becoming visible lets queued dialogs run again after any pause.
            taskQueue.resume();
            EventTracker.trackHomePageTab(currentTabName());
            EventTracker.trackVideoCards(currentTabName());
            if (UserManager.isVipMember()){
                // VIP members get the daily coupon check each time the page becomes visible.
                loadDailyCoupon();
            }
        } else {
            EventTracker.endHomePageTab(currentTabName());
        }
    }
    private void resetDailyLimitIfNeeded() {
        // 获取登录用户上一次请求大厅的日历日期
        String monthValue = PreferenceHelper.getString(userId + PreferenceKeys.CALL_RESET_MONTH);
        String dayValue = PreferenceHelper.getString(userId + PreferenceKeys.CALL_RESET_DAY);
        String config = PreferenceHelper.getString(PreferenceKeys.CALL_RESET_CONFIG);
        // With no reset config stored, the call limit is always reset.
        if (StringUtils.isEmpty(config)) {
            CallResetHelper.reset();
        } else {
            Calendar now;
            now = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so the stored month must use the same form. For
            // example, with today as the fifth day of March and the stored values "2" and "4", the
            // day differs and the limit is reset; with "2" and "5", nothing happens.
            String month = "" + now.get(Calendar.MONTH);
            String day = "" + now.get(Calendar.DAY_OF_MONTH);
            if (!monthValue.equals(month) || !dayValue.equals(day)) {
                CallResetHelper.reset();
            }
        }
    }


    private void initTabTitles() {
        // Title order must match the tab ids and getItem positions.
        tabTitles.add("热门");
        tabTitles.add("活跃");
        tabTitles.add("新人");
    }
    /**
     * Stays "" until initViews reads the member id.
     */
    String userId= "";
    /**
     * Assigned in initViews from LocalStore.
     */
    LocalStore localStore;
    private void loadEmoticonCovers() {
        EmoticonCoverBrowseOnPack onPack = new EmoticonCoverBrowseOnPack(UserManager.getMemberId());
        String requestUrl = onPack.getEmoticonCoverBrowseUrl();
        // The cover response goes to EmoticonCoverResponseListener. Failures go to
        // EmoticonCoverErrorListener.
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, requestUrl,
                new EmoticonCoverResponseListener(this), new EmoticonCoverErrorListener(this));
        request.setBody(onPack.getXml());
        RequestManager.getInstance().add(request);
    }
    void loadEmoticonContents(String formatCovers) {
        // Null or empty input sends no requests.
        if(StringUtils.isEmpty(formatCovers)){
            return;
        }

        EmoticonCoverBrowseToPack toPack = EmoticonCoverBrowseToPack.parse(formatCovers);
        // Sends one content request per cover. Each listener is given that cover's name, so
        // responses can be matched to their cover even though they may arrive in any order.
        for (int i = 0; i <toPack.getEmoticonCovers().size() ; i++) {
            String emoticonName=((EmoticonCovers) toPack.getEmoticonCovers().get(i)).getEmoticonName();
                  String emoticonID=((EmoticonCovers) toPack.getEmoticonCovers().get(i)).getEmoticonID();
           EmoticonContentBrowseOnPack onPack = new EmoticonContentBrowseOnPack(emoticonID);
            String requestUrl = onPack.getEmoticonContentBrowseUrl();
            SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, requestUrl,
                    new EmoticonContentResponseListener(this,emoticonName), new GuidanceConfigErrorListener(this));
            request.setBody(onPack.getXml());
            RequestManager.getInstance().add(request);
        }


    }

    /**
     * Called with hidden false when the tab is shown. Unlike setUserVisibleHint, it does not
     * resume taskQueue, and it also checks the daily free call when no provide-status record
     * exists.
     */
    public void onTabVisibilityChange(boolean hidden) {
        if (!hidden) {
            if (UserManager.isVipMember()){
                loadDailyCoupon();
            }
            // An existing record is left to the checkDailyFreeCall run at startup, so showing the
            // tab only sends the status request when nothing has been recorded yet.
            if (StringUtils.isEmpty(PreferenceHelper.getString(PreferenceKeys.PROVIDE_STATUS_RECORD))) {
                checkDailyFreeCall();
            }
            EventTracker.trackHomePageTab(currentTabName());
            EventTracker.trackVideoCards(currentTabName());
        } else {
            EventTracker.endHomePageTab(currentTabName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must be set before any later setUserVisibleHint call can act.
        resumed = true;
        // A notice that arrived while the fragment was not resumed set this flag; the deferred
        // hall reload happens here, and loadHallInfo clears the flag for non-providers.
        if (pendingHallRefresh) {
            // 需要加载一次
            loadHallInfo();
        }
        // Tab tracking starts only if the page is really on screen. Inside a parent fragment, that
        // means the parent is not hidden and this page's visible hint is set; otherwise only the
        // hint is checked.
        if (null != getParentFragment()) {
            if (!getParentFragment().isHidden() && getUserVisibleHint()) {
                EventTracker.trackHomePageTab(currentTabName());
                EventTracker.trackVideoCards(currentTabName());
            }
        } else {
            if (getUserVisibleHint()) {
                EventTracker.trackHomePageTab(currentTabName());
                EventTracker.trackVideoCards(currentTabName());
            }
        }
    }
    private void loadCouponPop() {
        // The coupon popup response goes to CouponPopListener.
        CouponPopQueryOnPack onPack = new CouponPopQueryOnPack(UserManager.getMemberId());
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, onPack.getCouponPopQueryUrl(),
                new CouponPopListener(this), new CouponPopErrorListener(this));
        request.setBody(onPack.getXml());
        RequestManager.getInstance().add(request);
    }
    /** 卡券弹窗选中女生后领取卡券 */
    final void generateCoupons(String activityID, String anchorUserID) {
        // Claims the coupon for the chosen activity and anchor.
        generateCoupon(activityID, anchorUserID);
    }

    /** 使用卡券：先取摄像头和录音权限，再发起视频通话 */
    final void submitCoupon(GenerateCouponToPack generateCouponToPack) {
        // Entry point of the coupon call chain: permission checks, then the price query in
        // startVideoCall, then launchVideoDialer.
        requestCallPermission(generateCouponToPack);
    }

    /** 权限说明后请求录音权限 */
    final void startVideoChat(GenerateCouponToPack generateCouponToPack) {
        // Continues the chain after the rationale dialog by requesting audio first.
        requestRecordAudio(generateCouponToPack);
    }

    /** 已有录音权限，再请求摄像头权限 */
    final void continueVideoChat(GenerateCouponToPack generateCouponToPack) {
        // The second permission step, which requests the camera after audio.
        requestCamera(generateCouponToPack);
    }

    /** 卡券通话价格确认后打开视频拨号 */
    final void startVideoCall(GenerateCouponToPack generateCouponToPack, String cost) {
        // The channel type is passed as null, so launchVideoDialer takes its coupon dialer branch.
        launchVideoDialer(generateCouponToPack, null);
    }

    /** 弹层广告到达：缓存并按当前标签弹出 */
    final void showAdvertiseDialog(String category, Advertisement advertisement) {
        // Saving the ad also re-runs setCurrentTab, so an ad for the visible tab can pop up as
        // soon as it arrives.
        saveAdvertisement(category, advertisement);
    }

    /**领取优惠券**/
    private void generateCoupon(String activityID, String anchorUserID) {
        // The coupon request carries the activity, the current member and the chosen anchor.
        GenerateCouponOnPack onPack = new GenerateCouponOnPack(activityID, UserManager.getMemberId(), anchorUserID);
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST,
                onPack.getGenerateCouponUrl(), new GenerateCouponListener(this), new GenerateCouponErrorListener(this));
        request.setBody(onPack.getXml());
        RequestManager.getInstance().add(request);
    }

    /**
     * 获取呼叫优惠券的权限
     */
    private void requestCallPermission(GenerateCouponToPack generateCouponToPack) {
        // Where runtime permissions are not needed, the permission steps are skipped and the price
        // query is sent at once.
        if (!VersionUtil.needsRuntimePermission()) {
            startVideoCall(generateCouponToPack);
            return;
        }

        // If either permission is missing, a rationale dialog is shown first. If both are already
        // granted, the request chain still runs, and it returns granted at once.
        if (!permissions.isGranted(Manifest.permission.CAMERA)
                || !permissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
            // 未授权摄像头权限和音频权限
            showPermissionRationale(generateCouponToPack);
        } else {
            // 已经授权，再请求一次录音权限
            requestRecordAudio(generateCouponToPack);
        }
    }

    private void showPermissionRationale(GenerateCouponToPack generateCouponToPack) {
        // The dialog's open button goes to GenerateCouponClickListener, which is given this
        // fragment and the coupon.
        OpenPermissionDialog alertDialog = new OpenPermissionDialog(getActivity()).build()
                .setTitle(R.string.kc_permission_title_camera_audio)
                .setContent(R.string.kc_permission_msg_camera_audio)
                .setOpenListener(new GenerateCouponClickListener(this,generateCouponToPack));
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * The subscription returned by subscribe is not kept, so the lint check for an unused result
     * is suppressed.
     */
    @SuppressLint("CheckResult")
    private void requestRecordAudio(GenerateCouponToPack generateCouponToPack) {
        // The audio result goes to CameraPermissionTask.
        permissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new CameraPermissionTask(this, generateCouponToPack));
    }
    private void requestCamera(GenerateCouponToPack generateCouponToPack) {
        // request video permission
        permissions.request(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionDialogTask(this, generateCouponToPack));
    }

    /**开始呼叫**/
    final void startVideoCall(GenerateCouponToPack generateCouponToPack) {
        // Price query for a call to the coupon's member. The type, the three zero values and
        // "Coupon" are sent exactly as given.
        final CallPriceEntity callPriceEntity = new CallPriceEntity(userId,generateCouponToPack.getBeMemberID(), "PV", "0",
                "0", "0","Coupon");
        HttpRequest httpRequest = new HttpRequest(Request.Method.POST,
                callPriceEntity.getUrl(), new CouponSubmitListener(this,generateCouponToPack), new CouponSubmitErrorListener(this), null);
        httpRequest.setBody(callPriceEntity.getXml());
        RequestManager.getInstance().add(httpRequest, this);
    }
    private void launchVideoDialer(GenerateCouponToPack generateCouponToPack,String channelType) {
        // Builds the call info from the captured userId and the coupon's member id, nickname and
        // image.
        ProvideCallInfo provideCallInfo=new ProvideCallInfo(userId,generateCouponToPack.getBeMemberID(),
                generateCouponToPack.getBeNickname(),generateCouponToPack.getIconImage2());
        //启动拨打视频
        if ("NIM".equals(channelType)) {
            NimOfferVideoDialerActivity.launchActivity(context, provideCallInfo);
        } else {
            NimVideoDialerActivity.launchCallWithCoupon(context, provideCallInfo, "我的卡券",generateCouponToPack.getUnid());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing resumed makes setUserVisibleHint ignore changes while paused.
        resumed = false;
        // Uses the same visibility test as onResume, so each start of tab tracking gets a matching
        // end.
        if (null != getParentFragment()) {
            if (!getParentFragment().isHidden() && getUserVisibleHint()) {
                EventTracker.endHomePageTab(currentTabName());
            }
        } else {
            if (getUserVisibleHint()) {
                EventTracker.endHomePageTab(currentTabName());
            }
        }
    }

    private String currentTabName() {
        // The hot tab and any value other than the active and newcomer ids report the name "推荐",
        // not the hot tab's title.
        return currentTab == TAB_ACTIVE ? "活跃" :
                currentTab == TAB_NEW ? "新人" : "推荐";
    }


    @Override
    public void onBroadcastReceive(Context context, Intent intent) {
        super.onBroadcastReceive(context, intent);
        String action = intent.getAction();
        if (BroadcastActions.NOTICE_RECEIVED.equals(action)) {
            // 接收到推送消息
            Notice notice = (Notice) intent.getParcelableExtra("ExtraNotice");
            // Only notices addressed to the current member are handled; a null notice is ignored.
            if (notice != null && notice.picker.equals(UserManager.getMemberId())) {
                // 当前用户是该消息的接收者
                if (noticeHandled && pendingHallRefresh) {
                    // 已经处理过此消息
                    return;
                }
                // A resumed fragment reloads now; otherwise the reload waits for onResume.
                if (isResumed()) {
                    loadHallInfo();
                } else {
                    pendingHallRefresh = true;
                }
                noticeHandled = true;
            }
        } else if (BroadcastActions.RESUME_TASKS.equals(action)) {
            // The broadcast resumes queued dialogs only while this page is the visible one.
            if (getUserVisibleHint()) {
                taskQueue.resume();
            }
        }
    }

    void setCurrentTab(int currentTab) {
        // Stored before the popup check so that later refreshes, params and tracking target the
        // new tab.
        this.currentTab = currentTab;
        switch (currentTab) {
            case TAB_HOT:
                // Popup types 1, 3 and 4 match the tabs; type 2, the free ad, is not reached from
                // any tab here.
                showPopupAd(1);
                break;
            case TAB_ACTIVE:
                showPopupAd(3);
                break;
            case TAB_NEW:
                showPopupAd(4);
                break;
        }
    }

    void updateTabData(AdvertiseParams mAdvertiseParams) {
        // A null value changes nothing.
        if(mAdvertiseParams==null){
            return;
        }
        Map<String, String> params = mAdvertiseParams.getParams();
        if (currentTab == TAB_HOT) {
            // New values are merged into that tab's stored map, so keys from earlier calls stay
            // unless overwritten. The full merged map is then passed to the fragment.
            recommendParams.putAll(params);
            hotFragment.updateParams(recommendParams);
        } else if (currentTab == TAB_ACTIVE) {
            popularParams.putAll(params);
            activeFragment.updateParams(popularParams);
        } else if (currentTab == TAB_NEW) {
            rookieParams.putAll(params);
            newcomerFragment.updateParams(rookieParams);
        }
    }

    private void loadPopupAds() {
        // One request per tab category. Each response is stored by category and can pop up when
        // its tab is current.
        loadHallPopupAd("RecommendPopupAdvertise");
        loadHallPopupAd("PopularPopupAdvertise");
        loadHallPopupAd("RookiePopupAdvertise");
    }
    public void showPopupAd(int popType) {
        // Each popup type has its own preference key (prefix plus category), and that config is
        // passed to the popup view.
        String key = "";
        Advertisement advertisement;
        switch (popType) {
            case 1:
                advertisement = recommendAd;
                key = PreferenceKeys.POPUP_ADVERTISE_PREFIX + "RecommendPopupAdvertise";
                break;
            case 2:
                advertisement = freeAd;
                key = PreferenceKeys.POPUP_ADVERTISE_PREFIX + "FreePopupAdvertise";
                break;
            case 3:
                advertisement = popularAd;
                key = PreferenceKeys.POPUP_ADVERTISE_PREFIX + "PopularPopupAdvertise";
                break;
            case 4:
                advertisement = rookieAd;
                key = PreferenceKeys.POPUP_ADVERTISE_PREFIX + "RookiePopupAdvertise";
                break;
            default:
                advertisement = null;
                break;
        }
        String config = PreferenceHelper.getString(key);
        // Only a non-null ad that reports itself valid is shown. Unknown types give a null ad, so
        // nothing appears.
        if (advertisement != null && advertisement.isValid()) {
            // 广告是有效期内
            popupView = new AdvertisePopupView(context, advertisement, config);
            // The popup is shown by DelayedDialogRunner one second later. onDestroy removes
            // pending callbacks, so it cannot fire after the fragment is gone.
            handler.postDelayed(new DelayedDialogRunner(this), 1000);
        }
    }
    public synchronized void refreshCurrentFragment() {
        // Only the page matching currentTab is refreshed; an unknown id refreshes nothing.
        if(currentTab == TAB_HOT){
            hotFragment.refresh();
        }else if (currentTab == TAB_ACTIVE) {
            activeFragment.refresh();
        } else if (currentTab == TAB_NEW) {
            newcomerFragment.refresh();
        }

    }
     /**
     * 以Post方式请求大厅弹层
     *
     * @param category
     */
    private void loadHallPopupAd(String category) {
        HallPopupAdvertiseQueryOnPack onPack = new HallPopupAdvertiseQueryOnPack(category);
        // AdvertiseTask carries the category and the response type, so each of the three parallel
        // requests can be told apart when it returns.
        Request request = new HallRequestBuilder().build(onPack, new AdvertiseTask(this,
                HallPopupAdvertiseQueryToPack.class, onPack.getRequestCode(), category));
        RequestManager.getInstance().add(request, this);
    }

    private void saveAdvertisement(String category, Advertisement advertisement) {
        // Unknown categories store nothing, but setCurrentTab below still runs.
        if ("RecommendPopupAdvertise".equals(category)) {
            recommendAd = advertisement;
        } else if ("PopularPopupAdvertise".equals(category)) {
            popularAd = advertisement;
        } else if ("RookiePopupAdvertise".equals(category)) {
            rookieAd = advertisement;
        } else if ("FreePopupAdvertise".equals(category)) {
            freeAd = advertisement;
        }
        setCurrentTab(currentTab);
    }
    /**
     * Holds the last popup built by showPopupAd so that dismissPopups can close it.
     */
    AdvertisePopupView popupView;



    private String cityName = "北京";
    private String statusCode = "01011101";
    PendingTask pendingTask = null;
    CouponManager couponManager = null;
    /**
     * 以Post方式请求更新校验
     */
    private void loadUpdateVerify() {
        UpdateVerifyOnPack onPack = new UpdateVerifyOnPack();
        // The response is parsed as UpdateVerifyToPack by UpdateVerifyTask; the request is tagged
        // with this fragment.
        Request request = new RequestBuilder().build(onPack,
                new UpdateVerifyTask(this, UpdateVerifyToPack.class, onPack.getRequestCode()));
        RequestManager.getInstance().add(request, this);
    }
    private CityPickerDialog guideDialog = null;
    /**
     * Each dialog is dismissed and its field set to null, so calling this more than once is
     * harmless.
     */
    private void dismissPopups() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
        if (popupView != null) {
            popupView.dismiss();
            popupView = null;
        }
    }

    /**请求大厅信息**/
    public void loadHallInfo() {
        // Providers never request hall info and their deferred flag stays unchanged. For others,
        // the flag is cleared before sending, so a deferred refresh runs once.
        if (!UserManager.isProvider()) {
            pendingHallRefresh = false;
            HallInfo hallInfo = new HallInfo(UserManager.getMemberId());
            HttpRequest request = new HttpRequest(Request.Method.POST, hallInfo.getUrl(),
                    new HallInfoListener(this), new HallInfoErrorListener(this), null);
            request.setBody(hallInfo.getXml());
            RequestManager.getInstance().add(request, this);
        }
    }
    /**
     * True between onResume and onPause; gates setUserVisibleHint.
     */
    private boolean resumed = false;
    /**
     * Set when a notice arrives while not resumed; consumed by onResume through loadHallInfo.
     */
    private boolean pendingHallRefresh = false;
    /**
     * Once set, it is never cleared; together with pendingHallRefresh it suppresses repeat notices
     * while a reload is deferred.
     */
    private boolean noticeHandled = false;
    /**
     * Shared queue for startup dialogs: start ad, notice, countdown. It is paused by
     * TaskQueueRefreshEvent, resumed on visibility or RESUME_TASKS, and cleared in onDestroy.
     */
    PendingTaskQueue taskQueue = new PendingTaskQueue();

    ImageView floatWindowView;
    /**
     * Set from UserManager in refreshFloatWindow, only for non-providers.
     */
    String floatWindowLink;

    /**
     * Runs the delayed popup; all its callbacks are removed in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * One parameter map per tab. Each grows through updateTabData and is handed whole to its
     * fragment.
     */
    Map<String, String> recommendParams = new HashMap<>();
    Map<String, String> popularParams = new HashMap<>();
    Map<String, String> rookieParams = new HashMap<>();

    /**
     * Latest popup ad per category, filled by saveAdvertisement and read by showPopupAd.
     */
    private Advertisement recommendAd = null;
    private Advertisement popularAd = null;
    private Advertisement rookieAd = null;
    private Advertisement freeAd = null;

    private void loadProvideStatus() {
        // The member id is also passed to SuccessResponseListener. No error listener is supplied.
        String videoId = UserManager.getMemberId();
        ProvideStatusEntity entity = new ProvideStatusEntity(videoId);
        HttpRequest request = new HttpRequest(Request.Method.POST, entity.getUrl(),
                new SuccessResponseListener(this, videoId), null, null);
        request.setBody(entity.getXml());
        RequestManager.getInstance().add(request, this);
    }
    Context context;

    private void checkDailyFreeCall() {
        // The record has the form member id, a dash, then epoch milliseconds. No record, another
        // member, or a time of zero or less all reload the status at once.
        String config = PreferenceHelper.getString(PreferenceKeys.PROVIDE_STATUS_RECORD);
        if (StringUtils.isNotEmpty(config)) {
            String user = config.split("-")[0];
            String time = config.split("-")[1];
            long dateTime = NumberUtils.parseLong(time);
            String current = UserManager.getMemberId();
            if (user != null && user.equals(current)) {
                if (dateTime > 0) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(dateTime);
                    // Calendar rolls an overflowing day into the next month, so 31 January plus
                    // one day becomes 1 February. The status is then reloaded once today falls
                    // on or after the day after the recorded day.
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    Calendar calendarCurrent = Calendar.getInstance();
                    calendarCurrent.setTimeInMillis(System.currentTimeMillis());
                    // Example: with a record written at 15:00, the threshold is midnight at the
                    // start of the next day; a check at 23:59 the same day does nothing, while any
                    // check from that midnight on reloads the status.
                    if (!calendarCurrent.before(calendar)) {
                        // 已超过一天,执行操作
                        loadProvideStatus();
                    }
                } else {
                    loadProvideStatus();
                }
            } else {
                loadProvideStatus();
            }
        } else {
            loadProvideStatus();
        }
    }
    void loadDailyCoupon() {
        // Providers never get the coupon popup.
        if (!UserManager.isProvider()) {
            String monthValue = PreferenceHelper.getString(PreferenceKeys.COUPON_POP_MONTH);
            String dayValue = PreferenceHelper.getString(PreferenceKeys.COUPON_POP_DAY);
            // The config is read under a key equal to the member id; when it is empty, the popup
            // query is always sent.
            String config = PreferenceHelper.getString(UserManager.getMemberId());
            if (StringUtils.isEmpty(config)) {
                loadCouponPop();
            } else {
                Calendar now;
                now = Calendar.getInstance();
                // The month is zero-based, as in resetDailyLimitIfNeeded. The popup is requested
                // again when either stored part differs from today.
                String month = "" + now.get(Calendar.MONTH);
                String day = "" + now.get(Calendar.DAY_OF_MONTH);
                if (!monthValue.equals(month) || !dayValue.equals(day)) {
                    loadCouponPop();
                }
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabSwitchEvent event) {
        // Ignores switches before the tab list is filled.
        if (tabFragments == null || tabFragments.isEmpty()) {
            return;
        }
        if (StringUtils.isNotEmpty(event.getIndex())) {
            // Indexes at or past the tab count are ignored.
            int index = NumberUtils.parseInt(event.getIndex());
            if (index < tabFragments.size()) {
                viewPager.setCurrentItem(index);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(TaskQueueRefreshEvent event) {
        // Every TaskQueueRefreshEvent pauses the queue. It resumes at once only when the event asks for a
        // dialog. Otherwise it stays paused until the page becomes visible again or a RESUME_TASKS
        // broadcast arrives while it is visible.
        boolean needShowDialog = event.isShowDialog();
        taskQueue.pause();
        if (needShowDialog) {
            taskQueue.resume();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CallStatusEvent event) {
        // Only status "1" triggers the daily-limit check.
        if (StringUtils.isNotEmpty(event.getStatus())) {
            if ("1".equals(event.getStatus())) {
                // 已经接听电话
                onRefreshRequest();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginEvent event) {
        if(event == null){
            return;
        }
        if(event.isLogin()){
            refreshFloatWindow();
        }
    }

    private void refreshFloatWindow() {
        // An empty image url hides the float window. Otherwise the image is loaded for everyone,
        // but only non-providers get the view made visible and the link stored.
        String url = UserManager.getFloatWindowImage();
        if (StringUtils.isNotEmpty(url)) {
            if (!UserManager.isProvider()) {
                floatWindowLink = UserManager.getFloatWindowLink();
                floatWindowView.setVisibility(View.VISIBLE);
            }
            // Glide is not started for a finishing or destroyed activity.
            if(!isActivityDestroyed((Activity)context)) {

                Glide.with(context)
                        .load(url)
                        .listener(new ImageLoadListener(this))
                        .into(floatWindowView);
            }
        } else {
            floatWindowView.setVisibility(View.GONE);
        }
    }

    /**
     * 判断一个Activity是否被销毁
     */
    public static boolean isActivityDestroyed(Activity activity) {
        // Null, finishing and destroyed activities all count as destroyed, so callers can skip UI
        // work with one check.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }
    /**
     * 生命周期结束
     */
    @Override
    public void onDestroy() {

        // Unregistering first stops event callbacks during teardown, and cancelAll drops every
        // request tagged with this fragment.
        EventBus.getDefault().unregister(this);
        RequestManager.getInstance().cancelAll(this);
        super.onDestroy();
        // Dialogs are closed, queued tasks cleared and delayed popups removed, so nothing shows
        // after destruction.
        dismissPopups();
        if (taskQueue != null) {
            taskQueue.clearAll();
        }
        if (advertiseDialog != null) {
            advertiseDialog.dismiss();
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }
    @Override
    protected int getLayoutResId() {
        // Layout holding the views looked up in initViews.
        return R.layout.mainframe_provide_fragment;
    }

    @Override
    protected boolean shouldLoadOnCreate() {
        return true;
    }

    /**
     * FragmentPagerAdapter only calls getItem for a position whose page is not already in the
     * child fragment manager.
     */
    class ProvidePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public ProvidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows tabTitles, so titles and pages stay in step.
            return tabTitles.size();
        }

        @Override
        public Fragment getItem(int i) {
            // Positions match the tab ids. A page is recreated with the same argument only when
            // its field is null, and positions past 2 return null.
            if (i == 0) {
                if (hotFragment == null) {
                    hotFragment = HotFragment.newInstance(1);
                }
                return hotFragment;
            } else if (i == 1) {
                if (activeFragment == null) {
                    activeFragment = ActiveFragment.newInstance(3);
                }
                return activeFragment;
            } else if (i == 2) {
                if (newcomerFragment == null) {
                    newcomerFragment = NewcomerFragment.newInstance(4);
                }
                return newcomerFragment;
            }

            return null;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // The page title comes from tabTitles by position.
            return tabTitles.get(position);
        }
    }





}
