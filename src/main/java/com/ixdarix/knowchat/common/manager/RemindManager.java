/*
 * Keeps the server-sent audio and video reminder lists in static storage and serves them to the
 * profile page. When a list is empty, two built-in lines are used for that kind. Every access is
 * synchronized on the class, and the getters return new lists, so callers cannot change the stored
 * ones.
 */
package com.ixdarix.knowchat.common.manager;

import com.ixdarix.knowchat.bean.RemindBean;

import java.util.ArrayList;

/**
 * 主页底部拨打按钮上方轮播的提示语
 */
public class RemindManager {

    /** 服务器配置的提示语（评价配置应答写入），为空时用默认 */
    private static final ArrayList<RemindBean> audioReminds = new ArrayList<>();
    private static final ArrayList<RemindBean> videoReminds = new ArrayList<>();

    /**
     * Both lists are replaced in one synchronized call, so a reader never sees audio updated
     * without video.
     */
    public static synchronized void updateReminds(ArrayList<RemindBean> audio, ArrayList<RemindBean> video) {
        audioReminds.clear();
        audioReminds.addAll(audio);
        videoReminds.clear();
        videoReminds.addAll(video);
    }

    public static synchronized ArrayList<RemindBean> getVideoReminds() {
        // The fallback list is rebuilt on each call and is never stored.
        return videoReminds.isEmpty() ? reminds("TA正在等你视频哦", "视频聊天更真实") : new ArrayList<>(videoReminds);
    }

    public static synchronized ArrayList<RemindBean> getAudioReminds() {
        return audioReminds.isEmpty() ? reminds("TA正在等你语音哦", "听听TA的声音吧") : new ArrayList<>(audioReminds);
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
