/*
 * Entry page for the male honor application. The submit button opens identity verification for a
 * result. An OK result from it is passed back to this page's caller, and the page closes.
 */
package com.ixdarix.knowchat.activity.provide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;

/**
 * 男神认证申请：先完成实名认证，认证通过即提交申请并返回权益页
 */
public class HonorMrSubmitAuditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_submit_audit);
        ((TextView) findViewById(R.id.tv_honor_audit_title)).setText("申请男神认证");
        findViewById(R.id.tv_honor_audit_submit).setOnClickListener(v ->
                IdentityAuthenVerifyActivity.start(this, 1, IdentityAuthenVerifyActivity.REQUEST_CODE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other request code leaves the page open, so the user can submit again.
        if (requestCode == IdentityAuthenVerifyActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
