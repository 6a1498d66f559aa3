/*
 * First step of changing the bound phone: the user re-enters the login password while the
 * currently bound number is shown. Next starts disabled and the clear icon starts hidden; after
 * that, PhoneChangeVerifyPasswordWatcher reacts to edits. Pressing Next shows the progress overlay
 * and posts the member id, the number and the trimmed password. PhoneChangeVerifyResponseListener
 * and PhoneChangeVerifyErrorListener receive this activity and the check object. showSpecialError
 * shows messages in a dialog that needs acknowledging.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.PhoneNumberPasswordCheck;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

/**
 * 更换绑定手机号--先校验登录密码，通过后输入新手机号
 */
public class PhoneChangeVerifyPasswordActivity extends BaseActivity {

    Context context;
    ViewGroup progressLayout;
    EditText passwordInput;
    View clearButton;
    TextView nextButton;
    String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_change_verify_password_activity);
        context = this;
        // The number comes only from the intent; here it is displayed and sent, and it is empty if
        // the extra is missing.
        phoneNumber = StringUtils.nullToEmpty(getIntent().getStringExtra(PreferenceKeys.PHONE_NUMBER));
        progressLayout = (ViewGroup) findViewById(R.id.flChangeVerifyProgress);
        passwordInput = (EditText) findViewById(R.id.etChangeVerifyPassword);
        clearButton = findViewById(R.id.ivChangeVerifyClear);
        nextButton = (TextView) findViewById(R.id.tvChangeVerifyNext);
        ((TextView) findViewById(R.id.tvChangeVerifyPhone)).setText(phoneNumber);
        // 没有输入时“下一步”不可点
        nextButton.setEnabled(false);
        // INVISIBLE rather than GONE, so the field keeps its width while the icon is hidden.
        clearButton.setVisibility(View.INVISIBLE);
        // The watcher is attached after the initial disabled and hidden state is set, so that
        // state matches the empty field.
        passwordInput.addTextChangedListener(new PhoneChangeVerifyPasswordWatcher(this));
        clearButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == clearButton) {
            passwordInput.setText("");
        } else if (view == nextButton) {
            // The overlay goes up before the request is queued; this method never hides it again.
            progressLayout.setVisibility(View.VISIBLE);
            // The password is trimmed, so spaces before or after it are not sent.
            PhoneNumberPasswordCheck check = new PhoneNumberPasswordCheck(UserManager.getMemberId(), phoneNumber,
                    passwordInput.getText().toString().trim());
            // The URL and the XML body both come from the same check object, so they always
            // describe the same check.
            HttpRequest request = new HttpRequest(Request.Method.POST, check.buildRequestUrl(),
                    new PhoneChangeVerifyResponseListener(this, check), new PhoneChangeVerifyErrorListener(this, check));
            request.setRequestBody(check.buildRequestXml());
            RequestManager.getInstance().add(request);
        }
    }

    /** 密码连续错误三次：以对话框提示 */
    void showSpecialError(String message) {
        CustomDialogBuilder builder = new CustomDialogBuilder(this).create();
        builder.setMessage(message);
        builder.setPositiveButton("知道了", null);
        builder.show();
    }
}
