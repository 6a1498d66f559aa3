/*
 * Shows the fast login screen and starts one of three login routes: one-key phone login through
 * shanyanHelper, or third-party authorization through UMShareAPI for QQ or WEIXIN. Every route
 * first requires the agreement check to be ticked. When UserManager reports one-key login
 * unavailable, storage and phone-state permissions are checked, and a RequiredPermissionDialog is
 * shown for whichever is missing. Results come back from LoginPresenter through the
 * LoginContract.LoginView methods. These either open MainFrameActivity directly or wrap the
 * outcome in a LoginStateAction for a hosting FastLoginActivity. Package-level static forwarders
 * let the click, SDK and permission listener classes reach the private methods.
 */
package com.ixdarix.knowchat.group.login.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.mainframe.MainFrameActivity;
import com.ixdarix.knowchat.base.mvp.BaseMvpFragment;
import com.ixdarix.knowchat.base.mvp.Presenter;
import com.ixdarix.knowchat.common.manager.ConfirmDialogs;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.common.manager.LocalBroadcastSender;
import com.ixdarix.knowchat.common.manager.LoginErrorChecker;
import com.ixdarix.knowchat.common.manager.ScaleTouchHelper;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.manager.WelcomeLoginNavigator;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.group.login.LoginStateAction;
import com.ixdarix.knowchat.network.NetworkError;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserLoginNewOnPack;
import com.ixdarix.knowchat.network.topack.AuthorizeUserLoginNewToPack;
import com.ixdarix.knowchat.network.topack.PhoneLoginVestToPack;
import com.ixdarix.knowchat.utils.ClickUtils;
import com.ixdarix.knowchat.utils.NetworkUtils;
import com.ixdarix.knowchat.utils.ScreenUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.LoadingFishFrameLayout;
import com.ixdarix.knowchat.view.dialog.RequiredPermissionDialog;

public class FastLoginFragment extends BaseMvpFragment implements LoginContract.LoginView {

    /**
     * Returned by getNickname and getIconImage. AuthLoginListener and AuthRegisterListener read
     * these to fill the result Bundle; both are null until assigned.
     */
    String nickname;
    String iconImage;
    LinearLayout fastBottomLayout;
    LoadingFishFrameLayout progressView;
    /**
     * One-key login manager taken from the SDK singleton when the fragment is created.
     * oneKeyLogin, showOneKeyLoginView and onResume all use it.
     */
    com.chuanglan.shanyan_sdk.OneKeyLoginManager shanyanHelper = com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance();
    boolean dealAgreeEnabled = true;
    private ImageView fastLoginBgView;
    private TextView userDealHintView;
    private ImageView dealAgreeCheck;
    private ImageView wxLoginView;
    private ImageView qqLoginView;
    private LinearLayout phoneLoginLayout;
    private UMShareAPI shareApi;
    /**
     * The gate for every login route. It starts false and is changed only by toggleDealAgree.
     */
    private boolean dealAgreed = false;
    /**
     * Built in initViews against the hosting activity, so checkPermissionsAndLogin and the request
     * methods depend on initViews having run.
     */
    private com.tbruyelle.rxpermissions2.RxPermissions permissions;
    private TextView privacyHintView;
    boolean loginInProgress = false;
    private String cachedInfo;

    // 供同包回调类调用
    static void loginWithType(FastLoginFragment fragment, int type) {
        fragment.loginWithType(type);
    }

    static void startPhoneLogin(FastLoginFragment fragment, String token) {
        fragment.startPhoneLogin(token);
    }

    static void requestStoragePermission(FastLoginFragment fragment, int type) {
        fragment.requestStoragePermission(type);
    }

    static void requestPhonePermission(FastLoginFragment fragment, int type) {
        fragment.requestPhonePermission(type);
    }

    @Override
    protected Presenter createPresenter() {
        // The presenter comes from newPresenter, so a subclass can replace it without overriding
        // createPresenter.
        return newPresenter();
    }



    /**
     * 返回一个实例
     */
    public static FastLoginFragment newInstance() {
        FastLoginFragment fragment = new FastLoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fast_login;
    }

    @Override
    protected boolean isImmersive() {
        return true;
    }

    @Override
    protected void initViews(View contentView) {
        super.initViews(contentView);
        // Reads the cached info once, when the views are set up.
        cachedInfo = UserManager.getCachedInfo();
        permissions = new com.tbruyelle.rxpermissions2.RxPermissions(getActivity());
        fastLoginBgView = (ImageView) contentView.findViewById(R.id.iv_fast_login_bg);
        // The background image zooms continuously with an 8000 ms cycle length.
        ScaleTouchHelper.startZoomAnimation(fastLoginBgView, 8000L);
        userDealHintView = (TextView) contentView.findViewById(R.id.tv_user_deal_hint);
        privacyHintView = (TextView) contentView.findViewById(R.id.tv_privacy_hint);
        phoneLoginLayout = (LinearLayout) contentView.findViewById(R.id.ll_phone_login);
        fastBottomLayout = (LinearLayout) contentView.findViewById(R.id.ll_fast_bottom_layout);
        wxLoginView = (ImageView) contentView.findViewById(R.id.iv_wx_login);
        qqLoginView = (ImageView) contentView.findViewById(R.id.iv_qq_login);
        dealAgreeCheck = (ImageView) contentView.findViewById(R.id.iv_user_deal_agree);
        progressView = (LoadingFishFrameLayout) contentView.findViewById(R.id.flProgress);
        // The QQ button is hidden here, although setListeners still attaches its click listener.
        qqLoginView.setVisibility(View.GONE);
    }

    @Override
    protected void initShareApi() {
        super.initShareApi();
        shareApi = UMShareAPI.get(getActivity());
    }

    @Override
    protected void initReceiver() {
        super.initReceiver();
        // Subscribes to the agreement-change broadcast, which arrives in onReceive.
        registerAction(BroadcastActions.userDealChangeAction);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // Each listener receives this fragment and calls back through the static forwarders or the
        // package-visible methods.
        dealAgreeCheck.setOnClickListener(new DealAgreeClickListener(this));
        userDealHintView.setOnClickListener(new UserDealHintClickListener(this));
        privacyHintView.setOnClickListener(new PrivacyHintClickListener(this));
        wxLoginView.setOnClickListener(new WxLoginClickListener(this));
        qqLoginView.setOnClickListener(new QqLoginClickListener(this));
        phoneLoginLayout.setOnClickListener(new PhoneLoginClickListener(this));

    }


    /**
     * Flips the agreement flag and swaps the check icon to match. The icon is the only visible
     * record of this state.
     */
    final void toggleDealAgree() {
        dealAgreed = !dealAgreed;
        if (dealAgreed) {
            dealAgreeCheck.setImageResource(R.drawable.ic_deal_select);
        } else {
            dealAgreeCheck.setImageResource(R.drawable.ic_deal_default);
        }
    }

    /**
     * type selects the route: 0 is one-key phone login, 1 is QQ and 2 is WEIXIN; any other value
     * does nothing. When one-key login is available, the route starts at once; otherwise
     * permissions are checked first. Example: agreed, one-key unavailable, type 2 leads to
     * checkPermissionsAndLogin(2), which runs loginWithWeixin only when both permissions are
     * already granted.
     */
    private void loginWithType(int type) {
        if (dealAgreed) {
            if (UserManager.isOneKeyLoginAvailable()) {
                if (type == 0) oneKeyLogin();
                else if (type == 1) loginWithQq();
                else if (type == 2) loginWithWeixin();
            } else {
                checkPermissionsAndLogin(type);
            }
        } else {
            // Without agreement, no route starts and the user only sees this toast.
            ToastUtils.showToast(getActivity(), "同意用户协议及隐私政策后，才可以登录/注册哦～");
        }
    }

    final void loginWithWeixin() {
        // Authorization starts only when the WEIXIN client is installed; otherwise a
        // string-resource toast is shown.
        if (shareApi.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            authorizeThirdParty(SHARE_MEDIA.WEIXIN);
        } else {
            showToastRes(R.string.kc_not_install_wx);
        }
    }

    final void loginWithQq() {
        // Authorization starts only when the QQ client is installed; otherwise a string-resource
        // toast is shown.
        if (shareApi.isInstall(getActivity(), SHARE_MEDIA.QQ)) {
            authorizeThirdParty(SHARE_MEDIA.QQ);
        } else {
            showToastRes(R.string.kc_not_install_qq);
        }
    }

    final void oneKeyLogin() {
        // Skipped entirely when ClickUtils.isFastClick reports a rapid repeat tap.
        if (!ClickUtils.isFastClick()) {
            // The overlay is shown and the auth page theme is set through showOneKeyLoginView
            // before openLoginAuth, so the custom views are configured when the page opens. The
            // action listener is attached afterwards.
            progressView.setVisibility(View.VISIBLE);
            EventTracker.endShanYanAuth();
            showOneKeyLoginView();
            shanyanHelper.openLoginAuth(true, new ShanyanSuccessCallback(this), new ShanyanFailureCallback(this));
            shanyanHelper.setActionListener(new ShanyanAuthListener(this));
        }
    }

    /**
     * Takes a one-key login token and sends it to LoginPresenter.requestOneKeyLogin with an empty
     * first argument. Without a network connection, it shows an error and hides the progress
     * overlay instead of sending a request.
     */
    private void startPhoneLogin(String token) {
        EventTracker.trackRegisterType("一键登录");
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            EventTracker.endLoginRes();
            EventTracker.endStartReqTime();
            ((LoginPresenter) presenter).requestOneKeyLogin("", token);
            progressView.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showToast(getActivity(), R.string.kc_net_error);
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to this screen, any open one-key auth page is closed and the bottom login
        // layout is made visible again.
        shanyanHelper.finishAuthActivity();
        fastBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Tags the registration type for QQ or WEIXIN, shows loading, and then requests the platform
     * user info with isNeedAuthOnGetUserInfo(true), so authorization is part of that call.
     * ShareAuthListener receives the outcome.
     */
    private void authorizeThirdParty(SHARE_MEDIA shareMedia) {
        if (shareMedia == SHARE_MEDIA.QQ) {
            EventTracker.trackRegisterType("qq");
        } else if (shareMedia == SHARE_MEDIA.WEIXIN) {
            EventTracker.trackRegisterType("微信");
        }
        showLoading();
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);
        shareApi.getPlatformInfo(getActivity(), shareMedia, new ShareAuthListener(this));
    }

    /**
     * Builds the one-key auth page theme: a back button at the top, an "other login means" link
     * 110 dp above the bottom, and a loading view inset 15 dp from the top. The number, slogan,
     * button and privacy text are placed by their bottom offsets. The SDK's own navigation bar,
     * logo and checkbox are hidden.
     */
    private void showOneKeyLoginView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        RelativeLayout customTopView = (RelativeLayout)
                inflater.inflate(R.layout.holder_fast_login_top, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        customTopView.setLayoutParams(params);
        ImageView goBack = customTopView.findViewById(R.id.iv_fast_login_back);
        // BackClickListener and OtherMeansClickListener both receive this fragment, so taps on the
        // auth page call back into it.
        goBack.setOnClickListener(new BackClickListener(this));

        /* 其他登录方式 */
        RelativeLayout onLoginOtherMeansView = (RelativeLayout)
                inflater.inflate(R.layout.holder_fast_login_other_means, null);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, 0, 0,
                ScreenUtils.dp2px(getActivity(), 110.0F));
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        onLoginOtherMeansView.setLayoutParams(params1);
        TextView tcOtherLogin = onLoginOtherMeansView.findViewById(R.id.tv_fast_login_ohter_means);
        tcOtherLogin.setOnClickListener(new OtherMeansClickListener(this));
        // 创建 loading
        LoadingFishFrameLayout loadingView = new LoadingFishFrameLayout(getActivity());
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params2.setMargins(0, ScreenUtils.dp2px(getActivity(), 15.0F), 0, 0);
        loadingView.setLayoutParams(params2);
        // A translucent colour replaces the auth page background image.
        Drawable topDrawable = getResources().getDrawable(R.color.translucent);
        // 添加自定义控件
        com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig uiConfig =
                new com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig.Builder().setAuthNavHidden(true)
                        .setAuthBGImgPath(topDrawable)
                        .setLogoHidden(true)
                        .setNumberColor(getResources().getColor(R.color.white))
                        .setNumberSize(15)
                        .setNumFieldOffsetBottomY(235)
                        .setSloganTextColor(getResources().getColor(R.color.kc_bbb))
                        .setSloganTextSize(11)
                        .setSloganOffsetBottomY(218)
                        .setLogBtnText("一键登录")
                        .setLogBtnImgPath(getResources().getDrawable(R.drawable.selector_common_large_btn_bg))
                        .setLogBtnTextSize(15)
                        .setLogBtnOffsetBottomY(154)
                        .setLogBtnHeight(44)
                        .setLogBtnWidth(305)
                        .setCheckBoxHidden(true)
                        .setPrivacyText("继续表示你同意", "、", "及", "", "")
                        .setAppPrivacyOne(getString(R.string.kc_fast_login_agreement),
                                "file:///android_asset/web/agreement.html")
                        .setAppPrivacyTwo(getString(R.string.kc_fast_login_privacy),
                                "file:///android_asset/web/privacy.html")
                        .setAppPrivacyColor(getResources().getColor(R.color.kc_bbb), getResources().getColor(R.color.base_text_color_high_light))
                        .setPrivacyTextSize(12)
                        .setPrivacyOffsetBottomY(25)
                        .setSloganHidden(false)
                        .addCustomView(customTopView, true, false, null)
                        .addCustomView(onLoginOtherMeansView, true, false, null)
                        .setLoadingView(loadingView).build();
        shanyanHelper.setAuthThemeConfig(uiConfig);
    }

    /**
     * Protected factory used by createPresenter; a subclass can override it to supply a different
     * LoginPresenter.
     */
    protected LoginPresenter newPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getIconImage() {
        return iconImage;
    }

    @Override
    public void onRegisterSuccess(Bundle data) {
        // Registration success and auth-login success both end up in notifyLoginState with their
        // Bundle.
        notifyLoginState(data);
    }

    @Override
    public void showToast(String message) {
        // Shows the message in a ConfirmDialogs dialog rather than a toast, and does nothing when
        // the fragment is detached.
        if (getActivity() != null) {
            ConfirmDialogs.createDialog(getActivity(), message).show();
        }
    }

    /**
     * 通知登录状态
     */
    private void notifyLoginState(Bundle data) {
        // Sends state 3 with the Bundle as extras. The action is delivered only when the host is a
        // FastLoginActivity; otherwise it is dropped.
        LoginStateAction action = new LoginStateAction();
        action.setState(3);
        action.setExtras(data);
        if (getActivity() != null && getActivity() instanceof FastLoginActivity) {
            ((FastLoginActivity) getActivity()).handleLoginState(action);
        }
    }

    @Override
    public void onLoginSuccess(AuthorizeUserLoginNewOnPack loginPack,
                               AuthorizeUserLoginNewToPack loginToPack) {
        // The authorization result is saved before MainFrameActivity is started, and a notice
        // refresh is broadcast afterwards.
        WelcomeLoginNavigator.saveAuthorizeLoginResult(loginPack, loginToPack);
        Intent intent = new Intent(getActivity(), MainFrameActivity.class);
        getActivity().startActivity(intent);
        LocalBroadcastSender.sendNoticeRefresh();
    }

    @Override
    public void onAuthLoginSuccess(Bundle data) {
        notifyLoginState(data);
    }

    @Override
    public void onLoginError(NetworkError error) {
        LoginStateAction action = new LoginStateAction();
        // Error kinds map to state codes in this order of precedence: perfect-info gives 1,
        // bind-phone 2, verify 4 (which also carries the error code), and locked 5. Any other
        // error gives 1, except one whose return flag is the suspension flag, whose action is sent
        // with no state set. The registration and one-key response handlers show that flag's text
        // themselves.
        if (LoginErrorChecker.isPerfectInfoRequired(error)) {
            action.setState(1);
            action.setMessage(error.getMessage());
        } else if (LoginErrorChecker.isBindPhoneRequired(error)) {
            action.setState(2);
            action.setMessage(error.getMessage());
        } else if (LoginErrorChecker.isVerifyRequired(error)) {
            action.setState(4);
            action.setErrorCode(error.getErrorCode());
            action.setMessage(error.getMessage());
        } else if (LoginErrorChecker.isAccountLocked(error)) {
            action.setState(5);
            action.setMessage(error.getMessage());
        } else if (!"#FAILURE#$SuspendRegistration$".equals(error.getReturnFlag())) {
            action.setState(1);
            action.setMessage(error.getMessage());
        }
        if (getActivity() != null && getActivity() instanceof FastLoginActivity) {
            ((FastLoginActivity) getActivity()).handleLoginState(action);
        }
        // The progress overlay is hidden after every error, whichever state was chosen.
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onPhoneLoginData(Bundle data) {
        // Same state 3 hand-off as notifyLoginState, with the progress overlay hidden afterwards.
        LoginStateAction action = new LoginStateAction();
        action.setState(3);
        action.setExtras(data);
        if (getActivity() != null && getActivity() instanceof FastLoginActivity) {
            ((FastLoginActivity) getActivity()).handleLoginState(action);
        }
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onPerfectInfoLoginSuccess(String password, PhoneLoginVestToPack toPack) {
        // Saves the one-key login result with its password before opening MainFrameActivity and
        // broadcasting a notice refresh.
        WelcomeLoginNavigator.savePhoneVestLoginResult(password, toPack);
        Intent intent = new Intent(getActivity(), MainFrameActivity.class);
        getActivity().startActivity(intent);
        LocalBroadcastSender.sendNoticeRefresh();
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (BroadcastActions.userDealChangeAction.equals(action)) {
        }
    }

    /**
     * Storage permission is checked before phone-state permission, and the second dialog argument
     * names the missing one: 0 for storage, 1 for phone state. The route runs only when both are
     * granted, using the same type mapping as loginWithType.
     */
    private void checkPermissionsAndLogin(int type) {
        if (permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (permissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
                if (type == 0) oneKeyLogin();
                else if (type == 1) loginWithQq();
                else if (type == 2) loginWithWeixin();
            } else {
                showPermissionDialog(type, 1);
            }
        } else {
            showPermissionDialog(type, 0);
        }
    }

    private void showPermissionDialog(int type, int permissionType) {
        // PermissionDialogListener receives both the permission kind and the route type, so it can
        // request the right permission for the chosen route.
        RequiredPermissionDialog permissionDialog = new RequiredPermissionDialog(getActivity())
                .create().setPermissionClickListener(
                        new PermissionDialogListener(this, permissionType, type));
        if (permissionDialog != null) {
            permissionDialog.show();
        }
    }

    private void requestStoragePermission(int type) {
        // Requests read and write storage together; StoragePermissionListener receives the result
        // along with the route type.
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new StoragePermissionListener(this, type));
    }

    private void requestPhonePermission(int type) {
        // The phone-state request is subscribed on the io scheduler and observed on the main
        // thread, so PhonePermissionListener runs where it can touch views.
        permissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PhonePermissionListener(this, type));
    }
}
