package com.ixdarix.knowchat.common.manager;

import com.ixdarix.knowchat.bean.RemindBean;

import java.util.ArrayList;

/**
 * 主页底部拨打按钮上方轮播的提示语
 */
public class RemindManager {

    public static ArrayList<RemindBean> getVideoReminds() {
        return reminds("TA正在等你视频哦", "视频聊天更真实");
    }

    public static ArrayList<RemindBean> getAudioReminds() {
        return reminds("TA正在等你语音哦", "听听TA的声音吧");
    }

    private static ArrayList<RemindBean> reminds(String... names) {
        ArrayList<RemindBean> list = new ArrayList<>();
        for (String name : names) {
            RemindBean bean = new RemindBean();
            bean.setRemindName(name);
            list.add(bean);
        }
        return list;
    }
}
