/*
 * Turns the gift-list JSON reply into this class through AppCore's JSON converter and returns null
 * on any exception. getGifts never returns null.
 */
package com.ixdarix.knowchat.network.topack.notice;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.entity.Gift;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表应答（JSON）：Gifts 为可赠送的礼物
 */
public class GiftListBrowseToPack extends BasicToPack {

    private List<Gift> gifts = new ArrayList<>();

    /** 无法解析时返回 null */
    public static GiftListBrowseToPack parse(String payload) {
        try {
            return AppCore.getInstance().getJsonConverter().fromJson(payload, GiftListBrowseToPack.class);
        } catch (Exception e) {
            return null;
        }
    }

    public List<Gift> getGifts() {
        // If conversion leaves gifts null, a new empty list is returned on every call, so items
        // added to it are not kept.
        return gifts == null ? new ArrayList<>() : gifts;
    }
}
