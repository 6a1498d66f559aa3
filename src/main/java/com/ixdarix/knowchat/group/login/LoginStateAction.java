/*
 * Carries one login outcome to FastLoginActivity, which chooses its handling from state and type
 * and reads the message, download address and extras bundle.
 */
package com.ixdarix.knowchat.group.login;

import android.os.Bundle;

import java.io.Serializable;

/**
 * 登录状态动作：由登录结果或错误生成，交给 FastLoginActivity 处理
 * state: 1 完善资料或一般失败, 2 绑定手机, 3 登录/注册结果, 4 验证, 5 锁定
 */
public class LoginStateAction implements Serializable {

    private int state;
    /**
     * FastLoginActivity treats type 4 as a forced update and type 5 like a locked state. Type 4
     * takes priority over state 5.
     */
    private int type;
    private String message;
    private String errorCode;
    private String downloadUrl;
    /**
     * Because the field is transient, Java serialization leaves the bundle out, and a copy
     * restored from serialized form has null extras.
     */
    private transient Bundle extras;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
