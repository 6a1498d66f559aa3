/*
 * A screen that sets a login password while binding a phone number. The country code and number
 * arrive as intent extras, the user id comes from UserManager and the token from preferences.
 * Tapping complete validates the trimmed password and posts a BindRequest whose XML body carries
 * the account "(+code)number" and the password. PhoneBindResponseListener and
 * PhoneBindErrorListener handle the reply; on success this activity broadcasts the bound number
 * locally and finishes. Touches outside the clear button hide the keyboard.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.BroadcastActions;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.BindRequest;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.StatusBarUtils;
import com.ixdarix.knowchat.utils.PasswordValidator;
import com.ixdarix.knowchat.utils.KeyboardUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 绑定手机号--设置登录密码
 */
public class PhoneBindSetPasswordActivity extends BaseActivity {

    /**
     * 上下文
     */
    Context context;
    /**
     * 状态栏
     */
    private LinearLayout statusBar;
    /**
     * 进度布局
     */
    ViewGroup progressLayout;
    /**
     * 返回按钮
     */
    private TextView backButton;
    /**
     * 密码输入框
     */
    private EditText passwordInput;
    /**
     * 清空密码按钮
     */
    ImageView clearButton;
    /**
     * 完成按钮
     */
    TextView completeButton;

    /**
     * 国家码
     */
    private String countryCode = "";
    /**
     * 手机号码
     */
    private String phoneNumber = "";
    /**
     * 登陆密码
     */
    private String password = "";
    /**
     * 用户ID
     */
    private String userId = "";
    /**
     * 用户凭证
     */
    private String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(532608);
        //设置布局内容
        setContentView(R.layout.mine_phonebind_set_password_activity);
        // Kept in a field because the listeners in this package read activity.context.
        context = this;
        userId = UserManager.getUserId();
        token = PreferenceHelper.getString(PreferenceKeys.TOKEN);
        // initViews must run after setContentView, since it looks views up by id.
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        statusBar = findViewById(R.id.statusbar);
        StatusBarUtils.setStatusBar(this, statusBar, "black");
        progressLayout = findViewById(R.id.vgSetPasswordProgressRing);
        backButton = findViewById(R.id.tvSetPasswordBack);
        passwordInput = findViewById(R.id.etSetPasswordPassword);
        clearButton = findViewById(R.id.ivSetPasswordPasswordClear);
        completeButton = findViewById(R.id.tvSetPasswordComplete);
        bindClickListeners();
        // Extras are read last, so the views and listeners already exist if the screen has to
        // finish for missing input.
        readIntentExtras();
    }

    /**
     * 绑定点击监听器
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        addPasswordWatcher();
    }

    /**
     * 读取显性意图的附加数据
     */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        if (null != intent) {
            countryCode = intent.getStringExtra(PreferenceKeys.COUNTRY_CODE);
            phoneNumber = intent.getStringExtra(PreferenceKeys.PHONE_NUMBER);
        }
        // Both values are needed later to build the account string and the result broadcast, so
        // the screen closes with a toast if either is empty.
        if (StringUtils.isEmpty(countryCode) || StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.showRes(this, R.string.kc_local_parameter_error);
            // finish does not return from onCreate, but this is the last step of initialisation,
            // so nothing more runs.
            finish();
        }
    }

    /**
     * 添加输入变化的监听
     */
    private void addPasswordWatcher() {
        passwordInput.addTextChangedListener(new PhoneBindSetPasswordWatcher(this));
    }

    /**
     * 页面重写方法（click事件）
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks are matched by view identity against the fields found in initViews.
        if (view == backButton) {
            finish();
        } else if (view == clearButton) {
            // Clearing the field also returns focus to it, so the user can type again right away.
            passwordInput.setText("");
            passwordInput.requestFocus();
        } else if (view == completeButton) {
            // Progress is shown before validation and hidden again if the password is rejected. On
            // the send path it stays visible until a listener hides it.
            progressLayout.setVisibility(View.VISIBLE);
            // The input is trimmed, so leading and trailing spaces are neither validated nor sent.
            password = passwordInput.getText().toString().trim();
            if (!PasswordValidator.checkPassword(this, password)) {//密码验证
                progressLayout.setVisibility(View.GONE);
                // The early return skips the tracking call at the end, so it tracks the click
                // itself.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            submitPhoneBind();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 提交手机绑定
     */
    private void submitPhoneBind() {
        // For example, country code 86 and number 13800000000 give "(+86)13800000000".
        final String userAccount = "(+" + countryCode + ")" + phoneNumber;
        final BindRequest request = new BindRequest(userId, "Bind", "PhoneNumber", userAccount, "", token);
        // The password goes onto the request after construction, before the XML body is built from
        // it below.
        request.password = password;
        final HttpRequest httpRequest = new HttpRequest(Request.Method.POST, request.getUrl(),
                new PhoneBindResponseListener(this, request),
                new PhoneBindErrorListener(this, request),
                null);
        // The body is set before the request is queued, since queuing may start sending it.
        httpRequest.setRequestBody(request.getXml());
        RequestManager.getInstance().addRequest(httpRequest);
    }

    /**
     * 发送绑定结果广播
     */
    final void sendBindResultBroadcast() {
        // The broadcast uses the same extra keys this screen read its input from, carrying the
        // bound country code and number.
        final Intent intent = new Intent(BroadcastActions.kcAccountBindAction);
        intent.putExtra(PreferenceKeys.COUNTRY_CODE, countryCode);
        intent.putExtra(PreferenceKeys.PHONE_NUMBER, phoneNumber);
        // LocalBroadcastManager delivers only to receivers registered within this app's process.
        LocalBroadcastManager.getInstance(PhoneBindSetPasswordActivity.this).sendBroadcast(intent);
        finish();
    }

    /**
     * 分发触摸事件（点击空白区域隐藏键盘）
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN takes the normal activity path after hiding the keyboard, unless the touch
        // is on the clear button; tapping clear therefore keeps the keyboard up.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!KeyboardUtils.isTouchInView(clearButton, ev)) {
                KeyboardUtils.hideKeyboard(getCurrentFocus(), ev);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window and fall back to onTouchEvent when the window
        // does not consume them, bypassing the superclass's dispatchTouchEvent.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
