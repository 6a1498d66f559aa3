/*
 * Handles the social login authorization callbacks. On completion it derives a user id and a union
 * id from the returned map and stores the nickname and avatar URL on the fragment. If the network
 * is up, it asks LoginPresenter to authorize with these values. On error or cancel it hides the
 * loading view and shows a toast.
 */
package com.ixdarix.knowchat.group.login.main;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixdarix.knowchat.utils.NetworkUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.util.Map;

/**
 * 微信 / QQ 授权结果：记下昵称与头像，再交给 LoginPresenter 查询、登录或注册
 */
class ShareAuthListener implements UMAuthListener {
    final FastLoginFragment fragment;

    ShareAuthListener(FastLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Nothing is needed when authorization starts.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    /**
     * The account is keyed by uid (falling back to openid) and unionid; user type is "QQ" or
     * "WeChat".
     */
    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // A detached fragment or a null map ends the callback here with no further UI change.
        if (fragment.getActivity() == null || data == null) {
            return;
        }
        String userId = StringUtils.normalize(data.get("uid"));
        // openid is read only when uid normalizes to empty, so a reply that carries only openid
        // still yields an id.
        if (userId.length() == 0) {
            userId = StringUtils.normalize(data.get("openid"));
        }
        String unionId = StringUtils.normalize(data.get("unionid"));
        // With no unionid, the user id doubles as the union id. For example, uid "abc" with no
        // unionid gives "abc" for both.
        if (unionId.length() == 0) {
            unionId = userId;
        }
        // Nickname and avatar are stored before the network check, so they are set even when no
        // request is sent.
        fragment.nickname = StringUtils.normalize(data.get("name"));
        fragment.iconImage = StringUtils.normalize(data.get("iconurl"));
        // Any platform other than QQ is sent as "WeChat".
        String userType = platform == SHARE_MEDIA.QQ ? "QQ" : "WeChat";
        // The cast requires the fragment's presenter to be a LoginPresenter.
        LoginPresenter presenter = (LoginPresenter) fragment.presenter;
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            presenter.showNetError();
            return;
        }
        presenter.requestAuthorize(userType, userId, unionId, fragment.nickname);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        fragment.hideLoading();
        if (fragment.getActivity() != null) {
            ToastUtils.showToast(fragment.getActivity(), "授权失败，请重试");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        fragment.hideLoading();
        if (fragment.getActivity() != null) {
            ToastUtils.showToast(fragment.getActivity(), "授权已取消");
        }
    }
}
