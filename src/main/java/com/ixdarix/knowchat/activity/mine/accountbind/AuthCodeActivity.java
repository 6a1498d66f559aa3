/*
 * Verifies a phone number by SMS code and then binds it to the account, either as a new binding
 * or, when FromPage is "ChangeBind", as a replacement. onCreate reads the country code, number and
 * mode from the intent and sends a code right away. The resend link only works once
 * countdownSeconds is back at zero; CountdownRunnable lowers it once a second on the main-thread
 * handler. Confirm posts a bind request that carries the typed code. The request listeners are
 * given this activity, and the package-private methods below hold the UI side of each outcome.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.BindRequest;
import com.ixdarix.knowchat.entity.authcode.AuthCodeRequest;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

/**
 * 绑定手机号--短信验证码：进入即发送，60秒后可重发；验证通过后绑定
 */
public class AuthCodeActivity extends BaseActivity {

    Context context;
    ViewGroup progressLayout;
    TextView resendText;
    EditText codeInput;
    /**
     * Empty until onCreate fills it. It is never null afterwards, because intent extras pass
     * through nullToEmpty.
     */
    String countryCode = "";
    String phoneNumber = "";
    /** "ChangeBind" 为更换绑定，否则为新绑定 */
    String fromPage = "";
    /** 倒计时剩余秒数，0 为可重发 */
    int countdownSeconds;
    /**
     * Bound to the main looper, so every countdown tick runs on the UI thread and may update
     * resendText.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks can cancel exactly the tick that is pending before a
     * new chain starts or the screen goes away.
     */
    final CountdownRunnable countdownRunnable = new CountdownRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_code_activity);
        context = this;
        progressLayout = (ViewGroup) findViewById(R.id.flAuthCodeProgress);
        resendText = (TextView) findViewById(R.id.tvAuthCodeResend);
        codeInput = (EditText) findViewById(R.id.etAuthCode);
        // Missing extras become empty strings, so the later concatenations and equals checks never
        // see null.
        countryCode = StringUtils.nullToEmpty(getIntent().getStringExtra(PreferenceKeys.COUNTRY_CODE));
        phoneNumber = StringUtils.nullToEmpty(getIntent().getStringExtra(PreferenceKeys.PHONE_NUMBER));
        fromPage = StringUtils.nullToEmpty(getIntent().getStringExtra("FromPage"));
        ((TextView) findViewById(R.id.tvAuthCodePhone)).setText("+" + countryCode + " " + phoneNumber);
        resendText.setOnClickListener(this);
        findViewById(R.id.tvAuthCodeConfirm).setOnClickListener(this);
        // The first code goes out as soon as the screen opens, with no tap needed.
        sendAuthCode();
    }

    @Override
    public void onClick(View view) {
        if (view == resendText) {
            // A tap while the countdown is running is dropped silently.
            if (countdownSeconds == 0) {
                sendAuthCode();
            }
        } else if (view.getId() == R.id.tvAuthCodeConfirm) {
            submitBind();
        }
    }

    void sendAuthCode() {
        progressLayout.setVisibility(View.VISIBLE);
        // The purpose is "ChangeBind" only when FromPage matches it exactly. Any other value,
        // including an empty one, sends "Bind".
        AuthCodeRequest authCode = new AuthCodeRequest(UserManager.getMemberId(), countryCode, phoneNumber,
                "ChangeBind".equals(fromPage) ? "ChangeBind" : "Bind");
        HttpRequest request = new HttpRequest(Request.Method.POST, authCode.getUrl(),
                new AuthCodeResponseListener(this, phoneNumber, authCode), new AuthCodeErrorListener(this, authCode));
        request.setRequestBody(authCode.getXml());
        RequestManager.getInstance().add(request);
    }

    /** 验证码已发送：开始 60 秒倒计时 */
    void startCountdown(String phone) {
        progressLayout.setVisibility(View.GONE);
        ToastUtils.show(context, getString(R.string.kc_auth_code_sent, phone));
        // Counting starts at 60. The runnable shows the value before lowering it, so the text
        // reads 60, 59 … 1, and the tick after that finds 0 and restores the resend text about
        // sixty seconds later.
        countdownSeconds = 60;
        // Cancelling any pending tick first keeps two chains from running at once, which would
        // count down twice per second.
        handler.removeCallbacks(countdownRunnable);
        // Running it directly shows 60 at once and schedules the next tick one second later.
        countdownRunnable.run();
    }

    /** 发送失败：立即可重发 */
    void resetCountdown() {
        // Cancels the pending tick so a late tick cannot overwrite the resend text or start
        // counting again.
        handler.removeCallbacks(countdownRunnable);
        countdownSeconds = 0;
        resendText.setText(R.string.kc_auth_code_resend);
    }

    /** 需要用户注意的错误（如发送过于频繁）以对话框提示 */
    void showSpecialError(String message) {
        // The dialog has one acknowledgement button and no action attached to it.
        CustomDialogBuilder builder = new CustomDialogBuilder(this).create();
        builder.setMessage(message);
        builder.setPositiveButton("知道了", null);
        builder.show();
    }

    void submitBind() {
        // Trimming makes input made only of whitespace count as empty.
        String code = codeInput.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showRes(this, R.string.kc_auth_code_empty);
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        // Unlike the send request, this one uses the user id. The account value is built as
        // "(+code)number", so "86" and "13800000000" become "(+86)13800000000". The saved token
        // comes from preferences.
        BindRequest bind = new BindRequest(UserManager.getUserId(), "ChangeBind".equals(fromPage) ? "ChangeBind" : "Bind",
                "PhoneNumber", "(+" + countryCode + ")" + phoneNumber, "", PreferenceHelper.getString(PreferenceKeys.TOKEN));
        // The code has to be set before getXml serialises the request below, or it would not be in
        // the body.
        bind.authCode = code;
        HttpRequest request = new HttpRequest(Request.Method.POST, bind.getUrl(),
                new AuthCodeBindResponseListener(this, bind), new AuthCodeBindErrorListener(this, bind));
        request.setRequestBody(bind.getXml());
        RequestManager.getInstance().add(request);
    }

    /**
     * 手机号已验证：新绑定接着设置登录密码，更换绑定通知账号页后结束
     */
    void onBindSuccess() {
        // In ChangeBind mode the new number goes out as a local broadcast on kcAccountBindAction.
        // Otherwise the set-password screen opens with the same number.
        if ("ChangeBind".equals(fromPage)) {
            Intent intent = new Intent(BroadcastActions.kcAccountBindAction);
            intent.putExtra(PreferenceKeys.COUNTRY_CODE, countryCode);
            intent.putExtra(PreferenceKeys.PHONE_NUMBER, phoneNumber);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else {
            Intent intent = new Intent(this, PhoneBindSetPasswordActivity.class);
            intent.putExtra(PreferenceKeys.COUNTRY_CODE, countryCode);
            intent.putExtra(PreferenceKeys.PHONE_NUMBER, phoneNumber);
            startActivity(intent);
        }
        // The screen finishes in both branches, so Back does not return to code entry.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick chain so no runnable touches the views of a destroyed activity.
        handler.removeCallbacks(countdownRunnable);
    }

    /** 每秒刷新倒计时文字 */
    static class CountdownRunnable implements Runnable {
        final AuthCodeActivity activity;

        CountdownRunnable(AuthCodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // When the count reaches zero, the chain ends: the runnable resets the text and does
            // not post itself again.
            if (activity.countdownSeconds <= 0) {
                activity.resetCountdown();
                return;
            }
            activity.resendText.setText(activity.getString(R.string.kc_auth_code_countdown, activity.countdownSeconds));
            activity.countdownSeconds--;
            // It posts itself for the next second only after the count has been shown and lowered.
            activity.handler.postDelayed(this, 1000);
        }
    }
}
