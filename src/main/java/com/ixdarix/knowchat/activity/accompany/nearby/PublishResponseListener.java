/*
 * Handles the server's reply to the final publish request. Parsing gives three outcomes. A success
 * that is actually held back keeps the user on the screen with the input cleared. A published
 * success records the id and closes the screen. A failure shows a toast or a dialog and closes the
 * screen. A reply that cannot be parsed ends the publish as failed and leaves the screen open.
 */
package com.ixdarix.knowchat.activity.accompany.nearby;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.manager.ConfirmDialogs;
import com.ixdarix.knowchat.common.manager.EventTracker;
import com.ixdarix.knowchat.entity.DynamicPublishResult;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 发布响应监听器（内部类响应）
 */
class PublishResponseListener implements Response.Listener<String> {
    final DynamicReleaseActivity.PublishTask activity;

    PublishResponseListener(DynamicReleaseActivity.PublishTask activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        // The progress view is hidden first, so every path below, including a failed parse, stops
        // the spinner.
        activity.releaseActivity.progressView.setVisibility(View.GONE);
        DynamicPublishResult pubDynamic = DynamicPublishResult.parse(response);
        if (pubDynamic != null) {
            if ("#SUCCESS#".equals(pubDynamic.returnFlag)) {
                // Both type and state must be present to check the held cases; if either is
                // missing the reply counts as a normal publish.
                if (pubDynamic.type != null && pubDynamic.state != null) {
                    // State "0", or state "1" with type "4", means the post was not published: the
                    // input and pictures are cleared, the result is reported as false, and the
                    // screen stays open.
                    if ("0".equals(pubDynamic.state)) {
                        activity.releaseActivity.inputEdit.setText("");
                        activity.clearPics();
                        activity.onPublishResult(false);
                        if (StringUtils.isNotEmpty(pubDynamic.tipText)) {
                            ConfirmDialogs.createTipDialog(activity.context, "提示", pubDynamic.tipText).show();
                        }
                    } else if ("1".equals(pubDynamic.state) && "4".equals(pubDynamic.type)) {
                        activity.releaseActivity.inputEdit.setText("");
                        activity.clearPics();
                        activity.onPublishResult(false);
                        if (StringUtils.isNotEmpty(pubDynamic.tipText)) {
                            ConfirmDialogs.createTipDialog(activity.context, "提示", pubDynamic.tipText).show();
                        }
                    } else {
                        // The server's id is copied onto the dynamic before onPublishResult(true),
                        // so anything handling that result can read it.
                        activity.dynamic.dynamicId = pubDynamic.dynamicId;
                        activity.onPublishResult(true);

                        // 记录
                        EventTracker.trackPostMoments(activity.releaseActivity.accessSource);
                        ToastUtils.show(activity.context.getApplicationContext(), "发布成功");
                        activity.releaseActivity.finish();
                    }
                } else {
                    activity.dynamic.dynamicId = pubDynamic.dynamicId;
                    activity.onPublishResult(true);

                    // 记录
                    EventTracker.trackPostMoments(activity.releaseActivity.accessSource);
                    ToastUtils.show(activity.context.getApplicationContext(), "发布成功");
                    activity.releaseActivity.finish();
                }
            } else {
                String text = StringUtils.formatText(pubDynamic.returnText);
                // The two fixed error flags are checked first, so they always show a toast even if
                // the reply's toastFlag or dialogFlag matches them too.
                if ("#FAILURE#$Parameter_Error$".equals(pubDynamic.returnFlag) || "#FAILURE#$System_Error$".equals(pubDynamic.returnFlag)) {
                    ToastUtils.show(activity.context.getApplicationContext(), text);
                } else if (pubDynamic.toastFlag.equals(pubDynamic.returnFlag)) {
                    ToastUtils.show(activity.context.getApplicationContext(), text);
                } else if (pubDynamic.dialogFlag.equals(pubDynamic.returnFlag)) {
                    activity.showResultDialog("提示", text);
                } else {
                    ToastUtils.show(activity.context.getApplicationContext(), text);
                }
                activity.onPublishResult(false);
                // finish is called right after the toast or dialog is shown, on every failure
                // flag.
                activity.releaseActivity.finish();
            }
        } else {
            activity.onPublishResult(false);
            // No finish here, so the user stays on the screen with the draft still entered.
            ToastUtils.show(activity.context.getApplicationContext(), R.string.kc_response_server_busy);
        }
    }
}
