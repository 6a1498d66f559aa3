// Stand-in for the Shanyan one-key login service: user actions on the sign-in page.
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListner(int type, int code, String message);
}
