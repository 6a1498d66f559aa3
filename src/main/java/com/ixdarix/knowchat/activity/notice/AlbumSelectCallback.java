/*
 * Compresses each image picked from the album or the camera into the notice image directory for
 * this pair of members, then hands the result to a callback that sends it. Camera shots are loaded
 * by file path, and gallery items are loaded through a content URI built from their id.
 */
package com.ixdarix.knowchat.activity.notice;

import android.net.Uri;
import android.provider.MediaStore;

import com.ixdarix.knowchat.bean.AlbumImageBean;
import com.ixdarix.knowchat.entity.notice.Notice;
import com.ixdarix.knowchat.group.picture.album.AlbumPickListener;

import top.zibin.luban.Luban;

/**
 * 图片选择结果回调
 */
class AlbumSelectCallback extends AlbumPickListener {
    final NoticePersonActivity activity;

    AlbumSelectCallback(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(AlbumImageBean img) {
        super.onImagePicked(img);
        // An id that starts with "take" marks a camera shot, which has no media store row and so
        // is read from its path.
        if (img.getId().startsWith("take")) {
            // 拍照
            Luban.with(activity.context)
                    .setTargetDir(Notice.getNoticeImageDir(activity.context, activity.myMemberId, activity.memberId))
                    .load(img.getImagePath())
                    .setCompressListener(new TakenImageCompressCallback(this))
                    .launch();
        } else {
            // The gallery id is appended to the external images URI, so id 42 becomes the content
            // URI of media row 42.
            Uri contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, img.getId());
            Luban.with(activity.context)
                    .setTargetDir(Notice.getNoticeImageDir(activity.context, activity.myMemberId, activity.memberId))
                    .load(contentUri)
                    .setCompressListener(new AlbumImageCompressCallback(this))
                    .launch();
        }
    }
}
