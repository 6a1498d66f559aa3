/*
 * Confirmation screen for a withdrawal. It reads the amount, account name, card number, withdraw
 * type and local photo path from the launching Intent and shows a summary. On a submit click it
 * uploads the photo, then posts an XML withdrawal request that carries the returned image URL.
 * SubmitListener handles the server reply: on success the activity sets RESULT_OK and finishes, so
 * the caller learns of it through its activity result. The upload must succeed before submit runs,
 * because the request needs the uploaded URL.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import com.ixdarix.knowchat.network.ServiceUrls;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.entity.XmlFields;
import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * <b>功能描述：</b>提现自拍确认：显示提现金额与账号，上传自拍并提交提现申请后返回 RESULT_OK   <br>
 */
public class WithdrawUploadPicActivity extends BaseActivity {

    TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_upload_pic_activity);
        infoText = (TextView) findViewById(R.id.tvUploadPicInfo);
        // The amount extra is passed as is, while bankCardName goes through nullToEmpty, so a
        // missing name extra is replaced by an empty string.
        infoText.setText(getString(R.string.kc_withdraw_upload_info, getIntent().getStringExtra("amount"),
                StringUtils.nullToEmpty(getIntent().getStringExtra("bankCardName"))));
        // The activity itself is the click listener, handled by onClick below.
        findViewById(R.id.tvUploadPicSubmit).setOnClickListener(this);
    }

    /** 先上传自拍，再以其地址提交提现申请 */
    @Override
    public void onClick(View view) {
        // The 10 is passed to uploadImage unchanged. A null result or an empty URL counts as a
        // failed upload and only shows a toast, so no withdrawal request is sent.
        MediaClipUtils.uploadImage(getIntent().getStringExtra("tackPicPath"), 10, result -> {
            if (result == null || StringUtils.isEmpty(result.getUrl())) {
                ToastUtils.show(this, "照片上传失败");
            } else {
                submit(result.getUrl());
            }
        });
    }

    void submit(String picUrl) {
        // The arguments are WithdrawSubmitOnPack followed by alternating field names and values.
        // MemberID comes from the current user, the photo URL from the upload, and the other
        // values from Intent extras.
        String xml = XmlFields.pack("WithdrawSubmitOnPack", "MemberID", UserManager.getMemberId(),
                "WithdrawType", getIntent().getStringExtra("withdrawType"),
                "BankCardNo", getIntent().getStringExtra("bankCardNo"),
                "Amount", getIntent().getStringExtra("amount"),
                "PicPath", picUrl);
        // POST to the WithdrawSubmit service URL. In this class, only replies delivered to
        // SubmitListener are acted on.
        HttpRequest request = new HttpRequest(Request.Method.POST, ServiceUrls.get("WithdrawSubmit"),
                new SubmitListener(this), null);
        // The XML body is set before the request is queued.
        request.setRequestBody(xml);
        RequestManager.getInstance().add(request);
    }

    /** 提交结果：成功返回提现页，失败提示原因 */
    static class SubmitListener implements Response.Listener<String> {
        final WithdrawUploadPicActivity activity;

        SubmitListener(WithdrawUploadPicActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(String response) {
            BasicToPack pack = BasicToPack.parse(response);
            // A null parse result shows no toast and leaves the screen open. A parsed failure
            // shows its return text, or empty text if that is null.
            if (pack != null && pack.success()) {
                ToastUtils.showToast(activity, R.string.kc_withdraw_submitted);
                activity.setResult(RESULT_OK);
                activity.finish();
            } else if (pack != null) {
                ToastUtils.showToast(activity, StringUtils.nullToEmpty(pack.returnText));
            }
        }
    }
}
