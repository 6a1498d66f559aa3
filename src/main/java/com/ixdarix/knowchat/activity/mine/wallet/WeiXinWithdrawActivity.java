/*
 * Withdraws wallet balance to a bound WeiXin account. onCreate queries the balance and the bound
 * account at the same time. While no account name is known, tapping the withdraw type starts a
 * WeiXin authorization through UMShareAPI, and bindWeiXinAccount submits the result. Submit checks
 * the amount against the balance locally, then posts a withdrawal check. showWithdrawNotice,
 * showCertPrompt and requestCameraAndTakePicture are package-visible steps for the listener
 * classes that receive this activity. Activity results go to PictureHelper first.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.WeiXinAccountResponse;
import com.ixdarix.knowchat.entity.WeiXinBindRequest;
import com.ixdarix.knowchat.entity.WithdrawAccountResponse;
import com.ixdarix.knowchat.entity.WithdrawCheckRequest;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.PictureHelper;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * <b>功能描述：</b>微信提现：余额、绑定的微信账号、提现资格检查与自拍核验   <br>
 * <b>所属模块：</b>我的钱包、提现<br>
 */
public class WeiXinWithdrawActivity extends BaseActivity {

    Context context;
    View progressView;
    TextView balanceText;
    TextView frozenText;
    TextView withdrawTypeText;
    EditText amountInput;
    /** 可提现余额与冻结金额 */
    float balance;
    float frozenAmount;
    /** 绑定的微信账号（openid）与名称 */
    String bankCardNo = "";
    String accountName = "";
    /** 认证照片地址，自拍上传时比对 */
    String certImageUrl = "";
    /** 本次提现金额 */
    int amount;
    PictureHelper pictureHelper;
    /** 正在进行微信授权 */
    boolean authorizing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixin_withdraw_activity);
        context = this;
        progressView = findViewById(R.id.flWithdrawProgress);
        balanceText = (TextView) findViewById(R.id.tvWithdrawBalance);
        frozenText = (TextView) findViewById(R.id.tvWithdrawFrozen);
        withdrawTypeText = (TextView) findViewById(R.id.tvWithdrawType);
        amountInput = (EditText) findViewById(R.id.etWithdrawAmount);
        withdrawTypeText.setOnClickListener(this);
        findViewById(R.id.tvWithdrawSubmit).setOnClickListener(this);
        // Must exist before any activity result arrives, because onActivityResult forwards every
        // result to it.
        pictureHelper = new PictureHelper(this, new WithdrawPicUploadCallback(this));
        // The two queries run side by side. Only the account query shows the progress overlay.
        queryWithdrawAccount();
        queryWeiXinAccount();
    }

    @Override
    public void onClick(View view) {
        if (view == withdrawTypeText) {
            // Authorization starts only while no account name is set and none is in progress. Once
            // a name is shown, tapping does nothing.
            if (StringUtils.isEmpty(accountName) && !authorizing) {
                authorizing = true;
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new WeiXinAuthListener(this));
            }
        } else if (view.getId() == R.id.tvWithdrawSubmit) {
            submitWithdrawCheck();
        }
    }

    /** 余额与冻结金额 */
    void queryWithdrawAccount() {
        WithdrawAccountResponse query = new WithdrawAccountResponse(UserManager.getMemberId());
        HttpRequest request = new HttpRequest(Request.Method.POST, query.getUrl(),
                new WithdrawAccountListener(this, query), new WithdrawAccountErrorListener(this, query));
        request.setRequestBody(query.getXml());
        RequestManager.getInstance().add(request);
    }

    /** 绑定的微信账号 */
    void queryWeiXinAccount() {
        progressView.setVisibility(View.VISIBLE);
        WeiXinAccountResponse query = new WeiXinAccountResponse(UserManager.getMemberId());
        HttpRequest request = new HttpRequest(Request.Method.POST, query.getUrl(),
                new WeiXinAccountQueryListener(this), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressView.setVisibility(View.GONE);
                        resetBindingState();
                    }
                });
        request.setRequestBody(query.getXml());
        RequestManager.getInstance().add(request);
    }

    /** 显示已绑定的微信账号名称 */
    void applyAccountInfo(String name) {
        // A null name becomes empty and is formatted into the label.
        accountName = StringUtils.nullToEmpty(name);
        withdrawTypeText.setText(getString(R.string.kc_withdraw_weixin_account, accountName));
    }

    /** 未绑定或查询失败：清空账号 */
    void resetBindingState() {
        // Clearing accountName re-enables authorization from the withdraw type tap.
        bankCardNo = "";
        accountName = "";
        withdrawTypeText.setText(R.string.kc_withdraw_bind_weixin);
    }

    /** 授权得到的微信账号提交绑定 */
    void bindWeiXinAccount(String unionid, String openid, String name) {
        progressView.setVisibility(View.VISIBLE);
        // WeiXinBindListener also gets the openid and the name, which it can store once the bind
        // succeeds.
        WeiXinBindRequest bind = new WeiXinBindRequest(UserManager.getMemberId(), unionid, openid, name);
        HttpRequest request = new HttpRequest(Request.Method.POST, bind.getUrl(),
                new WeiXinBindListener(this, openid, name, bind), new WeiXinBindErrorListener(this, bind));
        request.setRequestBody(bind.getXml());
        RequestManager.getInstance().add(request);
    }

    /** 授权流程结束，可再次发起 */
    void finishAuthFlow() {
        authorizing = false;
    }

    /**
     * 提现资格检查：金额须为正整数且不超过可提现余额
     */
    void submitWithdrawCheck() {
        // The amount is parsed from the trimmed text; zero and negative results stop here.
        amount = NumberUtils.parseInt(amountInput.getText().toString().trim());
        if (amount <= 0) {
            ToastUtils.showToast(context, R.string.kc_withdraw_amount_empty);
            return;
        }
        // Compares the int amount with the float balance: with a balance of 99.5, an amount of 100
        // is rejected and 99 passes.
        if (amount > balance) {
            ToastUtils.showToast(context, R.string.kc_withdraw_amount_over);
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        // The amount is sent as a decimal string, for example "99".
        WithdrawCheckRequest check = new WithdrawCheckRequest(UserManager.getMemberId(), String.valueOf(amount));
        HttpRequest request = new HttpRequest(Request.Method.POST, check.getUrl(),
                new WithdrawCheckListener(this, check), new WithdrawCheckErrorListener(this, check));
        request.setRequestBody(check.getXml());
        RequestManager.getInstance().add(request);
    }

    /** 提现须知类提示（禁止、待审核、非提现日、无账号） */
    void showWithdrawNotice(String message) {
        CustomDialogBuilder builder = new CustomDialogBuilder(this).create();
        builder.setMessage(message);
        builder.setPositiveButton("知道了", null);
        builder.show();
    }

    /** 未认证或认证未通过：提示先完成真人认证 */
    void showCertPrompt(String type) {
        CustomDialogBuilder builder = new CustomDialogBuilder(this).create();
        // "NoCert" picks the no-certification text. Any other type, including null, shows the
        // not-passed text.
        builder.setMessage(getString("NoCert".equals(type) ? R.string.kc_withdraw_no_cert : R.string.kc_withdraw_cert_not_passed));
        builder.setPositiveButton("知道了", null);
        builder.show();
    }

    /** 申请相机权限，授权后拍照 */
    void requestCameraAndTakePicture() {
        // The permission result goes to CameraPermissionCallback, which receives this activity.
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new CameraPermissionCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pictureHelper sees every result, including request 4098, before the check below.
        pictureHelper.onActivityResult(requestCode, resultCode);
        // Only request 4098 with RESULT_OK clears the amount and reloads balance and frozen
        // amount.
        if (requestCode == 4098 && resultCode == RESULT_OK) {
            // 提现已提交：刷新余额
            amountInput.setText("");
            queryWithdrawAccount();
        }
    }
}
