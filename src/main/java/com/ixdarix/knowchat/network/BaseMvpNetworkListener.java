/*
 * Adds view handling to the base network callback: it hides the view's loading indicator when a
 * response finishes and shows failure messages as a toast. Three overridable hooks decide whether
 * each of these happens, and every view call is skipped when no view was given.
 */
package com.ixdarix.knowchat.network;

import com.ixdarix.knowchat.base.mvp.BaseView;
import com.ixdarix.knowchat.network.topack.BasicToPack;

public abstract class BaseMvpNetworkListener<T extends BasicToPack> extends BaseNetworkListener<T> {

    private BaseView view;

    public BaseMvpNetworkListener(BaseView view, Class<T> packclass, String requestName) {
        super(packclass, requestName);
        this.view = view;
    }

    @Override
    public void onSuccess(T pack) {
        // When a subclass reports cached data, the loading indicator stays visible after a
        // success.
        if (shouldHideLoading() && !hasCachedData()) {
            if (view != null) {
                view.hideLoading();
            }
        }
    }

    @Override
    public void onFailure(NetworkError failure) {
        // The base onFailure does nothing, and this override is reached only through the base
        // handleFailure.
        super.onFailure(failure);
        if (shouldHideLoading()) {
            if (view != null) {
                view.hideLoading();
            }
        }
    }

    @Override
    public void handleFailure(NetworkError failure) {
        // super runs first, and unless it intercepts the code it calls onFailure, which hides
        // loading. Force-update and login-forbid codes return early from super, so loading stays
        // visible but the toast below is still shown.
        super.handleFailure(failure);
        if (shouldShowError()) {
            if (view != null) {
                view.showToast(failure.getErrorMessage());
            }
        }
    }

    public boolean shouldShowError() {
        return true;
    }

    public boolean shouldHideLoading() {
        return true;
    }

    public boolean hasCachedData() {
        return false;
    }
}
