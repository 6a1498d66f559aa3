/*
 * Handles the result of uploading a personal voice recording before the voice notice itself is
 * sent. When the upload returns a non-empty URL, the notice body is rebuilt around that URL with
 * the recorded duration kept, the cached detail is pointed at the same body, and control goes back
 * to the owning NoticeSender to send the notice. A null result or an empty URL shows a toast and
 * marks the detail failed instead.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.activity.MyApplication;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonAudio;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.entity.oss.OssUploadResult;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 发送-个人录音消息时, 上传录音文件的回调
 */
class NoticeAudioUploadCallback implements MediaClipUtils.RequestCallback2<OssUploadResult> {

    final NoticeSender parent;
    final Notice notice;
    final NoticeDetail detail;
    final boolean isRetry;
    final NoticeItem noticeFlag;

    NoticeAudioUploadCallback(NoticeSender parent, Notice notice, NoticeDetail detail, boolean isRetry, NoticeItem noticeFlag) {
        this.parent = parent;
        this.notice = notice;
        this.detail = detail;
        this.isRetry = isRetry;
        this.noticeFlag = noticeFlag;
    }

    @Override
    public void onResponse(OssUploadResult positiveData) {

        if (positiveData != null) {
            // The cast assumes the notice was built with a NoticeBodyPersonAudio body; it runs
            // before the URL check, so any other body type throws ClassCastException here even
            // when the upload itself failed.
            NoticeBodyPersonAudio bodyPersonAudio = (NoticeBodyPersonAudio) notice.noticeBodyObj;
            if (StringUtils.isNotEmpty(positiveData.getUrl())) {
                notice.noticeBodyObj = new NoticeBodyPersonAudio(positiveData.getUrl(), bodyPersonAudio.normalAudioTime);
                // 更新本地缓存
                detail.body = notice.noticeBodyObj;
                parent. sendNotice(isRetry, notice, detail, noticeFlag, true);
            } else {
                ToastUtils. show(MyApplication.getContext(), "录音文件上传失败");
                // update fail status
                parent. updateSendStatus("failure", detail, noticeFlag);
                // A retry is not added to failedNoticeIds again; only a first attempt is recorded
                // there. The null-result branch below follows the same rule.
                if (!isRetry) {
                    parent.failedNoticeIds.add(notice.noticeID);
                }
            }

        } else {
            ToastUtils. show(MyApplication.getContext(), "录音文件上传失败");
            // update fail status
            parent. updateSendStatus("failure", detail, noticeFlag);
            if (!isRetry) {
                parent.failedNoticeIds.add(notice.noticeID);
            }
        }
    }
}
