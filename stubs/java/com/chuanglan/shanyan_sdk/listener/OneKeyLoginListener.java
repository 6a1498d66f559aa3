// Stand-in for the Shanyan one-key login service: receives the sign-in result (code 1000 with a token).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
