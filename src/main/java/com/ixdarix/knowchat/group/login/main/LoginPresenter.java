/*
 * Drives the fast-login requests for the view. One-key login is handed to PhoneLoginPresenter.
 * Third-party login starts with requestAuthorize, then AuthExistListener calls loginAuthorized or
 * registerAuthorized. Registration first queries the invitation details, and continueRegister then
 * sends AuthorizeUserRegisterNew. Each step's listener receives this presenter and calls back into
 * it, and send builds every later request the same way.
 */
package com.ixdarix.knowchat.group.login.main;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.welcome.OpenInstallHelper;
import com.ixdarix.knowchat.base.mvp.BasePresenter;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserExistNewOnPack;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserLoginNewOnPack;
import com.ixdarix.knowchat.network.onpack.AuthorizeUserRegisterNewOnPack;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;
import com.ixdarix.knowchat.network.onpack.InvitationDetailQueryOnPack;
import com.ixdarix.knowchat.network.onpack.PhoneLoginVestOnPack;
import com.ixdarix.knowchat.network.topack.AuthorizeUserLoginNewToPack;
import com.ixdarix.knowchat.network.topack.AuthorizeUserRegisterNewToPack;
import com.ixdarix.knowchat.network.topack.InvitationDetailQueryToPack;
import com.ixdarix.knowchat.request.FixedKeyRequest;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 快速登录页的 presenter：一键登录，以及第三方授权后的 查询是否注册 → 登录 / 注册。
 * 登录前没有会话密钥，所有请求都用固定密钥（FixedKeyRequest）。
 */
public class LoginPresenter extends BasePresenter<LoginContract.LoginView> {

    /** 注册或登录返回的会员ID，saveLoginState 保存它 */
    String memberId;

    public LoginPresenter(LoginContract.LoginView view) {
        super(view);
    }

    /**
     * One-key login: the phone number is empty, the server reads it from the Shanyan token.
     */
    public void requestOneKeyLogin(String phoneNumber, String token) {
        PhoneLoginVestOnPack onPack = new PhoneLoginVestOnPack(phoneNumber, "", token);
        new PhoneLoginPresenter(this).login(onPack);
    }

    /**
     * After third-party authorization: asks whether the account exists, then logs in or
     * registers.
     */
    public void requestAuthorize(String userType, String userId, String unionId, String nickname) {
        AuthorizeUserExistNewOnPack existPack = new AuthorizeUserExistNewOnPack(userId, unionId, userType);
        // This first request does not go through send: AuthExistListener handles the raw reply
        // text and NoopErrorListener receives the request's error callback.
        FixedKeyRequest request = new FixedKeyRequest(Request.Method.POST, ServiceUrls.get("AuthorizeUserExistNew"),
                new AuthExistListener(this, existPack, nickname), new NoopErrorListener(this));
        request.setBody(existPack.getXml());
        addRequest(request);
    }

    /** 已注册的第三方账号：登录 */
    void loginAuthorized(AuthorizeUserExistNewOnPack existPack) {
        // The login pack reuses the user id, union id and user type from the exists query.
        AuthorizeUserLoginNewOnPack loginPack = new AuthorizeUserLoginNewOnPack(
                existPack.getUserID(), existPack.getUnionID(), existPack.getUserType());
        // The listener gets both packs along with the login pack's request code.
        AuthLoginListener listener = new AuthLoginListener(this, view, AuthorizeUserLoginNewToPack.class,
                loginPack.getRequestCode(), loginPack, existPack);
        send("AuthorizeUserLoginNew", loginPack, listener);
    }

    /** 未注册的第三方账号：先查邀请码，再注册 */
    void registerAuthorized(AuthorizeUserExistNewOnPack existPack, String nickname) {
        AuthorizeUserRegisterNewOnPack registerPack = new AuthorizeUserRegisterNewOnPack(
                existPack.getUserID(), existPack.getUnionID(), existPack.getUserType(), nickname);
        // The invitation query is keyed by OpenInstallHelper.installAnchorId as it is at the time
        // of this call.
        InvitationDetailQueryOnPack queryPack = new InvitationDetailQueryOnPack(OpenInstallHelper.installAnchorId);
        // The register pack travels with the listener so registration can be sent once the query
        // ends.
        InvitationDetailListener listener = new InvitationDetailListener(this, view, InvitationDetailQueryToPack.class,
                queryPack.getRequestCode(), registerPack);
        send("InvitationDetailQuery", queryPack, listener);
    }

    /** 邀请码查询结束（无论成败）后注册 */
    static void continueRegister(LoginPresenter presenter, AuthorizeUserRegisterNewOnPack registerPack) {
        // This check is needed because the method runs after an asynchronous reply; a destroyed
        // presenter sends nothing.
        if (presenter.isDestroyed()) {
            return;
        }
        AuthRegisterListener listener = new AuthRegisterListener(presenter, presenter.view,
                AuthorizeUserRegisterNewToPack.class, registerPack.getRequestCode(), registerPack);
        presenter.send("AuthorizeUserRegisterNew", registerPack, listener);
    }

    /**
     * Keeps the member id of the account just registered or found. A different member's old
     * session key is dropped, so no request pairs this id with another member's key.
     */
    void saveLoginState() {
        // With no member id yet, whether null or empty, nothing is stored or cleared.
        if (StringUtils.isEmpty(memberId)) {
            return;
        }
        // For example, if member A is stored and the new member is B, the port password is cleared
        // before B is saved. If the new id is also A, the port password is kept.
        if (!memberId.equals(UserManager.getMemberId())) {
            UserManager.clear(PreferenceKeys.portPassword);
        }
        UserManager.setMemberId(memberId);
    }

    @SuppressWarnings("unchecked")
    void send(String portName, BasicOnPack onPack, BaseNetworkListener listener) {
        // One listener object serves as both the success listener and the error listener of the
        // request.
        FixedKeyRequest request = new FixedKeyRequest(Request.Method.POST, ServiceUrls.get(portName), listener, listener);
        request.setBody(onPack.getXml());
        addRequest(request);
    }

    /** 无网络时的提示 */
    void showNetError() {
        if (view != null) {
            // The toast is shown first and loading is hidden after it; nothing happens once the
            // view is detached.
            view.showToastRes(R.string.kc_net_error);
            view.hideLoading();
        }
    }
}
