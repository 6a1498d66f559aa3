package com.ixdarix.knowchat.activity.notice;

/**
 * 消息模块广播与 Intent 的键
 */
class IntentKeys {
    /** 遇见房间查询结果（QueryRoomInfoBean） */
    static final String queryRoomInfoKey = "queryRoomInfo";
}
