/*
 * Handles the upload result for an image notice, turning the uploaded file's URLs into the final
 * body before sending. On a non-empty URL it rebuilds the body to match the original image
 * subtype, using the thumbnail and full image URLs and, for the two call-image subtypes, the
 * original callID and imageSourceType. It then stores that body on the cached detail and asks
 * NoticeSender to send. An empty URL or a null result shows a toast, marks the detail failed, and
 * records the notice ID for first attempts only.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyConsumeCallImage;
import com.ixdarix.knowchat.entity.notice.NoticeBodyImage;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonImage;
import com.ixdarix.knowchat.entity.notice.NoticeBodyProvideCallImage;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.entity.oss.OssUploadResult;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 发送-图片, 上传图片文件的回调
 */
class NoticeImageUploadCallback implements MediaClipUtils.RequestCallback2<OssUploadResult> {

    final NoticeSender parent;
    /**
     * The body as it was before the upload; its runtime subtype picks which body class is rebuilt,
     * and it supplies the call fields that are carried over unchanged.
     */
    final NoticeBodyImage image;
    final Notice notice;
    final NoticeDetail detail;
    final boolean isRetry;
    final NoticeItem noticeFlag;

    NoticeImageUploadCallback(NoticeSender parent, NoticeBodyImage image, Notice notice, NoticeDetail detail, boolean isRetry, NoticeItem noticeFlag) {
        this.parent = parent;
        this.image = image;
        this.notice = notice;
        this.detail = detail;
        this.isRetry = isRetry;
        this.noticeFlag = noticeFlag;
    }

    @Override
    public void onResponse(OssUploadResult positiveData) {


        if (positiveData != null) {
            if (StringUtils.isNotEmpty(positiveData.getUrl())) {

                // Only getUrl() is checked for emptiness, while the new body is built from
                // getThumbUrl() and getImageUrl(). If image matches none of the three subtypes,
                // noticeBodyObj keeps its old body and that body is still sent.
                if (image instanceof NoticeBodyPersonImage) {
                    notice.noticeBodyObj = new NoticeBodyPersonImage(positiveData.getThumbUrl(), positiveData.getImageUrl());
                } else if (image instanceof NoticeBodyProvideCallImage) {
                    notice.noticeBodyObj = new NoticeBodyProvideCallImage(positiveData.getThumbUrl(), positiveData.getImageUrl(), image.callID, image.imageSourceType);
                } else if (image instanceof NoticeBodyConsumeCallImage) {
                    notice.noticeBodyObj = new NoticeBodyConsumeCallImage(positiveData.getThumbUrl(), positiveData.getImageUrl(), image.callID, image.imageSourceType);
                }
                // 修改缓存
                detail.body = notice.noticeBodyObj;

                parent. sendNotice(isRetry, notice, detail, noticeFlag, true);
            } else {
                ToastUtils. show(MyApplication.getContext(), "图片文件上传响应异常");
                parent. updateSendStatus("failure", detail, noticeFlag);
                // Network-level retries are not added to failedNoticeIds a second time; only first
                // attempts are recorded.
                if (!isRetry) {
                    parent.failedNoticeIds.add(notice.noticeID);
                }
            }

        } else {
            ToastUtils. show(MyApplication.getContext(), "图片文件上传响应异常");
            parent. updateSendStatus("failure", detail, noticeFlag);
            if (!isRetry) {
                parent.failedNoticeIds.add(notice.noticeID);
            }
        }
    }
}
