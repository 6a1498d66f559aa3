/*
 * Team notice of type "#KTN#$KnowTeamNotice$" holding one text that serves as both the list
 * summary and the notification text. getXml and parse go through the app's network packer.
 */
package com.ixdarix.knowchat.entity.notice;

import android.content.Context;

import com.ixdarix.knowchat.AppContainer;

/**
 * 知心团队通知
 */
public class NoticeBodyKnowTeam extends NoticeBody {
    /** 官方团队消息文字 */
    public String officialText = "";

    public NoticeBodyKnowTeam() {
        noticeType = "#KTN#$KnowTeamNotice$";
    }

    @Override
    public String getXml() {
        return AppContainer.getInstance().getNetworkPackable().pack(this);
    }

    /** 由 getXml 打包的内容读回，失败返回 null */
    public static NoticeBodyKnowTeam parse(String content) {
        NoticeBodyKnowTeam body = AppContainer.getInstance().getNetworkPackable().unpack(content, NoticeBodyKnowTeam.class);
        // The type is set again after unpack, so the parsed object always carries the fixed type
        // whatever the packed content held.
        if (body != null) body.noticeType = "#KTN#$KnowTeamNotice$";
        return body;
    }

    @Override
    public String getNoticeMainRemark(Context context) {
        return officialText;
    }

    @Override
    public String getNotifyContentText(Context context) {
        return getNoticeMainRemark(context);
    }
}
