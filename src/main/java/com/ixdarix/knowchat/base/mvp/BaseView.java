/*
 * Screen operations a presenter calls: toast by text or by string resource, and show or hide
 * loading.
 */
package com.ixdarix.knowchat.base.mvp;

public interface BaseView {

    void showToast(String str);

    void showToastRes(int strResId);

    void showLoading();

    void hideLoading();
}
