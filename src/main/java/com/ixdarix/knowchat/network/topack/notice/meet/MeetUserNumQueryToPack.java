/*
 * Turns the meet-members JSON reply into this class through AppCore's JSON converter and returns
 * null on any exception.
 */
package com.ixdarix.knowchat.network.topack.notice.meet;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.bean.MeetMemberBean;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.ArrayList;
import java.util.List;

/**
 * 约见在线人数应答（JSON）：MeetMembers 为可遇见的在线会员
 */
public class MeetUserNumQueryToPack extends BasicToPack {

    private List<MeetMemberBean> meetMembers = new ArrayList<>();

    /** 无法解析时返回 null */
    public static MeetUserNumQueryToPack parse(String payload) {
        try {
            return AppCore.getInstance().getJsonConverter().fromJson(payload, MeetUserNumQueryToPack.class);
        } catch (Exception e) {
            return null;
        }
    }

    public List<MeetMemberBean> getMeetMembers() {
        // If conversion leaves meetMembers null, a new empty list is returned on every call, so
        // changes made to it are not kept.
        return meetMembers == null ? new ArrayList<>() : meetMembers;
    }
}
