/*
 * Voice message notice of type "#PER#$PersonAudio$", with the audio URL and its duration kept as
 * strings. Lists and notifications always summarize it as "[语音]". getXml and parse use the app's
 * network packer, and parse restores the fixed type after a successful unpack.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

import com.ixdarix.knowchat.AppContainer;

/**
 * 语音消息
 */
public class NoticeBodyPersonAudio extends NoticeBody {
    /** 语音地址 */
    public String normalAudioUrl = "";
    /** 语音时长（秒） */
    public String normalAudioTime = "";
    public String rmdContent = "";
    public String beRmdContent = "";
    /** 气泡宽度，本地使用 */
    public transient int audioWidth;

    public NoticeBodyPersonAudio() {
        noticeType = "#PER#$PersonAudio$";
    }

    public NoticeBodyPersonAudio(String normalAudioUrl, String normalAudioTime) {
        this();
        this.normalAudioUrl = normalAudioUrl;
        this.normalAudioTime = normalAudioTime;
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    /** 由 getXml 打包的内容读回，失败返回 null */
    public static NoticeBodyPersonAudio parse(String content) {
        NoticeBodyPersonAudio body = AppContainer.getInstance().getNetworkPackable().unpack(content, NoticeBodyPersonAudio.class);
        if (body != null) body.noticeType = "#PER#$PersonAudio$";
        return body;
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        return "[语音]";
    }

    @Override
    public String getNotifyContentText(Context context) {
        return getNoticeMainRemark(context);
    }
}
