/*
 * Shows a paged list of member albums with an optional advertisement banner header, a guide strip
 * and guide row, and a gift-based accost action on each row. When the view is created it requests
 * the advertisements and the first page; for type "1" the first page waits for a known city or a
 * location callback. loadMore then fetches the page at startIndex, and a RefreshEvent reloads the
 * first page. The string fields type, startIndex and isListEnd carry paging state between
 * requests. When a type "1" list ends, type switches to "2" and paging restarts, with a separator
 * row before the first type "2" rows. Listener classes in this package read and write its
 * package-private fields directly.
 */
package com.ixdarix.knowchat.group.friend;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.ixdarix.knowchat.utils.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.stx.xhb.xbanner.XBanner;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.activity.accompany.nearby.LocationErrorLayout;
import com.ixdarix.knowchat.activity.gift.GiftManager;
import com.ixdarix.knowchat.activity.mine.wallet.NoEnoughMoneyDialog;
import com.ixdarix.knowchat.activity.mine.wallet.RechargeParam;
import com.ixdarix.knowchat.activity.notice.NoticePersonActivity;
import com.ixdarix.knowchat.activity.notice.NoticeSender;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.AccostConfigPack;
import com.ixdarix.knowchat.entity.Advertisement;
import com.ixdarix.knowchat.entity.AdvertisementPack;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.event.RefreshEvent;
import com.ixdarix.knowchat.group.person.PersonHomeActivity;
import com.ixdarix.knowchat.location.LocationHelper;
import com.ixdarix.knowchat.network.newpack.entity.MemberAlbum;
import com.ixdarix.knowchat.network.newpack.onpack.MeetAlbumBrowseOnPack;
import com.ixdarix.knowchat.network.newpack.topack.MeetAlbumBrowseToPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.request.SessionKeyRequest;
import com.ixdarix.knowchat.utils.AreaUtils;
import com.ixdarix.knowchat.utils.ImageLoader;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.utils.system.VersionUtil;
import com.ixdarix.knowchat.view.dialog.OpenPermissionDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交友列表页面
 *
 */

public class MakeFriendFragment extends BaseFragment implements LocationErrorLayout.OnLocationErrorListener {

    /**
     * Set to the activity in onCreateView; network checks, toasts and image loading depend on it.
     */
    Context hostContext;
    MakeFriendNewAdapter adapter;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    View loadingErrorView;

    /**
     * Backing list handed to the adapter; separator rows (type 1) are added to it directly
     * alongside member albums.
     */
    List<MemberAlbum> albums = new ArrayList<>();
    /**
     * Shared with AdvertisementResponseListener, which clears and refills this same list object in
     * place.
     */
    public ArrayList<Advertisement> advertisements = new ArrayList<>();

    /**
     * type is sent with the next request and may change from "1" to "2" mid-paging; currentType
     * keeps the tab's own type and restores type on each first-page load.
     */
    private String type = "";
    private String currentType = "";


    /**
     * Paging state kept as server strings: startIndex "0" means the first page, isListEnd becomes
     * "Yes" when the server reports no more rows, and requestAction records which kind of request
     * ran last.
     */
    private String startIndex = "0";
    private String isListEnd = "No";
    private String requestAction = "initData";

    /**
     * Recomputed in onCreateView: type "0" gives the all-members title, any other type the
     * same-city title; it is passed as the source to chat and gift flows.
     */
    private String tabTitle = "交友(全部)";

    private RxPermissions permissions;

    /**
     * Reset by loadInitialData so each new first page may insert the guide row again.
     */
    private boolean guideAdded = false;
    int guidePosition = 0; //指导条目位置
    private boolean separatorAdded = false;//标记是否已添加分隔item

    LocationErrorLayout locationErrorLayout;

    Handler handler = new Handler();

    /**
     * 定位回调
     */
    LocationHelper.LocationCallback locationListener = new LocationCallback(this);

    ImageView accostAnimView;
    FrameLayout animContainer;
    /**
     * Built by applyGuide from a first-page reply with a guide title, or null otherwise;
     * insertGuideItem does nothing while it is null.
     */
    MemberAlbum guideItem;

    LinearLayout topContentLayout;
    private ImageView guideIconView;
    private TextView guideTitleView,guideActionView;

    public MakeFriendFragment() {

    }

    /**
     * Stores the list type in the arguments bundle for onAttach to read back.
     */
    public static MakeFriendFragment newInstance(String type) {
        MakeFriendFragment fragment = new MakeFriendFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read without a null check, so the fragment is expected to come from
        // newInstance; a missing or empty type becomes "0".
        type = getArguments().getString("type");
        if(StringUtils.isEmpty(type)) type = "0";
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Paired with the unregister in onDestroyView, so refresh events arrive only while a view
        // exists.
        EventBus.getDefault().register(this);

        View rootView = inflater.inflate(R.layout.fragment_base_make_friend, container, false);

        hostContext = getActivity();
        permissions = new RxPermissions(getActivity());

        // Snapshot of the tab type; type itself may later switch to "2" during paging.
        currentType = type;
        if("0".equals(currentType)){
            tabTitle = "交友(全部)";
        }else{
            tabTitle = "交友(同城)";
        }

        initViews(rootView);

        bindListeners();

        return rootView;
    }

    /**
     * Null until a non-empty advertisement reply builds the header; onStart, onStop and
     * showAdvertisements all check for null.
     */
    XBanner bannerView;

    /**
     * 初始化View
     *
     * @param convertView 视图布局
     */
    protected void initViews(View convertView) {

        // Views, the adapter and its empty view are set up before any request starts, because the
        // response handlers use adapter, recyclerView and refreshLayout.
        topContentLayout = convertView.findViewById(R.id.ll_top_content);
        guideIconView = convertView.findViewById(R.id.iv_small);
        guideTitleView = convertView.findViewById(R.id.tv_desc);
        guideActionView = convertView.findViewById(R.id.tv_comfirm_title);

        locationErrorLayout = convertView.findViewById(R.id.locationErrorLayout);

        refreshLayout = convertView.findViewById(R.id.srl_make_friend);
        refreshLayout.setEnabled(true);

        //打招呼动画
        accostAnimView = convertView.findViewById(R.id.iv_do_accost_anim);
        animContainer = convertView.findViewById(R.id.fl_anim);
        loadingErrorView = convertView.findViewById(R.id.view_loading_error);

        recyclerView = convertView.findViewById(R.id.rv_make_friend);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        adapter = new MakeFriendNewAdapter(albums);

        recyclerView.setAdapter(adapter);

        View pageEmptyView = View.inflate(getActivity(), R.layout.page_empty, null);
        adapter.setEmptyView(pageEmptyView);

        //加载亲密度礼物配置
        gift = GiftManager.getInstance().getIntimacyGift();
        // The intimacy gift is read once here; while it is null, accost clicks send no gift, and
        // its image loads into the animation view only when a URL is present.
        if(gift != null && StringUtils.isNotEmpty(gift.imageUrl)){
            ImageLoader.with(hostContext).load(gift.imageUrl).into(accostAnimView);
        }

        // Type "1" loads only after a city or location is available; every other type loads at
        // once. Advertisements are requested in both cases.
        if("1".equals(type)){
            checkLocationPermission();
        }else{
            loadInitialData();
        }

        loadAdvertisements();
    }


    /**
     * Each call inflates a fresh header and repoints bannerView at its banner, sized full width by
     * 88 dp with 15 dp margins on left, top and right.
     */
    final View createHeaderView(){
        View headerView = View.inflate(getActivity(), R.layout.layout_head_make_friend, null);
        bannerView = headerView.findViewById(R.id.banner_top_advertisement);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(MyApplication.getInstance(), 88)); //广告栏
        int margin = ScreenUtils.dp2px(MyApplication.getInstance(), 15);
        params.setMargins(margin,margin,margin,0);
        bannerView.setLayoutParams(params);
        return headerView;
    }

    //加载初始数据
    final void loadInitialData(){
        // Offline, no request is sent: the spinner stops, a toast shows and the error view
        // appears.
        if (!NetworkUtils.isConnected(hostContext)) {
            refreshLayout.setRefreshing(false);
            ToastUtils.show(hostContext, "网络连接失败");
            showLoadError();
            return;
        }
        // All paging state is reset and type restored from currentType, so a reload after a switch
        // to "2" starts again from the tab's own type.
        startIndex = "0";
        requestAction = "initData";
        type = currentType;

        isListEnd = "No";

        guidePosition = 0;

        guideAdded = false;

        requestAlbums(type);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts autoplay when the fragment becomes visible again, once a banner exists.
        if(bannerView!=null)
        bannerView.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Autoplay is started again in onStart and showAdvertisements.
        if(bannerView!=null)
        bannerView.stopAutoPlay();
    }

    //加载广告
    final void loadAdvertisements(){
        // Asks for the current member's advertisements for the friends position;
        // AdvertisementResponseListener then shows or removes the header.
        AdvertisementPack advertisementRequest = new AdvertisementPack(UserManager.getMemberId(), "FriendsAdvertise");
        Response.Listener<String> responseListener = new AdvertisementResponseListener(this);
        HttpRequest request = new HttpRequest(Request.Method.POST, advertisementRequest.getUrl(), responseListener, new ErrorResponseListener(this), null);
        request.setBody(advertisementRequest.getXml());
        RequestManager.getInstance().add(request);
    }

    /**
     * The banner data comes from the field while the image loader and click listener get the
     * argument; the response listener passes the field itself, so the two match. Pages change over
     * 1000 ms.
     */
    void showAdvertisements(List<Advertisement> advertisements) {
        if(bannerView ==null) return;
        bannerView.startAutoPlay();
        bannerView.setBannerData(R.layout.holder_mk_top_advertisement, this.advertisements);
        bannerView.loadImage(new BannerImageLoader(MakeFriendFragment.this,advertisements));
        bannerView.setOnItemClickListener(new BannerItemClickListener(MakeFriendFragment.this,advertisements));
        bannerView.setPageChangeDuration(1000);
    }

    /**
     * 绑定监听
     */
    protected void bindListeners() {

        //下拉刷新
        refreshLayout.setOnRefreshListener(new RefreshListener(MakeFriendFragment.this));

        //加载更多
        adapter.setOnLoadMoreListener(new LoadMoreListener(MakeFriendFragment.this), recyclerView);

        adapter.setOnItemClickListener(new ItemClickListener(MakeFriendFragment.this));

        adapter.setOnItemChildClickListener(new ItemChildClickListener(MakeFriendFragment.this));

        //recycler view滚动监听
        recyclerView.addOnScrollListener(new ScrollListener(MakeFriendFragment.this));

    }

    /**
     * 打开个人主页
     *
     * @param adapter  被点击条目
     * @param position 点击位置索引值
     */
    void openPersonHome(BaseQuickAdapter adapter, int position) {

        // Positions outside albums are ignored before the row is read from the adapter.
        if (position < 0 || position >= albums.size()) {
            return;
        }

        //当前点击条目
        MemberAlbum personAlbum = (MemberAlbum) adapter.getItem(position);
        // The profile screen gets entry type 12 from the "0" tab and 11 from any other.
        int openHomeType = 11;
        //针对不同tab页面进入个人主页带进以示区分
        if ("0".equals(currentType)) {
            openHomeType = 12;
        }
        // Nothing opens when the row has no member id.
        if (StringUtils.isNotEmpty(personAlbum.getMemberID())) {
            PersonHomeActivity.start(getActivity(),personAlbum.getMemberID(), openHomeType);
        }
    }

    //请求图集
    private void requestAlbums(String type) {

        // Each first-page request clears this, so a new paging run can add its own separator.
        separatorAdded = false;

        MeetAlbumBrowseOnPack meetAlbumBrowseOnPack = new MeetAlbumBrowseOnPack(
                type, UserManager.getMemberId(), startIndex);
        // The lambda captures the type that was sent, so the handler knows which list the page
        // came from even if the field changes before the reply.
        Response.Listener<String> responseListener = (response) -> handleInitialResponse(type,response);
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, meetAlbumBrowseOnPack
                .getMeetAlbumBrowseUrl(), responseListener, new RefreshErrorListener(this));
        request.setBody(meetAlbumBrowseOnPack.getXml());
        RequestManager.getInstance().add(request);
    }
    //处理首页数据
    private void handleInitialResponse(String soucreType, String response) {
        final MeetAlbumBrowseToPack meetAlbumBrowseToPack = MeetAlbumBrowseToPack.parse(response);
        // A reply missing flag or text, or whose flag is not "#SUCCESS#", shows the error view;
        // the spinner stops in every case.
        if (meetAlbumBrowseToPack != null && meetAlbumBrowseToPack.returnFlag != null && meetAlbumBrowseToPack.returnText != null) {
            if ("#SUCCESS#".equals(meetAlbumBrowseToPack.returnFlag)) {
                //如果请求第一页，解析是否含有指导图集信息
                if("0".equals(startIndex)){
                    applyGuide(meetAlbumBrowseToPack);//应用于头部指导提示
                }
                startIndex = meetAlbumBrowseToPack.getStartIndex();
                isListEnd = meetAlbumBrowseToPack.getIsListEnd();

                // The view pool and list are cleared and the adapter notified before new rows go
                // in, so this page replaces the list instead of extending it.
                recyclerView.getRecycledViewPool().clear();
                albums.clear();
                adapter.notifyDataSetChanged();
                albums.addAll(meetAlbumBrowseToPack.getMemberAlbums());
                // Example: a type "1" request whose reply has isListEnd "Yes" sets type to "2" and
                // startIndex to "0", so the next loadMore fetches the first type "2" page.
                if ("Yes".equals(isListEnd) && "1".equals(soucreType)) {
                    this.type = "2";
                    startIndex = "0";
                    adapter.setNewData(albums);
                } else {
                    adapter.setNewData(albums);
                }

                // The guide row goes in only once six rows exist; with fewer,
                // handleLoadMoreResponse inserts it later.
                if (albums.size() >= 6) {
                    insertGuideItem();
                }

            } else {
                //加载错误页面
                showLoadError();
            }
        } else {
            //加载错误页面
            showLoadError();
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * 加载更多
     */
    final void loadMore() {
        // Offline, load-more fails at once and no request is sent.
        if (!NetworkUtils.isConnected(hostContext)) {
            adapter.loadMoreFail();
            ToastUtils.show(hostContext, "网络连接失败");
            return;
        }
        requestAction = "nextPage";
        // Uses the current type and startIndex, which are "2" and "0" right after a type "1" list
        // ends.
        MeetAlbumBrowseOnPack meetAlbumBrowseOnPack = new MeetAlbumBrowseOnPack(
                type, UserManager.getMemberId(), startIndex);
        Response.Listener<String> responseListener = (response) -> handleLoadMoreResponse(response);
        SessionKeyRequest request = new SessionKeyRequest(Request.Method.POST, meetAlbumBrowseOnPack.getMeetAlbumBrowseUrl(), responseListener, new LoadMoreErrorListener(
                        MakeFriendFragment.this));
        request.setBody(meetAlbumBrowseOnPack.getXml());
        RequestManager.getInstance().add(request);
    }

    @SensorsDataInstrumented
    private void handleLoadMoreResponse(String response) {
        final MeetAlbumBrowseToPack meetAlbumBrowseToPack = MeetAlbumBrowseToPack.parse(response);
        if (meetAlbumBrowseToPack != null && meetAlbumBrowseToPack.returnFlag!=null && meetAlbumBrowseToPack.returnText != null) {
            String newReturnFlag = meetAlbumBrowseToPack.returnFlag;
            StringUtils.formatText(meetAlbumBrowseToPack.returnText);
            if ("#SUCCESS#".equals(newReturnFlag)) {

                startIndex = meetAlbumBrowseToPack.getStartIndex();
                isListEnd = meetAlbumBrowseToPack.getIsListEnd();
                //插入同城和全部并集分隔条目
                if ("2".equals(type) && !separatorAdded) {
                    if (meetAlbumBrowseToPack.getMemberAlbums() != null && meetAlbumBrowseToPack.getMemberAlbums().size() > 0) {
                        separatorAdded = true;
                        MemberAlbum separatorItem = new MemberAlbum();
                        separatorItem.type = 1;
                        albums.add(separatorItem);
                    }
                }

                //列表已到尾部
                if ("Yes".equals(isListEnd)) {
                    if ("1".equals(type)) {
                        this.type = "2";
                        startIndex = "0";
                        adapter.loadMoreComplete();
                    } else {
                        //加载所有停止加载更多
                        adapter.loadMoreEnd(true);
                    }
                } else {
                    adapter.loadMoreComplete();
                }
                // Rows are appended after the end-of-list handling, so a type switch never drops
                // this page's rows.
                albums.addAll(meetAlbumBrowseToPack.getMemberAlbums());
                adapter.notifyDataSetChanged();

                //插入指导条目
                if(!guideAdded && albums.size()>=6){
                    insertGuideItem();
                }
            } else {
                adapter.loadMoreFail();
            }
        } else {
            adapter.loadMoreFail();
        }
        refreshLayout.setRefreshing(false);
        SensorsDataAutoTrackHelper.trackTabHost(response);
    }

    /**
     * 应用指导
     * @param pack
     */
    private void applyGuide(MeetAlbumBrowseToPack pack){
        // The top strip is filled only when its views exist and the guide title is non-empty; its
        // text joins title and description with a full-width comma.
        if(guideIconView!=null && !TextUtils.isEmpty(pack.getGuideTitle())){
            ImageLoader.with(hostContext).load(pack.getGuideIconUrl()).into(guideIconView);
            guideTitleView.setText(pack.getGuideTitle()+"，"+pack.getGuideDesc());
            guideActionView.setText(pack.getGuideActionName());
            topContentLayout.setOnClickListener(new GuideClickListener(this,pack));
        }

        // Without a guide title, the guide row is dropped and the top strip is hidden.
        if(!TextUtils.isEmpty(pack.getGuideTitle())){

            guideItem = new MemberAlbum();
            // Type 2 marks the guide row, as type 1 marks the separator.
            guideItem.type = 2;

            guideItem.guideDesc = pack.getGuideDesc();
            guideItem.guideType = pack.getGuideType();
            guideItem.guideTitle = pack.getGuideTitle();
            guideItem.guideActionName = pack.getGuideActionName();
            guideItem.routeUrl = pack.getRouteUrl();
            guideItem.guideIconUrl = pack.getGuideIconUrl();
        }else{
            guideItem = null;
            if(topContentLayout!=null)topContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 插入指导条目
     */
    private void insertGuideItem() {
        // Example: a separator at index 3 pushes the guide to index 7; with no separator, or one
        // at index 6 or later, the guide goes to index 6.
        if (guideItem != null) {
            //查找分隔条目，若位于前6条内则指导条目位置后移一位
            int separatorPosition = findSeparatorPosition();
            if (separatorPosition != -1 && separatorPosition < 6) {
                guidePosition = 7;
            } else {
                guidePosition = 6;
            }
            adapter.addData(guidePosition, guideItem);
            guideAdded = true;
            guidePosition += adapter.getHeaderLayoutCount(); //如果header已经添加，手动添加条目后数据移动了
        }
    }

    /**
     * 获取分隔条目所在索引
     * @return
     */
    private int findSeparatorPosition() {
        // Scans the adapter's current data, so rows added through the adapter count too.
        List<MemberAlbum> albums = adapter.getData();
        for (int index = 0; index < albums.size(); index++) {
            MemberAlbum album = albums.get(index);
            if (album.getItemType() == 1) {
                return index;
            }
        }
        return -1;
    }

    /**
     * 显示加载错误
     */
    final void showLoadError() {
        // The retry listener is attached each time the error view shows, and only while the
        // fragment has a view.
        loadingErrorView.setVisibility(View.VISIBLE);
        if(getView()!=null)
        getView().findViewById(R.id.tvErrorTryAgain).setOnClickListener(new GoneOnClickListener(this));

    }

    /**
     * 打个招呼
     *
     * @param adapter  图集列表适配器
     * @param view     被点击条目组件
     * @param position 点击位置索引值
     */
    Gift gift;
    void handleAccostClick(BaseQuickAdapter adapter, View view, int position) {

        // Only clicks on the fl_accost child act below. Intimacy state "0" sends the loaded gift
        // and records the tab as source, and "1" or an empty state opens chat. Any other state
        // does nothing.
        if (position < 0 || position >= albums.size()) {
            return;
        }
        //针对不同tab页面进入私信以示区分
        MemberAlbum album = (MemberAlbum) adapter.getItem(position);
        // The Lottie view inside the clicked row is passed to the gift result callback, together
        // with the row position.
        LottieAnimationView accostView = view.findViewById(R.id.iv_accost);
        switch (view.getId()) {
            case R.id.fl_accost://点击了亲密度送礼
                if(StringUtils.isNotEmpty(album.getIntimacyState())){//送亲密度，触发逻辑
                    if("0".equals(album.getIntimacyState())){
                        if(gift != null){
                            NoticeSender noticeSender = new NoticeSender(album.getMemberID(), album.getNickname(), album.getCoverImage());
                            noticeSender.setListener(new IntimacyResultCallback(MakeFriendFragment.this,accostView,position));
                            noticeSender.sendGift(gift,"MakeFriends",gift.count);
                        }
                        UserManager.recordSource(tabTitle);
                    }else if("1".equals(album.getIntimacyState())){//如果亲密度为1，进入聊吧
                        openNoticeChat(album);
                    }
                }else {
                    openNoticeChat(album);
                }
                break;
        }

    }

    //加载打招呼配置
    final void loadAccostConfig(){
        // Requests the current member's accost configuration; replies go to
        // FirstChargeResponseListener, and no error listener is given.
        AccostConfigPack accostConfigRequest = new AccostConfigPack(UserManager.getMemberId());
        Response.Listener<String> listener = new FirstChargeResponseListener(MakeFriendFragment.this);
        HttpRequest request = new HttpRequest(Request.Method.POST,accostConfigRequest.getUrl(),listener,null,null);
        request.setBody(accostConfigRequest.getXml());
        RequestManager.getInstance().add(request);
    }
    //余额不足dialog弹出
    final void showInsufficientBalanceDialog() {
        RechargeParam param = new RechargeParam("交友列表页面","余额不足");
        NoEnoughMoneyDialog kcNoEnoughMoneyDialog = new NoEnoughMoneyDialog(hostContext, "" + getString(R.string.kc_no_enough_money), param);
        kcNoEnoughMoneyDialog.show();
    }

    /**
     * 播放打招呼动画
     *
     * @param target   执行动画目标
     * @param position
     * @param intimacyState
     */
    void playAccostAnimation(LottieAnimationView target, int position,String intimacyState) {
        // Plays the start_accost animation once, using repeat count 0 and images from the accost/
        // folder. The end listener is given the intimacy state and row position.
        if (target == null) return;
        target.setImageAssetsFolder("accost/");
        target.setAnimation("start_accost.json");
        target.setRepeatMode(ValueAnimator.REVERSE);
        target.setRepeatCount(0);//表示动画重复次数;Infinite为无限循环
        target.playAnimation();
        target.addAnimatorListener((Animator.AnimatorListener) new IntimacyAnimEndListener(MakeFriendFragment.this,intimacyState, position));
    }

    /**
     * 播放亲密度特效
     *
     * @param target
     * @param position
     */
    void showAccostEffect(View target, int position) {
        // Both the target and accostAnimView are needed. The container shows at once, and the
        // effect runnable runs 500 ms later from the view's queue.
        boolean isCanPlay = target != null && accostAnimView != null;
        if(!isCanPlay) return;
        animContainer.setVisibility(View.VISIBLE);
        accostAnimView.postDelayed(new IntimacyAnimRunnable(MakeFriendFragment.this,target,position), 500);
    }

    final void resetAccostAnim(){
        // Clears the intimacy-animation flag on every row, separator and guide rows included.
        for(int index=0; index<albums.size();index++){
            albums.get(index).setDoAddIntimacyAnim(false);
        }
    }

    /**
     * 打开聊吧窗口
     *
     * @param beInvitedMember 被邀请人此刻图集
     */
    private void openNoticeChat(MemberAlbum beInvitedMember) {
        // The tab title is recorded as the source and also passed to the chat screen.
        UserManager.recordSource(tabTitle);
        NoticePersonActivity.start(hostContext,"交友",beInvitedMember.getMemberID(), beInvitedMember.getNickname(),
                beInvitedMember.getCoverImage(), tabTitle);
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {
        // A stored city that maps to a non-empty city id is enough to load without asking for
        // location.
        if(StringUtils.isNotEmpty(AreaUtils.getCityId(PreferenceHelper.getString(PreferenceKeys.city)))){
            loadInitialData();
            return;
        }
        // With permission granted, loading waits on the location callback. If it was asked before
        // and is still not granted, the error layout offers settings; otherwise the permission
        // dialog is shown.
        if (permissions.isGranted("android.permission.ACCESS_FINE_LOCATION")) {
            LocationHelper.getInstance().addCallback(locationListener);
        } else {
            if (UserManager.hasAskedLocationPermission()) {
                requestLocation(ActionCallback.OPEN_SETTINGS,this);
            } else {
                showLocationPermissionDialog();
            }
        }

    }

    /**
     * 更新定位错误状态可见
     * @param actionCallback 事件回调
     */
    public void requestLocation(int actionCallback, LocationErrorLayout.OnLocationErrorListener listener){
        // The state change is posted to the layout's queue; a null listener keeps whichever
        // listener it already has.
        locationErrorLayout.post(new ErrorStateRunnable(this,actionCallback));
        if (listener != null) {
            locationErrorLayout.setOnLocationErrorListener(listener);
        }
    }

    /**
     * 显示定位权限请求框
     */
    private void showLocationPermissionDialog() {
        // The ask is recorded before showing, so later checks take the settings path even if this
        // dialog is dismissed.
        UserManager.setAskedLocationPermission();
        OpenPermissionDialog dialog = new OpenPermissionDialog(getActivity()).build()
                .setTitle(R.string.kc_permission_title_location)
                .setContent(R.string.kc_permission_msg_location)
                .setCancelListener(new ReloadClickListener(MakeFriendFragment.this))
                .setOpenListener(new RefreshClickListener(MakeFriendFragment.this));
        if(dialog!=null)dialog.show();

    }

    @SuppressLint("CheckResult")
    final void requestLocationPermission(){
            // The grant result is handled by PermissionResultCallback.
            permissions.request("android.permission.ACCESS_FINE_LOCATION").subscribe(new PermissionResultCallback(MakeFriendFragment.this));
    }

    /**
     * Hides the location error and starts a fresh first-page load.
     */
    public void onLocationRetry() {
        locationErrorLayout.setVisibility(View.GONE);
        loadInitialData();
    }

    @Override
    public void onLocationErrorAction(int actionCallback) {
        // OPEN_SETTINGS opens the system permission settings, REQUEST_PERMISSION waits on a
        // location callback, and other codes do nothing.
        switch (actionCallback) {
            case ActionCallback.OPEN_SETTINGS://去设置允许权限
                VersionUtil.openPermissionSettings(hostContext);
                break;
            case ActionCallback.REQUEST_PERMISSION://使用定位权限
                LocationHelper.getInstance().addCallback(locationListener);
                break;
        }
    }

    /**
     * Action codes passed through requestLocation to the error layout and back into
     * onLocationErrorAction.
     */
    public interface ActionCallback {
        int
                OPEN_SETTINGS = 0, REQUEST_PERMISSION = 1;
        void onAction(int actionCallback);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, where the reload's view updates must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFresh(RefreshEvent refreshEvent) {
        //收到刷新事件后重新加载
        loadInitialData();
    }
}
