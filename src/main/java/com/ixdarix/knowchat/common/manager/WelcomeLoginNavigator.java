/*
 * Decides where the welcome screen goes on launch by reading login flags and saved credentials
 * from preferences, and writes or removes those values when a login succeeds or is abandoned.
 * routeByLoginState picks one route. Each route either hands the saved values to a login method on
 * the welcome activity, or finishes the activity and opens the fast-login page with a fade. The
 * static save methods clear stale data, record the login type and store heartbeat and credential
 * values, then share saveLoginSession, which tracks the login, stores session details and starts
 * the message service. Failed routes set the exit flag and clear stored details, so the next
 * launch opens fast login directly.
 */
package com.ixdarix.knowchat.common.manager;

import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.activity.guard.AuthHelper;
import com.ixdarix.knowchat.activity.mainframe.MainFrameActivity;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.config.TipProvider;
import com.ixdarix.knowchat.group.login.LoginStateAction;
import com.ixdarix.knowchat.group.login.main.FastLoginActivity;
import com.ixdarix.knowchat.group.login.password.PasswordLoginActivity;
import com.ixdarix.knowchat.group.welcome.WelcomeActivity;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserLoginNewOnPack;
import com.ixdarix.knowchat.network.topack.AuthorizeUserLoginNewToPack;
import com.ixdarix.knowchat.network.topack.LoginToPack;
import com.ixdarix.knowchat.network.topack.PhoneLoginToPack;
import com.ixdarix.knowchat.network.topack.PhoneLoginVestToPack;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 欢迎页登录导航器
 * <p>
 * 封装欢迎页的登录路由逻辑，根据本地存储的登录状态决定跳转目标
 */
public class WelcomeLoginNavigator {
    /**
     * 手机号登录类型
     */
    public static final int LOGIN_TYPE_PHONE = 1;
    /**
     * 密码登录类型
     */
    public static final int LOGIN_TYPE_VEST = 2;
    /**
     * 第三方授权登录类型
     */
    public static final int LOGIN_TYPE_THIRD_PARTY = 3;
    /**
     * 闪验登录类型
     */
    public static final int LOGIN_TYPE_PHONE_VEST = 4;

    /**
     * Used as the launching context and finished after each navigation.
     */
    private WelcomeActivity welcomeActivity;

    public WelcomeLoginNavigator(WelcomeActivity context) {
        this.welcomeActivity = context;
    }

    /**
     * 跳转到主界面
     */
    public void goToMainFrame() {
        Intent homeIntent = new Intent(welcomeActivity, MainFrameActivity.class);
        welcomeActivity.startActivity(homeIntent);
        welcomeActivity.finish();
        // The fade is applied after finish, so the closing welcome screen and the new page
        // cross-fade.
        welcomeActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 跳转到快速登录页
     */
    public void goToFastLogin() {
        FastLoginActivity.start(welcomeActivity);
        welcomeActivity.finish();
        welcomeActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 跳转到快速登录页（带状态动作）
     *
     * @param from 登录状态来源动作
     */
    public void goToFastLoginWithAction(LoginStateAction from) {
        FastLoginActivity.start(welcomeActivity, from, false);
        welcomeActivity.finish();
        welcomeActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 跳转到密码登录页
     *
     * @param from 登录状态来源动作
     */
    public void goToPasswordLogin(LoginStateAction from) {
        Intent intent = new Intent(welcomeActivity, PasswordLoginActivity.class);
        // The action travels under the key_login_state_action extra; the fast-login variants pass
        // it through FastLoginActivity.start instead.
        intent.putExtra("key_login_state_action", from);
        welcomeActivity.startActivity(intent);
        welcomeActivity.finish();
        welcomeActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // ==================== 状态存储操作 ====================

    /**
     * 保存登录类型
     *
     * @param loginType 登录类型，参见 LOGIN_TYPE_* 常量
     */
    public static void saveLoginType(int loginType) {
        // 先清除退出标记，再按类型设置各登录标志
        PreferenceHelper.putBoolean(PreferenceKeys.exit, false);
        // Each flag is written as either true or false, so exactly one is true for types 1 to 4
        // and any other value leaves all four false; for example, type 3 sets only
        // isAuthorizeLogin. Clearing exit matters because routeByLoginState checks it before every
        // type flag.
        PreferenceHelper.putBoolean(PreferenceKeys.isPhoneLogin, loginType == LOGIN_TYPE_PHONE);
        PreferenceHelper.putBoolean(PreferenceKeys.isSmsCodeLogin, loginType == LOGIN_TYPE_VEST);
        PreferenceHelper.putBoolean(PreferenceKeys.isAuthorizeLogin, loginType == LOGIN_TYPE_THIRD_PARTY);
        PreferenceHelper.putBoolean(PreferenceKeys.isShanyanFastLogin, loginType == LOGIN_TYPE_PHONE_VEST);
    }

    /**
     * 设置退出标记
     */
    public void setAutoLoginEnabled() {
        // These three methods read and write the exit flag. When it is true, routeByLoginState
        // sends the user to fast login before looking at any saved login type.
        PreferenceHelper.putBoolean(PreferenceKeys.exit, true);
    }

    /**
     * 清除退出标记
     */
    public void clearAutoLoginEnabled() {
        PreferenceHelper.putBoolean(PreferenceKeys.exit, false);
    }

    /**
     * 检查是否设置了退出标记
     *
     * @return true 已设置, false 未设置
     */
    public boolean isAutoLoginEnabled() {
        return PreferenceHelper.getBoolean(PreferenceKeys.exit, false);
    }

    /**
     * 检查手机登录状态是否已保存
     *
     * @return true 有保存的手机登录状态
     */
    public boolean isPhoneLoginSaved() {
        return PreferenceHelper.getFlag(PreferenceKeys.isPhoneLogin);
    }

    /**
     * 检查密码登录状态是否已保存
     *
     * @return true 有保存的密码登录状态
     */
    public boolean isVestLoginSaved() {
        // Reads the flag that LOGIN_TYPE_VEST sets; routeByLoginState treats it as password login
        // and sends it to routePhoneLogin.
        return PreferenceHelper.getFlag(PreferenceKeys.isSmsCodeLogin);
    }

    /**
     * 检查第三方授权登录状态是否已保存
     *
     * @return true 有保存的第三方授权登录状态
     */
    public boolean isThirdPartyLoginSaved() {
        return PreferenceHelper.getFlag(PreferenceKeys.isAuthorizeLogin);
    }

    /**
     * 检查闪验快登状态是否已保存
     *
     * @return true 有保存的闪验登录状态
     */
    public boolean isPhoneVestLoginSaved() {
        return PreferenceHelper.getFlag(PreferenceKeys.isShanyanFastLogin);
    }

    /**
     * 检查自动登录条件
     * <p>
     * 等同于第三方授权信息是否有效
     *
     * @return true 可以自动登录
     */
    public boolean canAutoLogin() {
        return isThirdPartyTokenValid();
    }

    /**
     * 检查是否有保存的登录凭据
     *
     * @return true 有登录凭据（手机号+密码）
     */
    public boolean hasLoginCredentials() {
        String phoneNum = PreferenceHelper.getString(PreferenceKeys.phoneNum);
        String password = PreferenceHelper.getString(PreferenceKeys.passWord);
        // Both the stored phone value and the password must be non-empty; if either is empty there
        // are no credentials.
        return !StringUtils.isAnyEmpty(phoneNum, password);
    }

    /**
     * 检查第三方授权token是否有效
     *
     * @return true 第三方token有效
     */
    public boolean isThirdPartyTokenValid() {
        String userType = PreferenceHelper.getValue(PreferenceKeys.userType);
        String memberId = PreferenceHelper.getString(PreferenceKeys.userId);
        String unionId = PreferenceHelper.getString(PreferenceKeys.unionId);

        // All three stored values must be non-empty before AuthHelper is asked, so an empty union
        // ID fails here even though only the member ID and user type are passed on.
        if (StringUtils.isAnyEmpty(unionId, memberId, userType)) {
            return false;
        }

        return AuthHelper.isAuthValid(memberId, userType);
    }

    // ==================== 登录路由核心逻辑 ====================

    /**
     * 根据本地保存的登录状态路由到对应的登录流程
     * <p>
     * 路由优先级：
     * 1. 已设置退出标记 → 快速登录页
     * 2. 密码登录状态 → 手机号密码登录
     * 3. 手机登录状态 → 验证码登录
     * 4. 第三方登录状态或可自动登录 → 第三方授权登录
     * 5. 闪验登录状态 → 手机号登录
     * 6. 默认 → 快速登录页
     */
    public void routeByLoginState() {
        // 读取所有登录状态标志
        boolean isAutoLogin = isAutoLoginEnabled();
        boolean isPasswordLogin = isVestLoginSaved();
        boolean isPhoneLogin = isPhoneLoginSaved();
        boolean isThirdPartyLogin = isThirdPartyLoginSaved();
        boolean isPhoneVestLogin = isPhoneVestLoginSaved();
        // canAutoLogin is evaluated up front even when an earlier flag decides the route, so the
        // AuthHelper check runs on every launch.
        boolean canAutoLogin = canAutoLogin();

        // 按照优先级进行路由决策
        if (isAutoLogin) {
            routeToFastLogin();
        } else if (isPasswordLogin) {
            // The isSmsCodeLogin flag (type 2) and the type-4 flag both lead to routePhoneLogin,
            // which decodes the phone value and calls passwordLogin.
            routePhoneLogin();
        } else if (isPhoneLogin) {
            // The isPhoneLogin flag (type 1) goes to routeVestLogin, which calls phoneLogin with
            // the stored values.
            routeVestLogin();
        } else if (isThirdPartyLogin) {
            routeAuthorizeLogin();
        } else if (canAutoLogin) {
            // Even with no third-party type saved, valid stored third-party data still leads to
            // authorize login. Example: the exit flag is false, no type flags are set, and the
            // user ID, union ID and user type are non-empty and accepted by AuthHelper.
            routeAuthorizeLogin();
        } else if (isPhoneVestLogin) {
            routePhoneLogin();
        } else {
            routeToFastLogin();
        }
    }

    /**
     * 路由到第三方授权登录
     * <p>
     * 验证第三方token有效性，有效则继续授权流程，无效则跳转快速登录页
     */
    private void routeAuthorizeLogin() {
        // The three values are read before validation because the failure message depends on the
        // user type; isThirdPartyTokenValid reads them again on its own.
        String userType = PreferenceHelper.getValue(PreferenceKeys.userType);
        String memberId = PreferenceHelper.getString(PreferenceKeys.userId);
        String unionId = PreferenceHelper.getString(PreferenceKeys.unionId);

        if (isThirdPartyTokenValid()) {
            welcomeActivity.authorizeLogin(userType, memberId, unionId);
        } else {
            // token无效，设置退出标记、清除登录信息并跳转快速登录页显示错误
            setAutoLoginEnabled();
            // clearLoginDetails does not remove the user ID, union ID or user type. The exit flag
            // set just before keeps the next launch on fast login.
            clearLoginDetails();
            String errorMsg = "授权失败";
            if ("QQ".equals(userType)) {
                errorMsg = "QQ授权失败，请重新授权";
            } else if ("WeChat".equals(userType)) {
                errorMsg = "微信授权失败，请重新授权";
            }
            // Two known user types get a message naming their provider; any other type, including
            // an empty one, gets the generic text.
            showAuthorizeFailure(errorMsg);
        }
    }

    /**
     * 路由到手机号登录
     * <p>
     * 使用本地保存的手机号密码尝试自动登录
     */
    private void routePhoneLogin() {
        String phoneNum = PreferenceHelper.getString(PreferenceKeys.phoneNum);
        String password = PreferenceHelper.getString(PreferenceKeys.passWord);

        if (!StringUtils.isAnyEmpty(phoneNum, password)) {
            // The phone value is stored encoded by PhoneNumberCodec and is decoded here before the
            // password login call.
            String customPhoneNum = PhoneNumberCodec.decode(phoneNum);
            welcomeActivity.passwordLogin(customPhoneNum, password);
        } else {
            // 无凭据，设置退出标记并跳转快速登录页
            setAutoLoginEnabled();
            clearLoginDetails();
            routeToFastLogin();
        }
    }

    /**
     * 路由到验证码登录
     * <p>
     * 使用本地保存的手机号密码尝试自动登录
     */
    private void routeVestLogin() {
        String phoneNum = PreferenceHelper.getString(PreferenceKeys.phoneNum);
        String password = PreferenceHelper.getString(PreferenceKeys.passWord);

        if (hasLoginCredentials()) {
            // Unlike routePhoneLogin, the stored phone value is passed on without decoding.
            welcomeActivity.phoneLogin(phoneNum, password);
        } else {
            // 无凭据，设置退出标记并跳转快速登录页
            setAutoLoginEnabled();
            clearLoginDetails();
            routeToFastLogin();
        }
    }

    /**
     * 路由到快速登录页
     */
    private void routeToFastLogin() {
        FastLoginActivity.start(welcomeActivity);
        welcomeActivity.finish();
        welcomeActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 显示授权失败信息并跳转到快速登录页
     *
     * @param errorMsg 失败原因
     */
    private void showAuthorizeFailure(String errorMsg) {
        LoginStateAction fromAction = new LoginStateAction();
        fromAction.setMessage(errorMsg);
        // Does the same navigation as goToFastLoginWithAction, using an action built here that
        // carries the message and type 1.
        fromAction.setType(1);
        FastLoginActivity.start(welcomeActivity, fromAction, false);
        welcomeActivity.finish();
        welcomeActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // ==================== 登录数据持久化 ====================

    /**
     * 清除登录凭据（手机号和密码）
     */
    public static void clearLoginCredentials() {
        // Leaves the third-party values and the login-type flags in place; the phone value and
        // password removed here are what routePhoneLogin and routeVestLogin read.
        PreferenceHelper.remove(PreferenceKeys.phoneNum);
        PreferenceHelper.remove(PreferenceKeys.passWord);
        PreferenceHelper.remove(PreferenceKeys.isWhiteList);
    }

    /**
     * 清除用户基本信息
     */
    public static void clearUserInfo() {
        // Removes the values isThirdPartyTokenValid needs, so canAutoLogin returns false
        // afterwards.
        PreferenceHelper.remove(PreferenceKeys.userId);
        PreferenceHelper.remove(PreferenceKeys.unionId);
        PreferenceHelper.remove(PreferenceKeys.userType);
        PreferenceHelper.remove(PreferenceKeys.isWhiteList);
    }

    /**
     * 保存手机号登录结果
     *
     * @param passWord 密码
     * @param pack     登录响应数据
     */
    public static void savePhoneLoginResult(String passWord, PhoneLoginToPack pack) {
        // Returns early without writing anything when the application instance or the response is
        // missing.
        if (MyApplication.getInstance() == null || pack == null) {
            return;
        }

        // 清除旧数据
        clearUserInfo();

        // 保存登录类型
        saveLoginType(LOGIN_TYPE_PHONE);

        // 保存路由服务器信息
        UserManager.setBeatHost(pack.getBeatHost());
        UserManager.setBeatInterval(pack.getBeatInterval());

        // 保存登录凭据
        PreferenceHelper.putString(PreferenceKeys.phoneNum, PhoneNumberCodec.encode(pack.getPhoneNumber()));
        // The password argument is stored as given, while the phone number from the response is
        // stored encoded.
        PreferenceHelper.putString(PreferenceKeys.passWord, passWord);
        PreferenceHelper.putValue(PreferenceKeys.isWhiteList, pack.getIsWhiteList());

        // 保存完整登录信息
        saveLoginSession(pack);
    }

    /**
     * 保存闪验快登结果
     *
     * @param passWord 密码
     * @param pack     闪验登录响应数据
     */
    public static void savePhoneVestLoginResult(String passWord, PhoneLoginVestToPack pack) {
        // Same steps as savePhoneLoginResult, but it records type 4, which routeByLoginState sends
        // to routePhoneLogin.
        if (MyApplication.getInstance() == null || pack == null) {
            return;
        }

        // 清除旧数据
        clearUserInfo();

        // 保存登录类型
        saveLoginType(LOGIN_TYPE_PHONE_VEST);

        // 保存路由服务器信息
        UserManager.setBeatHost(pack.getBeatHost());
        UserManager.setBeatInterval(pack.getBeatInterval());

        // 保存登录凭据
        PreferenceHelper.putString(PreferenceKeys.phoneNum, PhoneNumberCodec.encode(pack.getPhoneNumber()));
        PreferenceHelper.putString(PreferenceKeys.passWord, passWord);
        PreferenceHelper.putValue(PreferenceKeys.isWhiteList, pack.getIsWhiteList());

        // 保存完整登录信息
        saveLoginSession(pack);
    }

    /**
     * 保存密码登录结果
     *
     * @param pack 登录响应数据
     */
    public static void savePasswordLoginResult(PhoneLoginVestToPack pack) {
        // 清除旧数据
        clearUserInfo();

        // 保存登录类型
        saveLoginType(LOGIN_TYPE_VEST);

        // 保存路由服务器信息
        UserManager.setBeatHost(pack.getBeatHost());
        // There is no null check, so a null pack fails at getBeatHost after clearUserInfo and
        // saveLoginType have already run. The stored password comes from the response itself.
        UserManager.setBeatInterval(pack.getBeatInterval());

        // 保存登录凭据
        PreferenceHelper.putString(PreferenceKeys.phoneNum, PhoneNumberCodec.encode(pack.getPhoneNumber()));
        PreferenceHelper.putString(PreferenceKeys.passWord, pack.getPassword());
        PreferenceHelper.putValue(PreferenceKeys.isWhiteList, pack.getIsWhiteList());

        // 保存完整登录信息
        saveLoginSession(pack);
    }

    /**
     * 保存第三方授权登录结果
     *
     * @param newToPack 授权登录返回数据（包含第三方用户信息）
     * @param pack      登录响应数据
     */
    public static void saveAuthorizeLoginResult(AuthorizeUserLoginNewOnPack newToPack,
                                                 AuthorizeUserLoginNewToPack pack) {
        // 清除手机号登录凭据
        clearLoginCredentials();

        // 保存登录类型
        saveLoginType(LOGIN_TYPE_THIRD_PARTY);

        // 保存路由服务器信息
        UserManager.setBeatHost(pack.getBeatHost());
        // The phone value and password have already been removed here, so only the third-party
        // values written below remain for the next launch.
        UserManager.setBeatInterval(pack.getBeatInterval());

        // 保存第三方用户信息
        PreferenceHelper.putString(PreferenceKeys.userId, newToPack.getUserID());
        PreferenceHelper.putString(PreferenceKeys.unionId, newToPack.getUnionID());
        // These three values are what isThirdPartyTokenValid checks later when routing.
        PreferenceHelper.putValue(PreferenceKeys.userType, newToPack.getUserType());

        // 保存完整登录信息
        saveLoginSession(pack);
    }

    /**
     * 保存完整的登录会话信息
     * <p>
     * 包括：上报点、神策统计登录、详细登录信息
     *
     * @param loginPack 登录响应数据
     */
    public static void saveLoginSession(LoginToPack loginPack) {
        // 上报登录成功点
        EventTracker.trackAppLoginSuccess(
                PreferenceHelper.getValue(PreferenceKeys.localPlanIdMsg)
        );

        // 神策统计登录
        String memberId = loginPack.getMemberID();
        // The member ID from the response drives both the analytics login and TipProvider.onLogin;
        // the latter runs only after saveLoginDetails has stored the session.
        SensorsDataAPI.sharedInstance().login(memberId);

        // 保存详细登录信息
        saveLoginDetails(loginPack);
        TipProvider.onLogin(memberId);
    }

    /**
     * 保存详细登录信息
     * <p>
     * 包括用户ID、端口密码、NIM Token、路由信息、个人基本资料等
     *
     * @param loginPack 登录响应数据
     */
    private static void saveLoginDetails(LoginToPack loginPack) {
        // 保存用户ID和端口密码
        UserManager.setMemberId(loginPack.getMemberID());
        // The token is written just below, before the message service is launched with its login
        // action; keep that order if the service reads the stored token.
        UserManager.setPortPassword(loginPack.getPortPassword());

        // 保存NIM Token
        PreferenceHelper.putString(PreferenceKeys.nimTokenId, loginPack.getNimTokenID());
        // 登录 IM 并开始收消息
        com.kcmsg.core.KcMsgCoreService.launch(MyApplication.getInstance(), com.kcmsg.core.KcMsgCoreService.ACTION_LOGIN);

        // 保存路由信息
        PreferenceHelper.putValue(PreferenceKeys.nodeUnid, loginPack.getNodeUnid());
        PreferenceHelper.putValue(PreferenceKeys.udpHost, loginPack.getUdpHostV4());
        PreferenceHelper.putValue(PreferenceKeys.udpPort, loginPack.getUdpPort());
        PreferenceHelper.putValue(PreferenceKeys.fixedUdpHost, loginPack.getFixedUDPHostV4());

        // 保存个人基本资料
        PreferenceHelper.putValue(PreferenceKeys.isWhiteList, loginPack.getIsWhiteList());
        PreferenceHelper.putValue(PreferenceKeys.city, loginPack.getCity());
        PreferenceHelper.putValue(PreferenceKeys.gender, loginPack.getGender());
        PreferenceHelper.putValue(PreferenceKeys.iconImageKey, loginPack.getIconImage3());
        PreferenceHelper.putValue(PreferenceKeys.nickname, loginPack.getNickname());
        PreferenceHelper.putValue(PreferenceKeys.birthDate, loginPack.getBirthDate());
        PreferenceHelper.putValue(PreferenceKeys.keyHide, loginPack.getIsVisible());

        // 保存在线会话信息
        PreferenceHelper.putValue(PreferenceKeys.onlineInterval, loginPack.getOnlineInterval());

        // 保存服务配置信息
        PreferenceHelper.putValue(PreferenceKeys.honorIsAnswer, loginPack.getHonorIsAnswer());
        PreferenceHelper.putValue(PreferenceKeys.showVideoFlag, loginPack.getShowVideoFlag());
        PreferenceHelper.putValue(PreferenceKeys.moduleShowInfo, loginPack.getModuleShowInfo());
        PreferenceHelper.putValue(PreferenceKeys.couponSwitch, loginPack.getCouponSwitch());
        // 通话截图是否送检（求聊付费方、抢聊收益方、聊场接听方）
        PreferenceHelper.putValue("CONSUME_CALL_IDENTIFY_SWITCH", loginPack.getConsumeCallIdentifySwitch());
        // These three switches use literal keys instead of PreferenceKeys, and clearLoginDetails
        // does not remove them.
        PreferenceHelper.putValue("ACQUIRE_CALL_IDENTIFY_SWITCH", loginPack.getAcquireCallIdentifySwitch());
        PreferenceHelper.putValue("PICKER_CALL_IDENTIFY_SWITCH", loginPack.getPickerCallIdentifySwitch());
    }

    /**
     * 清除所有登录详细信息
     */
    public static void clearLoginDetails() {
        // 清除UserManager缓存
        UserManager.clear(PreferenceKeys.memberId, PreferenceKeys.portPassword);

        // 清除个人基本资料
        PreferenceHelper.remove(PreferenceKeys.isWhiteList);
        PreferenceHelper.remove(PreferenceKeys.city);
        PreferenceHelper.remove(PreferenceKeys.gender);
        PreferenceHelper.remove(PreferenceKeys.iconImageKey);
        PreferenceHelper.remove(PreferenceKeys.nickname);
        PreferenceHelper.remove(PreferenceKeys.birthDate);

        // 清除路由信息
        PreferenceHelper.remove(PreferenceKeys.nodeUnid);
        PreferenceHelper.remove(PreferenceKeys.udpHost);
        PreferenceHelper.remove(PreferenceKeys.udpPort);
        PreferenceHelper.remove(PreferenceKeys.fixedUdpHost);

        // 清除隐私设置
        PreferenceHelper.remove(PreferenceKeys.keyHide);

        // 清除在线状态信息
        PreferenceHelper.remove(PreferenceKeys.onlineInterval);

        // 清除NIM Token
        PreferenceHelper.remove(PreferenceKeys.nimTokenId);

        // 清除服务配置
        PreferenceHelper.remove(PreferenceKeys.honorIsAnswer);
        PreferenceHelper.remove(PreferenceKeys.showVideoFlag);
        PreferenceHelper.remove(PreferenceKeys.isWhiteList);
        PreferenceHelper.remove(PreferenceKeys.moduleShowInfo);
        // The login-type flags, exit flag, phone value, password and third-party values are not
        // removed here; saveLoginType, clearLoginCredentials and clearUserInfo handle those.
        PreferenceHelper.remove(PreferenceKeys.couponSwitch);
    }
}
