/*
 * Collects a real name and an 18-character ID number, checks both locally, and posts them for
 * verification. Submit is disabled on tap and re-enabled by each local failure or by the response
 * and error listeners, which also hide the progress ring; the bare success code returns RESULT_OK
 * to the caller. Text watchers on both fields call updateSubmitState to toggle the button's
 * selected look.
 */
package com.ixdarix.knowchat.activity.provide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.identity.IdentityAuthEntity;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.KeyboardUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 身份证认证界面
 */
public class IdentityAuthenVerifyActivity extends BaseActivity {

    public static final int REQUEST_CODE = 0x66;
    EditText nameEdit;
    private EditText idNoEdit;
    TextView submitView;

    FrameLayout progressRing;

    Context context;
    private String city;
    private String coverImage;
    private String isVip;
    /**
     * Stays -1 when the caller used the city and cover overload, which sets no fromPage extra.
     */
    private int fromPage = -1;

    public static void start(Activity activity, String city, String coverImage, String isVip, int requestCode) {
        Intent intent = new Intent(activity, IdentityAuthenVerifyActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("coverImage", coverImage);
        intent.putExtra("isVip", isVip);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This overload leaves city, coverImage and isVip unset in the started activity.
     */
    public static void start(Activity activity, int fromPage, int requestCode) {
        Intent intent = new Intent(activity, IdentityAuthenVerifyActivity.class);
        intent.putExtra("fromPage", fromPage);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the listener classes can show toasts through activity.context.
        this.context = this;
        this.city = getIntent().getStringExtra("city");
        this.coverImage = getIntent().getStringExtra("coverImage");
        this.isVip = getIntent().getStringExtra("isVip");
        this.fromPage = getIntent().getIntExtra("fromPage", -1);
        setContentView(R.layout.identity_authen_verify_activity);
        bindViews();
    }

    private void bindViews() {
        findView(R.id.ivCommonBack).setOnClickListener(this);

        progressRing = (FrameLayout) findView(R.id.flProgressRing);
        nameEdit = (EditText) findView(R.id.etName);
        idNoEdit = (EditText) findView(R.id.etIDNo);
        submitView = (TextView) findView(R.id.tvSubmit);
        submitView.setOnClickListener(this);

        nameEdit.addTextChangedListener(new NameTextWatcher(this));

        idNoEdit.addTextChangedListener(new IdNoTextWatcher(this));
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCommonBack:
                finish();
                break;
            case R.id.tvSubmit:
                // Disabled before submit so repeated taps cannot send duplicate requests;
                // whichever path ends the attempt turns it back on.
                submitView.setClickable(false);
                submit();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submit() {
        IdentityAuthEntity identityAuthEntity = new IdentityAuthEntity(UserManager.getUserId());
        identityAuthEntity.realName = nameEdit.getEditableText().toString();
        identityAuthEntity.idNumber = idNoEdit.getEditableText().toString();

        //输入的姓名、身份证号码不为空才能提交；
        if (StringUtils.isEmpty(identityAuthEntity.realName)) {
            submitView.setClickable(true);
            ToastUtils.show(context, getString(R.string.kc_live_enter_name));
        } else if (StringUtils.isEmpty(identityAuthEntity.idNumber)) {
            submitView.setClickable(true);
            ToastUtils.show(context, getString(R.string.kc_live_enter_IDNo));
        } else {// 验证18位身份证号码正确性
            // The pattern checks shape only: six digits with a nonzero first, a four-digit year
            // beginning 18, 19, 2 or 3, month 01 to 12, day 01 to 31 regardless of month, three
            // digits, and a final digit or X in either case; the check character is not verified.
            Pattern patternIDNo = Pattern.compile("^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$");
            Matcher matcherIDNo = patternIDNo.matcher(identityAuthEntity.idNumber);
            if (matcherIDNo.matches()) {
                requestVerify(identityAuthEntity);
            } else {
                submitView.setClickable(true);
                ToastUtils.show(context, getString(R.string.kc_live_enter_correct_IDNo));
            }
        }

    }

    private void requestVerify(IdentityAuthEntity identityAuthEntity) {
        // The ring stays visible until one of the listeners hides it.
        progressRing.setVisibility(View.VISIBLE);
        HttpRequest httpRequest = new HttpRequest(Request.Method.POST, identityAuthEntity.getRequestUrl(),
                new IdentityAuthResponseListener(IdentityAuthenVerifyActivity.this),
                new IdentityAuthErrorListener(IdentityAuthenVerifyActivity.this),
                null);
        httpRequest.setRequestBody(identityAuthEntity.getRequestBody());
        RequestManager.getInstance().addRequest(httpRequest);
    }

    /** 姓名与证件号都填写后提交按钮才显示为可用 */
    void updateSubmitState() {
        // Only the selected state changes; clickability is handled by the submit flow, so an
        // incomplete form can still be tapped and is caught by submit's checks.
        submitView.setSelected(nameEdit.length() > 0 && idNoEdit.length() > 0);
    }

    void showErrorDialog(String message) {
        // Used by the response listener for parameter errors; the single button is given no
        // listener of its own.
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(IdentityAuthenVerifyActivity.this).init();
        dialogBuilder.setMessage(message);
        dialogBuilder.setSingleButton(getString(R.string.kc_i_know), null);
        dialogBuilder.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger down the keyboard helper gets the focused view and the event, then normal
        // dispatch continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 隐藏软键盘
            View v = getCurrentFocus();
            KeyboardUtils.hideKeyboard(v, ev);
            return super.dispatchTouchEvent(ev);
        }
        // Other events go straight to the window and fall back to onTouchEvent, as the base
        // dispatch does but without onUserInteraction.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

}
