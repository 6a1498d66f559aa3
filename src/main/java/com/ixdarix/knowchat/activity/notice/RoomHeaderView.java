package com.ixdarix.knowchat.activity.notice;

/**
 * 遇见入口的提示状态
 */
class RoomHeaderView {
    /** 没有房间信息：不显示提示 */
    static final String HEDER_VIEW_VISIBILITY_STATE_defaulthide = "defaultHide";
    /** 没有进行中的房间 */
    static final String HEDER_VIEW_VISIBILITY_STATE_default = "default";
    /** 有进行中的房间，点击进入 */
    static final String HEDER_VIEW_VISIBILITY_STATE_jump = "jump";
}
