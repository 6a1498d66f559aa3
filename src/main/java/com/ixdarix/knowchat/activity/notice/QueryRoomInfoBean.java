/*
 * Serializable holder of a room ID and a head value, both strings that start empty and are exposed
 * only through getters.
 */
package com.ixdarix.knowchat.activity.notice;

import java.io.Serializable;

/**
 * 遇见房间查询结果：房间ID（大于 0 为有房间）与房主头像
 */
public class QueryRoomInfoBean implements Serializable {

    private String roomID = "";
    private String head = "";

    public String getRoomID() {
        return roomID;
    }

    public String getHead() {
        return head;
    }
}
