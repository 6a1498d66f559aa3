package com.ixdarix.knowchat.entity.notice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A raw Creator returning Object, used to build Notice instances and arrays from a Parcel.
 */
class NoticeCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readNotice(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new Notice[size];
    }

    public Notice readNotice(Parcel in) {
        Notice notice = new Notice();
        // Same order as Notice.writeToParcel. Only the body's XML crosses the parcel, so the
        // body object is parsed again from it.
        notice.noticeID = in.readString();
        notice.sender = in.readString();
        notice.senderNickName = in.readString();
        notice.senderIconImage = in.readString();
        notice.picker = in.readString();
        notice.noticeTime = in.readString();
        notice.noticeFlag = in.readString();
        notice.noticeType = in.readString();
        notice.noticeBody = in.readString();
        notice.isValid = in.readString();
        notice.credit = in.readString();
        notice.isPush = in.readString();
        notice.noticeBodyObj = NoticeBody.parse(notice.noticeType, notice.noticeBody);
        return notice;
    }
}
