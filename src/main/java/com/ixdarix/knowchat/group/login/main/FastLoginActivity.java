/*
 * Hosts FastLoginFragment and reacts to a LoginStateAction passed in the start intent. The start
 * methods put the action into the intent. onCreate adds the fragment once and hands any action to
 * handleLoginState, which opens profile completion or shows a dialog or toast. handleLoginState is
 * public, so a running instance can also be given an action.
 */
package com.ixdarix.knowchat.group.login.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.ConfirmDialogs;
import com.ixdarix.knowchat.group.information.perfect.PerfectInfoActivity;
import com.ixdarix.knowchat.group.login.LoginStateAction;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 快速登录页，承载 FastLoginFragment
 */
public class FastLoginActivity extends FragmentActivity {

    /**
     * This extra key carries the serialized LoginStateAction: start writes it and onCreate reads
     * it back.
     */
    private static final String KEY_LOGIN_STATE_ACTION = "key_login_state_action";

    public static void start(Context context) {
        context.startActivity(new Intent(context, FastLoginActivity.class));
    }

    /** clearTask 为 true 时清空任务栈（可从非 Activity 上下文启动） */
    public static void start(Context context, boolean clearTask) {
        start(context, null, clearTask);
    }

    public static void start(Context context, LoginStateAction action, boolean clearTask) {
        Intent intent = new Intent(context, FastLoginActivity.class);
        // A null action is allowed; getSerializableExtra then returns null and onCreate skips the
        // handling.
        intent.putExtra(KEY_LOGIN_STATE_ACTION, action);
        if (clearTask) {
            // NEW_TASK together with CLEAR_TASK finishes every activity in the target task, so
            // this page becomes the task's only screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_login);
        // After a recreation the fragment manager restores the fragment itself, and adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fast_login_container, FastLoginFragment.newInstance())
                    .commit();
        }
        // The intent keeps its extra, so a recreated activity handles the same action again.
        LoginStateAction action = (LoginStateAction) getIntent().getSerializableExtra(KEY_LOGIN_STATE_ACTION);
        if (action != null) {
            handleLoginState(action);
        }
    }

    /**
     * state 3 (a login or registration whose profile is incomplete) opens profile completion with
     * the bundle; state 5 (locked), type 5 (login forbidden) and type 4 (forced update, with a
     * download link) show a dialog; every other state (1 profile required or failure, 2 bind
     * phone, 4 verify) and type 1 (saved authorization failed) only show their message.
     */
    public void handleLoginState(LoginStateAction action) {
        if (action == null) {
            return;
        }
        // State 3 is checked first and returns even when the bundle is null; in that case nothing
        // is opened or shown.
        if (action.getState() == 3) {
            Bundle extras = action.getExtras();
            if (extras != null) {
                Intent intent = new Intent(this, PerfectInfoActivity.class);
                intent.putExtra("key_perfect_info_extra", extras);
                startActivity(intent);
            }
            return;
        }
        String message = action.getMessage();
        // Type 4 is checked before state 5, so an action with state 5 and type 4 gets the update
        // dialog.
        if (action.getType() == 4) {
            showUpdateDialog(message, action.getDownloadUrl());
        } else if (action.getState() == 5 || action.getType() == 5) {
            if (StringUtils.isNotEmpty(message)) {
                ConfirmDialogs.createDialog(this, message).show();
            }
        } else if (StringUtils.isNotEmpty(message)) {
            ToastUtils.showToast(this, message);
        }
    }

    /** 强制升级：提示服务器的说明，有下载地址时“去下载”用浏览器打开 */
    private void showUpdateDialog(String message, String downloadUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(StringUtils.isNotEmpty(message) ? message : "当前版本过低，请升级后再登录")
                .setCancelable(false);
        if (StringUtils.isNotEmpty(downloadUrl)) {
            builder.setPositiveButton("去下载", new DownloadClickListener(this, downloadUrl));
        } else {
            builder.setPositiveButton("确定", null);
        }
        builder.show();
    }
}
