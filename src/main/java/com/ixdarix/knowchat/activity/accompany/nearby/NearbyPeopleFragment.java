/*
 * Nearby-people screen: a two-column grid of person cards loaded page by page from the server,
 * gated on location permission. onCreate sizes the cards and onViewCreated wires views, adapter
 * and listeners. checkLocation then runs whenever the fragment becomes visible: it registers
 * locationListener with LocationHelper or, without permission, shows a one-time permission dialog
 * and later the location error layout. loadNearbyPeople sends the filters and page, with results
 * handled by separate listener classes. A call goes from startCall through permission checks to
 * launchDialer, which reads the callInfo startCall stored.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixdarix.knowchat.R;
import com.zalravan.provide.audio.NimAudioDialerActivity;
import com.zalravan.provide.video.NimVideoDialerActivity;
import com.ixdarix.knowchat.base.BaseFragment;
import com.ixdarix.knowchat.activity.provide.MyGridLayoutManager;
import com.ixdarix.knowchat.activity.provide.SpaceItemDecoration;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.config.RoleIconConstants;
import com.ixdarix.knowchat.data.cache.ContactCache;
import com.ixdarix.knowchat.entity.ContactPerson;
import com.ixdarix.knowchat.entity.NearbyPeopleEntity;
import com.ixdarix.knowchat.entity.ProvideCallInfo;
import com.ixdarix.knowchat.entity.call.CallPriceEntity;
import com.ixdarix.knowchat.location.LocationHelper;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.DeviceUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.TimeUtils;
import com.ixdarix.knowchat.utils.system.VersionUtil;
import com.ixdarix.knowchat.view.LoadingFishFrameLayout;
import com.ixdarix.knowchat.view.dialog.OpenPermissionDialog;

public class NearbyPeopleFragment extends BaseFragment implements LocationErrorLayout.OnLocationErrorListener {

    /**
     * Reassigned from ContactCache on every card bind.
     */
    private ContactCache remarkManager;
    /**
     * True once views exist; setUserVisibleHint may arrive before that and must not touch views.
     */
    private boolean viewCreated = false;
    /**
     * Set in onAttach, before onCreate reads it, and cleared in onDestroy.
     */
    Context context;
    private String myUserId = "";
    private FrameLayout emptyView;
    private FrameLayout titleLayout;
    private int cardWidth;
    private int cardHeight;
    /**
     * Set when the user is sent to system settings; onStart consumes it once to re-check location
     * on return.
     */
    private boolean needLocationCheck;
    private RxPermissions permissions;

    /**
     * Filters sent with each nearby request; empty until setFilterAndReload sets them.
     */
    private String filterSex = "";
    private String filterAge = "";

    /**
     * Page index sent with each request; setFilterAndReload resets it to 0.
     */
    int page;

    public static NearbyPeopleFragment newInstance(){
        return new NearbyPeopleFragment();
    }

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    NearbyPeopleAdapter adapter;

    LocationErrorLayout locationErrorLayout;
    LoadingFishFrameLayout loadingLayout;
    View errorView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myUserId = UserManager.getUserId();

        permissions = new RxPermissions(this);

        cardWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context,34.0F)) / 2;
        // Cards are half the screen width less 34dp, at a 168:224 width to height ratio; e.g.
        // 1080px at density 3 gives (1080 - 102) / 2 = 489 wide and 489 / 168 * 224 = 652 high.
        cardHeight = (int)(cardWidth / 168f * 224f);

        // Tracked once per fragment creation.
        EventTracker.trackNearbyAccess();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nearby_people, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        viewCreated = true;

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srlNearbyPeople);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvNearbyPeople);
        emptyView = (FrameLayout) view.findViewById(R.id.flEmptyView);
        locationErrorLayout = (LocationErrorLayout)view.findViewById(R.id.locationErrorLayout);
        errorView = view.findViewById(R.id.vLoadingError);
        titleLayout = (FrameLayout)view.findViewById(R.id.fl_nearby_people_title);
        loadingLayout = (LoadingFishFrameLayout)view.findViewById(R.id.flProgress);
        loadingLayout.setProgressStyle(3);

        // Two columns, matching cardWidth being half the usable width.
        recyclerView.setLayoutManager(new MyGridLayoutManager(getContext(),2, GridLayoutManager.VERTICAL, false));

        adapter = new NearbyPeopleAdapter();

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(ScreenUtils.dp2px(context, 1.0F), adapter);
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.setAdapter(adapter);

        ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        // A view can have only one parent, so the empty view was detached from this layout above
        // before the adapter takes it.
        adapter.setEmptyView(emptyView);
        // Empty display starts disabled, so no empty view shows before data arrives.
        adapter.isUseEmpty(false);

        bindListeners();

        adjustTitleMargin();
        // In a ViewPager the visible hint comes before the view: check once the view exists.
        if (getUserVisibleHint()) {
            checkLocation();
        }
    }

    /**
     * 调整标题协调手机状态栏高度问题
     */
    private void adjustTitleMargin() {
        // Only with an immersive status bar is the title pushed down by the status bar height; the
        // existing params are changed in place.
        if(DeviceUtils.isImmersiveStatusBar()){
            int statusHeight = StatusBarUtils.getStatusBarHeight((Context) getActivity());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
            params.setMargins(0, statusHeight, 0, 0);
        }
    }

    private void checkLocation(){
        // With fine location granted, locationListener receives the result; the same instance is
        // removed in onDestroy.
        if (permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationHelper.getInstance().addCallback(locationListener);
        } else {
            ensureLocationService();
        }
    }

    private void ensureLocationService(){
        // The permission dialog is offered once; after that, the error layout with result code 0
        // is shown with this fragment handling its button.
        if (UserManager.isLocationPermissionAsked()) {
            showLocationError(0,this);
        } else {
            // Marked before the dialog shows, so dismissing it still counts as asked.
            UserManager.markLocationPermissionAsked();
            OpenPermissionDialog permissionDialog = new OpenPermissionDialog(getActivity()).build()
                    .setTitle(R.string.kc_permission_title_location)
                    .setContent(R.string.kc_permission_msg_location)
                    .setCancelListener(new LocationDialogCancelListener(this))
                    .setOpenListener(new LocationRetryListener(this));
            if (permissionDialog != null)
                permissionDialog.show();
        }
    }

    @SuppressLint("CheckResult")
    final void requestLocationPermission(){
        // The result goes to LocationPermissionResult; the subscription is not kept, hence the
        // lint suppression.
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new LocationPermissionResult(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped until the view exists; onViewCreated does the check in that case.
        if(isVisibleToUser && viewCreated){
            checkLocation();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-checks each time a hide/show transaction shows this fragment again.
        if(!hidden){
            checkLocation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(needLocationCheck){
            // Checks only if this page is visible and its parent fragment exists and is shown; the
            // flag is cleared either way, so a skipped check is not retried.
            if (getUserVisibleHint() && getParentFragment() != null && !getParentFragment().isHidden()) {
                checkLocation();
            }
            needLocationCheck = false;
        }
    }

    /**
     * One instance is added and removed, so removeCallback in onDestroy matches every addCallback.
     */
    LocationHelper.LocationCallback locationListener = new NearbyLocationCallback(this);

    @Override
    public void onLocationErrorAction(int actionType) {
        // 0 opens the app's permission settings and flags a re-check for onStart; 1 asks
        // LocationHelper again; other values do nothing.
        switch (actionType) {
            case 0:
                VersionUtil.openPermissionSettings(context);
                needLocationCheck = true;
                break;
            case 1:
                LocationHelper.getInstance().addCallback(locationListener);
                break;
            default:
                break;
        }
    }

    public void showLocationError(int resultCode, LocationErrorLayout.OnLocationErrorListener locationErrorListener){
        // Posted to the error layout, so showing the state for resultCode runs later on the UI
        // thread.
        locationErrorLayout.post(new ShowLocationErrorRunnable(this, resultCode));
        // A null listener keeps whatever listener the layout already has.
        if (locationErrorListener != null) {
            locationErrorLayout.setOnLocationErrorListener(locationErrorListener);
        }
    }

    /**
     * Applies new filters and restarts from page 0 with needRefresh set, hiding the error layout
     * and showing the loading view before requesting.
     */
    public void setFilterAndReload(String sex, String age){
        filterSex = sex;
        filterAge = age;

        locationErrorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        needRefresh = true;
        page = 0;
        loadNearbyPeople();
    }

    /**
     * When false, showErrorView does nothing.
     */
    boolean errorEnabled = true;

    final void showErrorView() {
        if(!errorEnabled){
            return;
        }

        errorView.setVisibility(View.VISIBLE);
        // Without a root view the error view is shown but its retry button stays unbound.
        if(getView() == null){
            return;
        }

        getView().findViewById(R.id.tvErrorTryAgain).setOnClickListener(new ErrorRetryClickListener(this));
    }

    protected void bindListeners(){
        refreshLayout.setOnRefreshListener(new NearbyRefreshListener(this));
        // Load-more is given the RecyclerView so it can watch for the end of the list.
        adapter.setOnLoadMoreListener(new NearbyLoadMoreListener(this), recyclerView);

        recyclerView.setOnTouchListener(new NearbyTouchListener(this));

        adapter.setOnItemClickListener(new NearbyItemClickListener(this));

        adapter.setOnItemChildClickListener(new NearbyItemChildClickListener(this));
    }

    /**
     * Posts a "PV" record for viewing the given person; the response listener receives the person,
     * and the request is tagged with this fragment so onDestroy can cancel it.
     */
    void sendPageView(ContactPerson mPerson){
        String localUserId = myUserId;
        String remoteUserId = mPerson.userId;
        CallPriceEntity callPriceEntity = new CallPriceEntity(localUserId, remoteUserId, "PV","0","0","0","Dynamic");
        HttpRequest deductPointRequest = new HttpRequest(1, callPriceEntity.getUrl(),
                new CallPriceResponseListener(this, mPerson),
                new CallPriceErrorListener(this),
                null);
        deductPointRequest.setBody(callPriceEntity.getBody());
        RequestManager.getInstance().add(deductPointRequest,this);
    }

    /**
     * 开始呼叫客户端
     *
     */
    ProvideCallInfo callInfo = null;
    final void startCall(ContactPerson remotePerson, String pageFrom, String mode) {
        String localId = myUserId;
        String remoteId = remotePerson.userId;
        callInfo = new ProvideCallInfo(localId,
                remoteId,
                remotePerson.nickName,
                remotePerson.headIconUrl);
        // "PA" needs the microphone only; any other mode needs camera and microphone. Even when
        // already granted, the flow goes through the request, whose result callback continues it.
        if ("PA".equals(mode)) {
            if(permissions.isGranted(Manifest.permission.RECORD_AUDIO)){
                requestAudioPermission(pageFrom, mode);
            }else{
                showAudioPermissionDialog(pageFrom, mode);
            }
        } else {
            if(permissions.isGranted(Manifest.permission.CAMERA)
                    && permissions.isGranted(Manifest.permission.RECORD_AUDIO)){
                requestAudioPermissionForVideo(pageFrom, mode);
            }else{
                showCameraAudioPermissionDialog(pageFrom, mode);
            }
        }
    }

    /** 权限齐备后按方式打开语音或视频拨号页 */
    final void launchDialer(String pageFrom, String mode) {
        // "PA" opens the audio dialer; any other mode opens the video dialer.
        if ("PA".equals(mode)) {
            NimAudioDialerActivity.start(context, callInfo, pageFrom);
        } else {
            NimVideoDialerActivity.launchCall(context, callInfo, pageFrom);
        }
    }

    private void showAudioPermissionDialog(String pageFrom, String mode) {
        OpenPermissionDialog permissionDialog = new OpenPermissionDialog(getActivity()).build()
                .setTitle(R.string.kc_permission_title_audio)
                .setContent(R.string.kc_permission_msg_audio)
                .setOpenListener(new AudioPermissionOpenListener(this, pageFrom, mode));
        if (permissionDialog != null)
            permissionDialog.show();
    }

    final void requestAudioPermission(String pageFrom, String mode){
        // The result goes to AudioPermissionResult with the page and mode carried along.
        permissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new AudioPermissionResult(this, pageFrom, mode));
    }

    private void showCameraAudioPermissionDialog(String pageFrom, String mode) {
        OpenPermissionDialog permissionDialog = new OpenPermissionDialog(getActivity()).build()
                .setTitle(R.string.kc_permission_title_camera_audio)
                .setContent(R.string.kc_permission_msg_camera_audio)
                .setOpenListener(new CameraAudioPermissionOpenListener(this, pageFrom, mode));
        if (permissionDialog != null)
            permissionDialog.show();
    }

    final void requestAudioPermissionForVideo(String pageFrom, String mode){
        // The video flow's microphone request, continued by VideoAudioPermissionResult; the camera
        // request below is handled by CameraPermissionResult.
        permissions.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new VideoAudioPermissionResult(this, pageFrom, mode));
    }

    final void requestCameraPermission(String pageFrom, String mode){
        permissions.request(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionResult(this, pageFrom, mode));
    }

    @Override
    public void onDestroy() {
        // Both use the same keys as registration: locationListener, and this fragment as the
        // request tag.
        LocationHelper.getInstance().removeCallback(locationListener);
        RequestManager.getInstance().cancelAll(this);
        viewCreated = false;
        // context is valid only between onAttach and onDestroy.
        context = null;
        super.onDestroy();
    }

    /**
     * Marks the next load as a fresh one; setFilterAndReload sets it.
     */
    boolean needRefresh = true;
    final void loadNearbyPeople(){
        // The request body carries the user id, both filters and the current page.
        NearbyPeopleEntity nearbyPeopleEntity = new NearbyPeopleEntity(myUserId, filterSex, filterAge, page);
        HttpRequest nearbyPeopleRequest = new HttpRequest(1, nearbyPeopleEntity.getUrl(),
                new NearbyPeopleResponseListener(this),
                new NearbyPeopleErrorListener(this),
                null);
        nearbyPeopleRequest.setBody(nearbyPeopleEntity.getBody());
        RequestManager.getInstance().add(nearbyPeopleRequest,this);
    }

    /**
     * Card adapter that sizes each card from the fragment's cardWidth and cardHeight.
     */
    class NearbyPeopleAdapter extends BaseQuickAdapter<ContactPerson, BaseViewHolder> {
        public NearbyPeopleAdapter() {
            super(R.layout.nearby_person_item_layout);
        }

        /**
         * Null or empty leaves the video button's visibility untouched by the check below; "1"
         * shows it on other users' cards.
         */
        private String videoChatEnabled;

        public void setVideoChatEnabled(String enabled) {
            videoChatEnabled = enabled;
        }

        @Override
        protected void convert(BaseViewHolder holder, ContactPerson item) {
            bindItem(holder, item);
        }

        protected void bindItem(BaseViewHolder helper, ContactPerson item) {
            LinearLayout container = helper.getView(R.id.ll_nearby_people_container);
            container.getLayoutParams().width = cardWidth;
            container.getLayoutParams().height = cardHeight;

            RelativeLayout imgContainer = helper.getView(R.id.rl_nearby_people_top);
            imgContainer.getLayoutParams().width = cardWidth;
            // The picture area is square, cardWidth on each side, leaving the rest of the card
            // height for text.
            imgContainer.getLayoutParams().height = cardWidth;

            remarkManager = ContactCache.getInstance(mContext);
            TextView tvName = helper.getView(R.id.tvNickName);
            String remark = remarkManager.getRemark(item.userId);
            // A local remark wins over the nickname. With neither, the name text is cleared.
            if (StringUtils.isEmpty(remark)) {
                if (StringUtils.isNotEmpty(item.nickName))
                    tvName.setText(StringUtils.toDisplayText(item.nickName));
                else
                    tvName.setText("");
            } else
                tvName.setText(remark);

            // Last-online time is formatted against the clock at bind time, so it changes only on
            // rebind.
            helper.setText(R.id.tvOnlineTime, TimeUtils.formatTime(item.lastOnlineTime,System.currentTimeMillis()));

            ImageView roleType = helper.getView(R.id.ivRoleType);

            // The role icon shows only for role types "2001" and "2002" whose level has an icon
            // mapped; every other case hides it.
            if (!StringUtils.equals(item.roleType, "2001")
                    && !StringUtils.equals(item.roleType, "2002")) {
                roleType.setVisibility(View.GONE);
            } else if (RoleIconConstants.ROLE_LEVEL_ICONS.get(item.roleLevel) != null) {
                roleType.setVisibility(View.VISIBLE);
                roleType.setImageResource(RoleIconConstants.ROLE_LEVEL_ICONS.get(item.roleLevel));
            } else {
                roleType.setVisibility(View.GONE);
            }


            // Distance shows only when non-empty and gets a km suffix, e.g. "1.5" becomes "1.5km".
            helper.setGone(R.id.tvDistance,StringUtils.isNotEmpty(item.distance));
            helper.setText(R.id.tvDistance, item.distance + "km");

            TextView tvSex = helper.getView(R.id.tvAge);
            // Only an exact "Male" gets the male style; any other value, null included, gets the
            // female style.
            if("Male".equals(item.gender)){
                tvSex.setBackgroundResource(R.drawable.shape_gender_m);
                tvSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_icon_man,0,0,0);
            }else{
                tvSex.setBackgroundResource(R.drawable.shape_gender_f);
                tvSex.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_icon_woman,0,0,0);
            }
            tvSex.setText(""+item.age);

            ImageView ivIcon = helper.getView(R.id.ivIconNearbyPerson);
            mGlideManager.load(item.cardImageUrl)
                    .placeholder(R.drawable.provide_card_def_bg)
                    .error(R.drawable.provide_card_def_bg)
                    .into(ivIcon);

            // Taps on the video button reach the fragment's item-child click listener.
            helper.addOnClickListener(R.id.ivVideoChat);

            // The rules after this one only ever hide the button, so a later rule wins over this
            // one.
            if (StringUtils.isNotEmpty(videoChatEnabled)) {
                if (!UserManager.getUserId().equals(item.userId) && "1".equals(videoChatEnabled))
                    helper.setVisible(R.id.ivVideoChat, true);
                else
                    helper.setVisible(R.id.ivVideoChat, false);
            }

            String userSex = PreferenceHelper.getString(PreferenceKeys.gender);
            // Hidden when both the current user and the card's person are "Male".
            if(userSex.equals(item.gender)&&item.gender.equals("Male")){
                helper.setVisible(R.id.ivVideoChat,false);
            }

            // This user id never shows the video button, and its card's dynamic text is left
            // empty.
            if("0017055977".equals(item.userId)){
                helper.setVisible(R.id.ivVideoChat,false);
                helper.setText(R.id.tvDynamicContent, "");
            }else{
                helper.setText(R.id.tvDynamicContent, "" + item.dynamicContent);
            }
        }
    }
}
