/*
 * Shows a three-column grid of member albums for one channel: recommend, same-city, active or
 * newcomer, chosen by provideType from the arguments. An optional advertisement banner sits as the
 * adapter header. Type 1 starts with the recommendation feed and the other channels with album
 * browse pages. Each is a Volley request whose same-package listener classes call back here, and
 * shared string flags (requestAction, loadAction, recommendLoaded, loadFinished, startIndex)
 * decide whether a load restarts or continues. showAdvertisements hands the album list to the
 * adapter and attaches load-more. A call tap passes permission checks, then requestCallInfo, then
 * launchDialer.
 */
package com.ixdarix.knowchat.activity.provide;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zalravan.offercall.audio.NimOfferAudioDialerActivity;
import com.zalravan.offercall.video.NimOfferVideoDialerActivity;
import com.zalravan.provide.audio.NimAudioDialerActivity;
import com.zalravan.provide.video.NimVideoDialerActivity;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.Advertisement;
import com.ixdarix.knowchat.entity.AdvertisementBrowse;
import com.ixdarix.knowchat.entity.MemberAlbum;
import com.ixdarix.knowchat.entity.ProvideCallInfo;
import com.ixdarix.knowchat.entity.call.CallPriceEntity;
import com.ixdarix.knowchat.network.newpack.onpack.MemberFreeChatRecommendBrowseOnPack;
import com.ixdarix.knowchat.network.onpack.MemberAlbumBrowseOnPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.AreaUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.animation.adapter.ItemLoadAnimation;
import com.ixdarix.knowchat.utils.system.VersionUtil;
import com.ixdarix.knowchat.view.convenientbanner.ConvenientBanner;
import com.ixdarix.knowchat.view.dialog.PermissionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * <p>
 * Description：聊场页面碎片
 * </p>
 */
public class ProvideListFragment extends BaseFragment {

    /**
     * Argument key for the channel type. newInstance writes it and onCreate reads it back, so the
     * type survives the fragment being recreated from its arguments.
     */
    public static final String PROVIDE_TYPE_KEY = "ProvideType";

    /**
     * Set from getActivity() in onCreate. The listener classes use it for toasts, network checks
     * and launching screens.
     */
    Context context;

    protected RecyclerView recyclerView;
    protected ProvideListAdapter adapter;
    private MyGridLayoutManager layoutManager;

    private FrameLayout bannerContainer;
    private ConvenientBanner<Advertisement> banner;

    private TextView emptyView;
    protected FrameLayout progressRing;
    public ImageView inviteRewardView;//邀请按钮
    public ImageView toTopView;//回到顶部的view

    SwipeRefreshLayout refreshLayout;
    /**
     * Both flags hold "initData" or "nextPage". requestAction decides whether loadAlbumPage resets
     * startIndex and dialerType. loadAction decides whether loadRecommendPage resets its offsets
     * and clears albums.
     */
    public String requestAction = "initData";//请求动作
    public String loadAction = "initData";//加载动作
    /**
     * Holds values under GENDER, CALLTYPE, PRICE_RANGE and REGION_CODE. applyFilters only adds or
     * overwrites entries here.
     */
    Map<String, String> filters = new HashMap<>();

    protected String memberId = "";

    /**
     * Rebuilt on every loadAlbumPage call and then read by sendBrowseRequest, so the two must run
     * in that order.
     */
    MemberAlbumBrowseOnPack browsePack = null;

    /**
     * 交友圈、同城、活跃或新人 列表
     */
    protected List<MemberAlbum> albums = new ArrayList<>();

    /**
     * 1 is recommend, 2 same-city, 3 active and 4 newcomer. It stays 0 when no arguments were
     * given; the channel title then reads as same-city, and loadAlbumPage sets no browse type.
     */
    public int provideType;

    /**
     * Built with the default constructor, so posted runnables run on the looper of the thread that
     * created the fragment.
     */
    private Handler handler = new Handler();

    /**
     * Together with type 1, it gates the request-time tracking call in loadAlbumPage.
     */
    boolean firstLoad = true;

    /**
     * 供同包监听器调用的私有方法入口
     */
    static void callRequestAudioPermission(ProvideListFragment fragment, MemberAlbum album) {
        fragment.requestAudioPermission(album);
    }

    static void callHandleCallRequest(ProvideListFragment fragment, MemberAlbum album, String callType) {
        fragment.handleCallRequest(album, callType);
    }

    /**
     * Bridge used by both advertisement listeners. A null or empty list removes the banner but
     * still refreshes the album list.
     */
    static void callShowAdvertisements(ProvideListFragment fragment, List advertises) {
        fragment.showAdvertisements(advertises);
    }

    /**
     * The channel type goes into the arguments bundle rather than a constructor parameter, because
     * the system recreates fragments through the no-argument constructor.
     */
    public static ProvideListFragment newInstance(int provideType) {
        ProvideListFragment fragment = new ProvideListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(PROVIDE_TYPE_KEY, provideType);
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        this.memberId = UserManager.getMemberId();
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.provideType = arguments.getInt(PROVIDE_TYPE_KEY);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can change before the view exists. The banner is only built in onViewCreated,
        // so nothing is done until then.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            if (banner != null && !banner.isTurning()) {
                // Auto-scroll resumes every 4000 ms while the page is visible and stops when it is
                // hidden, so a hidden channel does not keep turning.
                banner.startTurning(4000L);
            }
        } else {
            if (banner != null) {
                banner.stopTurning();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no container's layout parameters are applied to the root.
        return inflater.inflate(R.layout.provide_base_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initChannelTitle();
        // Every permission method below uses this helper, so call handling needs the view to have
        // been created first.
        permissions = new RxPermissions(this);
        this.emptyView = (TextView) findView(view, R.id.tvEmptyView);
        this.progressRing = (FrameLayout) findView(view, R.id.flProgressRing);

        inviteRewardView = view.findViewById(R.id.ivProvideInviteReward);
        toTopView = view.findViewById(R.id.ivProvideToTop);

        this.refreshLayout = (SwipeRefreshLayout) findView(view, R.id.srlProvide);
        this.refreshLayout.setProgressBackgroundColorSchemeColor(Color.parseColor("#F0F0F0"));
        this.refreshLayout.setColorSchemeColors(Color.parseColor("#424242"));
        this.refreshLayout.setDistanceToTriggerSync(400);
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        this.recyclerView = (RecyclerView) findView(view, R.id.rvProvide);
        this.adapter = new ProvideListAdapter(getContext(), mGlideManager, albums);
        this.layoutManager = new MyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(this.layoutManager);
        ((androidx.recyclerview.widget.SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.recyclerView.addOnScrollListener(new ScrollListener());
        this.adapter.setOnItemClickListener(new ItemClickListener(this));
        recyclerView.addOnItemTouchListener(new ItemTouchListener(this));
        this.adapter.isFirstOnly(false);
        this.adapter.openLoadAnimation(new ItemLoadAnimation());

        try {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            this.adapter.setEmptyView(emptyView);
            this.adapter.isUseEmpty(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 8));
        initBannerView();
        // The progress ring is shown before the first request. The two initial actions make the
        // first load start from offset zero.
        progressRing.setVisibility(View.VISIBLE);
        this.requestAction = "initData";
        this.loadAction = "initData";
        recyclerView.setOnTouchListener(new RecyclerTouchListener(this));

        if (provideType == 1) {
            loadRecommendPage();
        } else {
            loadAlbumPage();
        }
    }

    /**
     * Every paging flag is reset so the next load starts from the beginning. The feed is also
     * marked unloaded, so load-more goes back to it first.
     */
    final void refreshData() {
        loadAction = "initData";
        recommendLoaded = "No";
        this.requestAction = "initData";
        loadFinished = "No";
        if (provideType == 1) {
            loadRecommendPage();
        } else {
            loadAlbumPage();
        }
    }

    /**
     * Channel label, set by initChannelTitle from provideType at the start of onViewCreated.
     */
    String channelTitle = "推荐";

    private void initChannelTitle() {
        if (1 == provideType) {
            channelTitle = "推荐";
        } else if (3 == provideType) {
            channelTitle = "活跃";
        } else if (4 == provideType) {
            channelTitle = "新人";
        } else {
            channelTitle = "同城";
        }
    }

    private void initBannerView() {
        // The banner layout is inflated unattached; only its container is later inserted into the
        // grid as an adapter header.
        View view = LayoutInflater.from(context).inflate(R.layout.provide_advertisement_layout, null, false);
        // The container is given RecyclerView layout params, full width and 88 dp high, so it can
        // sit in the grid as a header row.
        int bannerHeight = ScreenUtils.dp2px(context, 88.0F);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight
        );
        bannerContainer = (FrameLayout) view.findViewById(R.id.flProvideBanner);
        banner = (ConvenientBanner<Advertisement>) view.findViewById(R.id.vpProvideBanner);
        bannerContainer.setLayoutParams(layoutParams);
    }

    /**
     * Keys absent from the new map keep their old values, so this method can change a filter but
     * never clear one.
     */
    public void applyFilters(Map<String, String> filters) {
        for (String key : filters.keySet()) {
            this.filters.put(key, filters.get(key));
        }
        recyclerView.scrollToPosition(0);
        // The refresh is posted 100 ms later, after the scroll to the top has been requested.
        handler.postDelayed(new FilterRefreshRunnable(this), 100);
    }

    public void scrollToTop() {
        // Returns quietly when called before the views exist.
        if (recyclerView == null || refreshLayout == null) return;
        recyclerView.scrollToPosition(0);
        handler.postDelayed(new ScrollTopRefreshRunnable(this), 100);
    }

    /**
     * Paging state shared with the response listeners. startIndex is the album offset sent to the
     * server, dialerType is sent with each album request, and the two flags are "Yes"/"No" values
     * read by LoadMoreListener.
     */
    String startIndex = "0";
    String loadFinished = "No";
    String recommendLoaded = "No";
    String dialerType = "";

    /**
     * Builds the album browse request from defaults, the user's gender and region, and any
     * filters, then sends it. Filter values override the defaults.
     */
    final void loadAlbumPage() {
        this.browsePack = new MemberAlbumBrowseOnPack();
        this.browsePack.setMemberID(memberId);
        String gender = "All"; //筛选条件之"性别"
        String regionType = "All";//筛选条件之"地区"
        String regionName = "All";//筛选条件之"地区"
        String callTypeValue = "All";
        String priceRangeValue = "0";
        // Male users see female members by default; any other stored gender leaves the filter at
        // All.
        if ("Male".equals(PreferenceHelper.getString(PreferenceKeys.USER_GENDER))) {
            gender = "Female";
        }
        // Only the same-city channel is scoped by the user's region, with a fixed code when none
        // is stored. A REGION_CODE filter overrides the region for any channel.
        if (2 == provideType) {
            // 获取当前用户城市
            regionName = PreferenceHelper.getString(PreferenceKeys.USER_REGION_CODE);
            if (StringUtils.isEmpty(regionName)) {
                regionName = "01011101";
            }
            regionType = AreaUtils.getRegionType(regionName);
        }

        if (filters != null && filters.size() > 0) {
            if (StringUtils.isNotEmpty(filters.get("GENDER"))) {
                gender = filters.get("GENDER"); //筛选条件之"性别"
            }
            if (StringUtils.isNotEmpty(filters.get("CALLTYPE"))) {
                callTypeValue = filters.get("CALLTYPE");
            }
            if (StringUtils.isNotEmpty(filters.get("PRICE_RANGE"))) {
                priceRangeValue = filters.get("PRICE_RANGE");
            }
            if (StringUtils.isNotEmpty(filters.get("REGION_CODE"))) {
                regionName = filters.get("REGION_CODE");
                regionType = AreaUtils.getRegionType(regionName);
            }
        }

        this.browsePack.setGender(gender);
        this.browsePack.setRegionType(regionType);
        this.browsePack.setRegionName(regionName);
        this.browsePack.setCallType(callTypeValue);
        this.browsePack.setPriceRange(priceRangeValue);
        // A fresh load restarts at offset 0 with no dialer type. Otherwise the values left by
        // earlier pages are sent as they stand.
        if ("initData".equals(requestAction)) {
            startIndex = "0";
            dialerType = "";
        }
        this.browsePack.setStartIndex(startIndex);
        this.browsePack.setDialerType(dialerType);
        // Channel 1 sends browse type "0", 2 sends "4", 3 sends "2" and 4 sends "1". Any other
        // type leaves the pack's browse type unset.
        switch (provideType) {
            case 1:
                this.browsePack.setBrowseType("0");
                break;
            case 2:
                this.browsePack.setBrowseType("4");
                break;
            case 3:
                this.browsePack.setBrowseType("2");
                break;
            case 4:
                this.browsePack.setBrowseType("1");
                break;
        }
        if (firstLoad && provideType == 1) {
            EventTracker.finishProvideReqTime();
        }
        sendBrowseRequest();
    }

    /**
     * Posts the pack's XML body to its URL. Results come back through the album browse listener
     * classes.
     */
    private void sendBrowseRequest() {
        SessionKeyRequest sessionKeyRequest = new SessionKeyRequest(Request.Method.POST,
                browsePack.getMemberAlbumBrowseUrl(), new AlbumBrowseResponseListener(this),
                new AlbumBrowseErrorListener(this));
        sessionKeyRequest.setBody(browsePack.getXml());
        RequestManager.getInstance().add(sessionKeyRequest);
    }

    /**
     * 缓存当前可播放视频动画的条目位置
     */
    private List<Integer> lottieCandidates = new ArrayList<>();

    /**
     * 在可见条目中随机播放一个视频动画
     */
    final void playRandomLottie() {
        // Adapter positions count header views, so visible positions are shifted by the header
        // count into album indexes.
        int headerCount = adapter.getHeaderLayoutCount();
        // For example, with one header and visible positions 0 to 6, albums 0 to 5 are scanned;
        // max() turns the header's -1 into 0.
        int firstIndex = Math.max(layoutManager.findFirstVisibleItemPosition() - headerCount, 0);
        int lastIndex = layoutManager.findLastVisibleItemPosition() - headerCount;
        lottieCandidates.clear();
        if (null != albums && albums.size() > 0) {
            // Clears any animation left from the last pass and notifies only the items that were
            // playing.
            for (int i = 0; i < albums.size(); i++) {
                if (albums.get(i).isDoLottieAnim) {
                    albums.get(i).isDoLottieAnim = false;
                    adapter.refreshNotifyItemChanged(i);
                }
            }
            // If the last visible index lies past the end of the list, no candidates are collected
            // on this pass.
            if (lastIndex < albums.size()) {
                for (; firstIndex <= lastIndex; firstIndex++) {
                    if ("Allow".equals(albums.get(firstIndex).videoEnabled)) {
                        lottieCandidates.add(firstIndex);
                    }
                }
            }
        }
        if (null != lottieCandidates && lottieCandidates.size() > 0) {
            // With exactly four candidates the last two are dropped, so the pick falls on the
            // first two. Any other count is used whole.
            if (lottieCandidates.size() == 4) {
                lottieCandidates.remove(lottieCandidates.size() - 1);
                lottieCandidates.remove(lottieCandidates.size() - 1);
            }
            // One candidate is chosen at random and flagged, so at most one card animates after
            // each scroll stop.
            int random = new Random().nextInt(lottieCandidates.size());
            albums.get(lottieCandidates.get(random)).isDoLottieAnim = true;
            adapter.refreshNotifyItemChanged(lottieCandidates.get(random));
        }
    }

    private RxPermissions permissions;

    /**
     * On versions that need runtime permissions, an audio call (PA) needs RECORD_AUDIO and a video
     * call (PV) needs camera and audio. If not granted, an explanation dialog comes first, and any
     * other call type does nothing. On older versions the call info is requested at once.
     */
    private void handleCallRequest(MemberAlbum album, String callType) {
        if (VersionUtil.needsRuntimePermission()) {
            if (callType.equals("PA")) {
                if (permissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    requestAudioPermission(album);
                } else {
                    showAudioPermissionDialog(album);
                }
            } else if (callType.equals("PV")) {
                if (permissions.isGranted(Manifest.permission.CAMERA) &&
                        permissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    checkAudioPermissionForVideo(album);
                } else {
                    showCameraAudioPermissionDialog(album);
                }
            }
        } else {
            requestCallInfo(album);
        }
    }

    private void showAudioPermissionDialog(MemberAlbum album) {
        PermissionDialog mDialog = new PermissionDialog(getActivity())
                .build().setTitle(R.string.kc_permission_title_audio).setMessage(R.string.kc_permission_msg_audio)
                .setConfirmListener(new AlbumClickListener(this, album));
        if (null != mDialog) {
            mDialog.show();
        }
    }

    private void requestAudioPermission(final MemberAlbum album) {
        // The result is delivered to AudioPermissionConsumer together with the album.
        permissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new AudioPermissionConsumer(this, album));
    }

    private void showCameraAudioPermissionDialog(MemberAlbum album) {
        PermissionDialog mDialog = new PermissionDialog(getActivity())
                .build().setTitle(R.string.kc_permission_title_camera_audio).setMessage(R.string.kc_permission_msg_camera_audio)
                .setConfirmListener(new CameraAudioDialogClickListener(this, album));
        if (null != mDialog) {
            mDialog.show();
        }
    }

    @SuppressLint("CheckResult")
    final void checkAudioPermissionForVideo(final MemberAlbum album) {
        // The result is delivered to VideoAudioPermissionConsumer together with the album.
        permissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new VideoAudioPermissionConsumer(this, album));
    }

    final void requestCameraPermission(final MemberAlbum album) {
        permissions.request(Manifest.permission.CAMERA).subscribe(new CameraPermissionConsumer(this, album));
    }


    /**
     * Continues from the current offset when albums are loaded, and restarts from zero when the
     * list is empty.
     */
    final void prepareNextPage() {
        if (null != albums) {
            if (albums.size() > 0) {
                requestAction = "nextPage";
            } else {
                requestAction = "initData";
            }
        }
        loadAlbumPage();
    }

    String chatType = "";
    String callType = "";

    /**
     * Prices come from the album; the call type comes from the callType field, not from
     * handleCallRequest's parameter. Unlike the browse and advertisement requests, this one is
     * added together with the fragment.
     */
    final void requestCallInfo(MemberAlbum album) {
        CallPriceEntity priceEntity = new CallPriceEntity(memberId, chatType, callType,
                album.videoPrice, album.audioPrice, "0", "Provide");
        HttpRequest httpRequest = new HttpRequest(Request.Method.POST,
                priceEntity.getUrl(),
                new CallInfoResponseListener(this), new CallInfoErrorListener(this), null);
        httpRequest.setRequestBody(priceEntity.getXml());
        RequestManager.getInstance().add(httpRequest, this);
    }

    /**
     * 请求广告信息
     * <p>
     * 1.推荐；2.同城；3.活跃；4.新人
     */
    final void loadAdvertisements() {
        // Each channel has its own advertisement location; any other type sends an empty location.
        String location = "";
        switch (provideType) {
            case 1:
                location = "RecommendAdvertise";
                break;
            case 2:
                location = "FreeAdvertise";
                break;
            case 3:
                location = "PopularAdvertise";
                break;
            case 4:
                location = "RookieAdvertise";
                break;
            default:
                break;
        }
        AdvertisementBrowse advertisement = new AdvertisementBrowse(memberId, location);
        HttpRequest httpRequest = new HttpRequest(Request.Method.POST, advertisement.getUrl(),
                new AdvertisementResponseListener(this, advertisement),
                new AdvertisementErrorListener(this), null);
        httpRequest.setRequestBody(advertisement.getXml());
        RequestManager.getInstance().add(httpRequest);
    }

    /**
     * Two or more ads make the banner loop with an indicator every 4000 ms; a single ad is shown
     * still, without dots. In every case the adapter gets the album list, the grid scrolls to the
     * top and load-more is attached.
     */
    private void showAdvertisements(final List<Advertisement> advertises) {
        if (advertises != null && advertises.size() > 0) {
            banner.stopTurning();
            banner.setPages(new BannerHolderCreator(this), advertises);
            if (advertises.size() > 1) {
                banner.setPageIndicator(new int[]{R.drawable.kc_vp_indicator, R.drawable.kc_vp_indicator_focused});
                banner.setPointViewVisible(true);
                banner.setCanLoop(true);
                banner.startTurning(4000L);
            } else {
                banner.setPointViewVisible(false);
                banner.setCanLoop(false);
                banner.stopTurning();
            }
            // 将轮播图容器从原容器删除，后续在Adapter中调用addHeaderView(view)将视图加入到VH
            ViewGroup group = (ViewGroup) bannerContainer.getParent();
            if (group != null) group.removeAllViews();
            // The header is left out when UserManager says banners should be hidden, even though
            // the pages were set.
            if (!UserManager.shouldHideBanner()) {
                adapter.addHeaderView(bannerContainer);
            }
        } else {
            removeBanner();
        }
        adapter.setNewData(albums);
        recyclerView.scrollToPosition(0);
        adapter.setOnLoadMoreListener(new LoadMoreListener(this), recyclerView);
    }

    final void removeBanner() {
        if (null != adapter && null != bannerContainer) {
            adapter.removeHeaderView(bannerContainer);
        }
        banner.stopTurning();
    }

    /**
     * 根据拨号通道打开对应的语音或视频拨号页
     */
    final void launchDialer(String targetMemberId, String dialerChannel, CallPriceEntity priceEntity) {
        // Wraps the caller, the callee, and the member number and face label from the price
        // response for the dialer screens.
        ProvideCallInfo callerInfo = new ProvideCallInfo(memberId, targetMemberId, priceEntity.memberNo, priceEntity.faceLabel);
        // The NIM channel opens the offer dialers. Any other channel stores the card's channel as
        // the call source and opens the standard dialers, and recommend-channel video calls are
        // also tagged RecommendHall.
        if ("NIM".equals(dialerChannel)) {
            if ("PA".equals(callType)) {
                NimOfferAudioDialerActivity.launchActivity(context, callerInfo);
            } else {
                NimOfferVideoDialerActivity.launchActivity(context, callerInfo);
            }
        } else {
            PreferenceHelper.putString("Call_Access_Next_Level",
                    1 == provideType ? "聊场卡片(热门)"
                    : 3 == provideType ? "聊场卡片(活跃)"
                    : 4 == provideType ? "聊场卡片(新人)"
                    : 2 == provideType ? "聊场卡片(同城)" : "聊场卡片(热门)");
            if ("PA".equals(callType)) {
                NimAudioDialerActivity.start(context, callerInfo, "聊场卡片");
            } else if (provideType == 1) {
                NimVideoDialerActivity.launchCallWithSource(context, "RecommendHall", callerInfo, "聊场卡片");
            } else {
                NimVideoDialerActivity.launchCall(context, callerInfo, "聊场卡片");
            }
        }
    }

    String freeChatOffset = "0";

    /**
     * 分页获取推荐列表
     */
    final void loadRecommendPage() {
        // A fresh load resets both the feed offset and the album offset and empties the list
        // before the request goes out.
        if ("initData".equals(loadAction)) {
            freeChatOffset = "0";
            startIndex = "0";
            albums.clear();
        }
        // 获取登录用户MemberID
        String memberID = UserManager.getMemberId();

        // This local pack shadows the browsePack field, which stays untouched.
        MemberFreeChatRecommendBrowseOnPack browsePack = new
                MemberFreeChatRecommendBrowseOnPack(memberID, freeChatOffset);

        SessionKeyRequest sessionKeyRequest = new SessionKeyRequest(Request.Method.POST,
                browsePack.getMemberFreeChatRecommendBrowseUrl(),
                new RecommendBrowseResponseListener(this), new RecommendBrowseErrorListener(this));
        sessionKeyRequest.setBody(browsePack.getXml());
        RequestManager.getInstance().add(sessionKeyRequest);
    }

    @Override
    public void onDestroy() {
        // Dismisses any held dialog before teardown and drops the reference.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //newState--0:滑动停止,1:开始拖拽,2:拖拽松开
            if (newState == 0) {
                mGlideManager.resumeRequests();
                playRandomLottie();
            } else {
                mGlideManager.pauseRequests();
            }
        }
    }

    private Dialog dialog;


}
