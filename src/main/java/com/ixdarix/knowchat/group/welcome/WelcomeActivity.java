/*
 * Shows the welcome layout, starts app initialization, fetches install and wake-up data through
 * OpenInstallHelper, then lets a WelcomeLoginNavigator route by the saved login state. For a saved
 * login, one of the three public login methods builds the matching request pack and posts it
 * through send, with a listener that is given this activity. The success handlers store the reply
 * through WelcomeLoginNavigator's static save methods and open the main frame; the failure handler
 * opens the fast login screen instead. Requests still pending when the activity is destroyed are
 * cancelled.
 */
package com.ixdarix.knowchat.group.welcome;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.welcome.AppInitializer;
import com.ixdarix.knowchat.activity.welcome.OpenInstallHelper;
import com.ixdarix.knowchat.common.manager.LocalBroadcastSender;
import com.ixdarix.knowchat.common.manager.PhoneNumberCodec;
import com.ixdarix.knowchat.common.manager.WelcomeLoginNavigator;
import com.ixdarix.knowchat.group.login.LoginStateAction;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserLoginNewOnPack;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;
import com.ixdarix.knowchat.network.onpack.PhoneLoginOnPack;
import com.ixdarix.knowchat.network.onpack.PhoneLoginVestOnPack;
import com.ixdarix.knowchat.network.topack.AuthorizeUserLoginNewToPack;
import com.ixdarix.knowchat.network.topack.PhoneLoginToPack;
import com.ixdarix.knowchat.network.topack.PhoneLoginVestToPack;
import com.ixdarix.knowchat.request.FixedKeyRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 启动页：登记设备、取安装参数，然后按保存的登录状态路由
 */
public class WelcomeActivity extends Activity {

    /**
     * Assigned in onCreate just before routing starts, so it is already set before any login reply
     * reaches the handlers that read it.
     */
    private WelcomeLoginNavigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        new AppInitializer(this).start();
        OpenInstallHelper.init();
        OpenInstallHelper.fetchInstallData();
        OpenInstallHelper.fetchWakeUpData(this);
        navigator = new WelcomeLoginNavigator(this);
        navigator.routeByLoginState();
    }

    /**
     * Saved one-key or code login: logs in again through PhoneLoginVest with the stored phone
     * number and the password the server issued.
     */
    public void passwordLogin(String phoneNum, String password) {
        // The number goes in as given, whereas phoneLogin decodes the stored number first.
        PhoneLoginVestOnPack onPack = new PhoneLoginVestOnPack(phoneNum, password, "");
        send("PhoneLoginVest", onPack,
                new PasswordAutoLoginListener(this, password, onPack.getRequestCode()));
    }

    /**
     * Saved phone + password login. The navigator hands over the stored (encoded) number.
     */
    public void phoneLogin(String phoneNum, String password) {
        PhoneLoginOnPack onPack = new PhoneLoginOnPack(PhoneNumberCodec.decode(phoneNum), password);
        send("PhoneLogin", onPack,
                new PhoneAutoLoginListener(this, password, onPack.getRequestCode()));
    }

    /**
     * Saved WeChat / QQ login: memberId is the stored third-party user id.
     */
    public void authorizeLogin(String userType, String memberId, String unionId) {
        // The constructor takes memberId, unionId, userType, not this method's order; the pack
        // also goes to the listener so the save step later gets both request and reply.
        AuthorizeUserLoginNewOnPack onPack = new AuthorizeUserLoginNewOnPack(memberId, unionId, userType);
        send("AuthorizeUserLoginNew", onPack,
                new AuthAutoLoginListener(this, onPack, onPack.getRequestCode()));
    }

    /** The saved login type decides which save method keeps the PhoneLoginVest result. */
    final void onPasswordLoginSuccess(String password, PhoneLoginVestToPack toPack) {
        // A saved vest login is stored without the password; any other saved type keeps the
        // password along with the reply.
        if (navigator.isVestLoginSaved()) {
            WelcomeLoginNavigator.savePasswordLoginResult(toPack);
        } else {
            WelcomeLoginNavigator.savePhoneVestLoginResult(password, toPack);
        }
        goToMainFrame();
    }

    /**
     * Package-private like the other handlers, so other classes in this package can call back into
     * the activity.
     */
    final void onPhoneLoginSuccess(String password, PhoneLoginToPack toPack) {
        WelcomeLoginNavigator.savePhoneLoginResult(password, toPack);
        goToMainFrame();
    }

    final void onAuthorizeLoginSuccess(AuthorizeUserLoginNewOnPack onPack, AuthorizeUserLoginNewToPack toPack) {
        WelcomeLoginNavigator.saveAuthorizeLoginResult(onPack, toPack);
        goToMainFrame();
    }

    /**
     * The saved state is kept, so the next start tries again; the message is shown on the fast
     * login screen.
     */
    final void onAutoLoginFailed(String message) {
        LoginStateAction action = new LoginStateAction();
        // Sets type 1; an empty message falls back to the built-in prompt.
        action.setType(1);
        action.setMessage(StringUtils.isNotEmpty(message) ? message : "自动登录失败，请重新登录");
        navigator.goToFastLoginWithAction(action);
    }

    /**
     * Each success handler ends here: navigation first, then the local refresh broadcast.
     */
    private void goToMainFrame() {
        navigator.goToMainFrame();
        LocalBroadcastSender.sendNoticeRefresh();
    }

    @SuppressWarnings("unchecked")
    private void send(String portName, BasicOnPack onPack, BaseNetworkListener listener) {
        // The listener serves as both reply and error listener, and ServiceUrls.get makes a fresh
        // Unid for each login attempt.
        FixedKeyRequest request = new FixedKeyRequest(Request.Method.POST, ServiceUrls.get(portName), listener, listener);
        request.setBody(onPack.getXml());
        // Queued under this activity, the same object onDestroy passes to cancelAll.
        RequestManager.getInstance().add(request, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().cancelAll(this);
    }
}
