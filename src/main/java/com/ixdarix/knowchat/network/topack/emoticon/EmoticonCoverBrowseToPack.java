/*
 * Converts the emoji cover-list reply into this class through the app's pack converter and returns
 * null on any exception. The list starts empty, so getEmoticonCovers is non-null unless the
 * converter replaces it with null.
 */
package com.ixdarix.knowchat.network.topack.emoticon;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情封面列表应答（原文缓存在 emoticonCoverBrowse 键下）
 */
public class EmoticonCoverBrowseToPack extends BasicToPack {

    private List<EmoticonCovers> emoticonCovers = new ArrayList<>();

    public List<EmoticonCovers> getEmoticonCovers() {
        return emoticonCovers;
    }

    public static EmoticonCoverBrowseToPack parse(String xml) {
        try {
            return AppContainer.getInstance().getPackConverter().fromXml(xml, EmoticonCoverBrowseToPack.class);
        } catch (Exception e) {
            return null;
        }
    }
}
