// Stand-in for the Shanyan one-key login service: told whether the sign-in page could be opened.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
