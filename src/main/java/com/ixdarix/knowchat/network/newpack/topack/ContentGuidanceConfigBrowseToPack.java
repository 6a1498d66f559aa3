/*
 * Reply pack holding the guidance config list, parsed from JSON by AppCore's JSON converter.
 */
package com.ixdarix.knowchat.network.newpack.topack;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.network.newpack.entity.MainConfigPack;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导文案配置：每个场景的展示时间与文案
 */
public class ContentGuidanceConfigBrowseToPack extends BasicToPack {

    private List<MainConfigPack> mainConfigPacks = new ArrayList<>();

    public List<MainConfigPack> getMainConfigPacks() {
        return mainConfigPacks;
    }

    public static ContentGuidanceConfigBrowseToPack parse(String json) {
        try {
            return AppCore.getInstance().getJsonConverter().fromJson(json, ContentGuidanceConfigBrowseToPack.class);
        } catch (Exception e) {
            return null;
        }
    }
}
