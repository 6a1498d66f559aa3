/*
 * Converts one emoji set's content reply into this class through the app's pack converter and
 * returns null on any exception. The list starts empty, so getEmojis is non-null unless the
 * converter sets it to null.
 */
package com.ixdarix.knowchat.network.topack.emoticon;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.ArrayList;
import java.util.List;

/**
 * 一套表情的内容应答（原文缓存在该套表情的名称键下）
 */
public class EmoticonContentBrowseToPack extends BasicToPack {

    private List<Emojis> emojis = new ArrayList<>();

    public List<Emojis> getEmojis() {
        return emojis;
    }

    public static EmoticonContentBrowseToPack parse(String xml) {
        try {
            return AppContainer.getInstance().getPackConverter().fromXml(xml, EmoticonContentBrowseToPack.class);
        } catch (Exception e) {
            return null;
        }
    }
}
