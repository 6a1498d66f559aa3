/*
 * Acts on the withdraw eligibility reply on the WeiXin withdraw screen. A result code beginning
 * with "#SUCCESS#" stores the cert image URL and shows a dialog asking for a selfie, and its
 * positive button continues the withdraw through a photo click listener. Each known
 * "#FAILURE#$...$" code is routed to a notice, a cert prompt, a toast or an account reset. An
 * unparseable reply is reported with code "16_158", and the progress indicator is hidden at the
 * end in every case.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.BaseEntity;
import com.ixdarix.knowchat.entity.WithdrawCheckRequest;
import com.ixdarix.knowchat.entity.WithdrawCheckResponse;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;
import com.ixdarix.knowchat.view.CustomDialogBuilder;

/**
 * <b>功能描述：</b>提现资格查询接口请求完成   <br>
 *
 */

class WithdrawCheckListener implements Response.Listener<String> {
    final WeiXinWithdrawActivity activity;
    final WithdrawCheckRequest checkRequest;

    WithdrawCheckListener(WeiXinWithdrawActivity activity, WithdrawCheckRequest checkRequest) {
        this.activity = activity;
        this.checkRequest = checkRequest;
    }

    @Override
    public void onResponse(String s) {
        this.handleResponse(s);
    }

    public void handleResponse(String responseString) {
        WithdrawCheckResponse response = WithdrawCheckResponse.parse(responseString);
        if (response != null) {
            String resultCode = response.resultCode;
            String resultMessage = StringUtils.nullToEmpty(response.resultMessage);
            // The dialog builder is created for every parsed reply but is shown only on the
            // success path.
            CustomDialogBuilder builder = new CustomDialogBuilder(activity).create();
            if (resultCode.startsWith("#SUCCESS#")) {
                if (!"#SUCCESS#".equals(resultCode)) {
                    ToastUtils.showToast(activity.context, resultMessage);
                }
                // certImageUrl must be set before the dialog appears, because the upload callback
                // later reads it from the activity when building the upload intent.
                activity.certImageUrl = response.certImageUrl;
                builder.setMessage((CharSequence) activity.getString(R.string.kc_withdraw_picture_tips));
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("立即自拍", new WithdrawPhotoClickListener(this));
                builder.show();
            } else {
                // Failure codes are matched by exact string. Withdraw_Forbid, Withdraw_Waiting and
                // Withdraw_NotTuesday show the server message as a notice, and Withdraw_NoCert and
                // Withdraw_NotPassed open the cert prompt with "NoCert" or "NotPassed".
                // Withdraw_OverOnce, OverLimit_Error and OverMaxAmount_Error only toast the
                // message.
                if ("#FAILURE#$Withdraw_Forbid$".equals(resultCode)) {
                    activity.showWithdrawNotice(resultMessage);
                } else {
                    if ("#FAILURE#$Withdraw_NoCert$".equals(resultCode)) {
                        activity.showCertPrompt("NoCert");
                    } else {
                        if ("#FAILURE#$Withdraw_NotPassed$".equals(resultCode)) {
                            activity.showCertPrompt("NotPassed");
                        } else {
                            if ("#FAILURE#$Withdraw_Waiting$".equals(resultCode)) {    //待审核
                                activity.showWithdrawNotice(resultMessage);
                            } else {
                                if ("#FAILURE#$Withdraw_OverOnce$".equals(resultCode)) {
                                    ToastUtils.showToast(activity.context, resultMessage);
                                } else {
                                    if ("#FAILURE#$OverLimit_Error$".equals(resultCode)) {
                                        ToastUtils.showToast(activity.context, resultMessage);
                                    } else {
                                        if ("#FAILURE#$AccountNone_Error$".equals(resultCode)) {
                                            // An AccountNone reply clears the bound account in the
                                            // activity and resets the withdraw type label before
                                            // the notice appears, so the screen no longer shows a
                                            // bound account.
                                            activity.accountName = "";
                                            activity.bankCardNo = "";
                                            activity.withdrawTypeText.setText("微信快速提现");

                                            activity.showWithdrawNotice(resultMessage);
                                        } else {
                                            if ("#FAILURE#$OverMaxAmount_Error$".equals(resultCode)) {
                                                ToastUtils.showToast(activity.context, resultMessage);
                                            } else {
                                                if ("#FAILURE#$Withdraw_NotTuesday$".equals(resultCode)) {
                                                    activity.showWithdrawNotice(resultMessage);
                                                } else {
                                                    // Any unlisted failure code falls back to toasting
                                                    // the server message, which is empty when the reply
                                                    // had none, since nullToEmpty replaced null.
                                                    ToastUtils.showToast(activity.context, resultMessage);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            BaseEntity.reportError(activity.context, "16_158");
        }

        activity.progressView.setVisibility(View.GONE);
    }
}
