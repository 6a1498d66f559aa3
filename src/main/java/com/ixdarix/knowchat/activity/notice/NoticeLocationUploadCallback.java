/*
 * Handles the upload result for the map image attached to a personal location notice. On success
 * the location body is rebuilt with the same coordinates, name, description and map type but with
 * the uploaded image URL, copied into the cached detail, and handed to NoticeSender for sending.
 * Otherwise the detail is marked failed.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.entity.notice.NoticeBodyPersonLocation;
import com.ixdarix.knowchat.entity.notice.NoticeDetail;
import com.ixdarix.knowchat.entity.notice.NoticeItem;
import com.ixdarix.knowchat.entity.oss.OssUploadResult;
import com.ixdarix.knowchat.utils.MediaClipUtils;
import com.ixdarix.knowchat.utils.StringUtils;

/**
 * 发送-个人 位置消息时, 上传图片文件的回调
 */
class NoticeLocationUploadCallback implements MediaClipUtils.RequestCallback2<OssUploadResult> {

    final NoticeSender parent;
    final Notice notice;
    /**
     * The original location body; every field except the image is copied from it into the rebuilt
     * body.
     */
    final NoticeBodyPersonLocation location;
    final NoticeDetail detail;
    final boolean isRetry;
    final NoticeItem noticeFlag;

    NoticeLocationUploadCallback(NoticeSender parent, Notice notice, NoticeBodyPersonLocation location, NoticeDetail detail, boolean isRetry, NoticeItem noticeFlag) {
        this.parent = parent;
        this.notice = notice;
        this.location = location;
        this.detail = detail;
        this.isRetry = isRetry;
        this.noticeFlag = noticeFlag;
    }

    @Override
    public void onResponse(OssUploadResult positiveData) {
        // A missing result or one with an empty URL is handled as a failed upload.
        if (positiveData != null && StringUtils.isNotEmpty(positiveData.getUrl())) {
            if (StringUtils.isNotEmpty(positiveData.getUrl())) {
                // The URL check uses getUrl(), but the stored image comes from getImageUrl().
                notice.noticeBodyObj = new NoticeBodyPersonLocation(location.lon, location.lat, positiveData.getImageUrl(), location.locationName, location.locationDesc, location.mapType);
                // 修改缓存
                detail.body = notice.noticeBodyObj;
                parent. sendNotice(isRetry, notice, detail, noticeFlag, true);
            }
        } else {
            // Unlike the image and audio callbacks, the failure path shows no toast. It only marks
            // the detail failed and records first-attempt IDs in failedNoticeIds.
            parent. updateSendStatus("failure", detail, noticeFlag);
            if (!isRetry) {
                parent.failedNoticeIds.add(notice.noticeID);
            }
        }
    }
}
