/*
 * Process-wide singleton that holds unread counts and the notice-page visibility flag. Callers set
 * or bump the counters, and each has method reports whether its count is above zero, so zero or a
 * negative value reads as nothing unread. Nothing is persisted, so every value returns to zero or
 * false when the process restarts.
 */
package com.ixdarix.knowchat.common.manager;

/**
 * 消息页各处的未读计数：通话记录、亲密、遇见、新粉丝、新好友，以及消息页是否在前台
 */
public class NoticeCountManager {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final NoticeCountManager instance = new NoticeCountManager();

    private int callRecordUnread;
    private int intimacyUnread;
    private int meetCount;
    private int newFansCount;
    private int newFriendsCount;
    private int relationBadgeCount;
    private int contactBadgeCount;
    /** 消息页是否正在显示 */
    private boolean noticeShowing;

    public static NoticeCountManager getInstance() {
        return instance;
    }

    public boolean hasCallRecordUnread() {
        return callRecordUnread > 0;
    }

    /** 新的未接来电记录 */
    public void addCallRecordUnread() {
        // Rises by one on each call until clearCallRecordUnread sets it back to zero.
        callRecordUnread++;
    }

    public void clearCallRecordUnread() {
        callRecordUnread = 0;
    }

    public boolean hasIntimacyUnread() {
        return intimacyUnread > 0;
    }

    public int getMeetCount() {
        return meetCount;
    }

    public void setMeetCount(int count) {
        meetCount = count;
    }

    public boolean hasNewFans() {
        return newFansCount > 0;
    }

    public void setNewFansCount(int count) {
        newFansCount = count;
    }

    public boolean hasNewFriends() {
        return newFriendsCount > 0;
    }

    public void setNewFriendsCount(int count) {
        newFriendsCount = count;
    }

    public void setRelationBadgeCount(int count) {
        relationBadgeCount = count;
    }

    public void setContactBadgeCount(int count) {
        contactBadgeCount = count;
    }

    public void setNoticeState(boolean showing) {
        noticeShowing = showing;
    }

    public boolean isNoticeShowing() {
        return noticeShowing;
    }
}
