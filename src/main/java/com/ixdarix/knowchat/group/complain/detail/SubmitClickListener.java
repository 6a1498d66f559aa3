/*
 * Validates the form when submit is clicked, then either hands the text back to the caller or
 * starts the report submission. Checks run in order and stop at the first failure: at least 10
 * trimmed characters, at least one image unless fromType is 1, and at most MAX_CONTENT_LENGTH
 * characters. Every exit path calls trackViewOnClick once.
 */
package com.ixdarix.knowchat.group.complain.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/* package */ class SubmitClickListener implements View.OnClickListener {

    final ComplainDetailFragment fragment;

    SubmitClickListener(ComplainDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String content = fragment.contentInput.getText().toString().trim();
        int imageSize = fragment.selectedImages.size();
        // Example: 5 characters fail here even with images. 130 characters with one image pass the
        // first two checks and fail the length check.
        if (content.length() < 10) {
            fragment.showToast("请填写至少10个字的投诉内容，以便工作人员更好的为您服务");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else if (fragment.fromType != 1 && imageSize == 0) {//此入口外都需要选择图片
            fragment.showToast("请完善投诉内容,以便工作人员更好的为您服务");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else if (content.length() > ComplainDetailFragment.MAX_CONTENT_LENGTH) {
            fragment.showToast("文字已超过字数限制");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (fragment.fromType == 1) {//此入口不提交,传回去举报类型数据和内容
            // Without an activity nothing happens, and the page stays open.
            if (fragment.getActivity() != null ) {
                Intent intent = new Intent();
                intent.putExtra("reportTypeBean",fragment.reportTypeBean);
                intent.putExtra("content",content);
                fragment.getActivity().setResult(Activity.RESULT_OK,intent);
                fragment.getActivity().finish();
            }

        } else
            fragment.submitReport(content);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
