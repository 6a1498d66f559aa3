/*
 * Collects a phone number and passes it to AuthCodeActivity with the country code fixed at "86".
 * FromPage is forwarded unchanged, so the code screen knows whether this is a new or a changed
 * binding. This screen finishes, so Back skips it.
 */
package com.ixdarix.knowchat.activity.mine.accountbind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 绑定手机号--输入手机号（FromPage 为 "ChangeBind" 时为更换绑定），下一步发送验证码
 */
public class PhoneBindActivity extends BaseActivity {

    EditText phoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_bind_activity);
        phoneInput = (EditText) findViewById(R.id.etPhoneBindNumber);
        findViewById(R.id.tvPhoneBindNext).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Next is the only view given this listener, so every click reads and checks the input.
        String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showRes(this, R.string.kc_phone_empty);
            return;
        }
        Intent intent = new Intent(this, AuthCodeActivity.class);
        intent.putExtra(PreferenceKeys.COUNTRY_CODE, "86");
        intent.putExtra(PreferenceKeys.PHONE_NUMBER, phone);
        // Forwarded as is, even when it is null; AuthCodeActivity turns null into an empty string,
        // which means a new binding.
        intent.putExtra("FromPage", getIntent().getStringExtra("FromPage"));
        startActivity(intent);
        finish();
    }
}
