/*
 * Reply pack with the recommended members, parsed from JSON; unlike RouterToPack, parse gives null
 * on failure.
 */
package com.ixdarix.knowchat.network.newpack.topack;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.network.newpack.entity.SayHelloRecommend;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.ArrayList;

/**
 * 推荐打招呼的女生列表
 */
public class SayHelloRecommendGoddessBrowseToPack extends BasicToPack {

    private ArrayList<SayHelloRecommend> sayHelloRecommends = new ArrayList<>();

    public ArrayList<SayHelloRecommend> getSayHelloRecommends() {
        return sayHelloRecommends;
    }

    public static SayHelloRecommendGoddessBrowseToPack parse(String json) {
        try {
            return AppCore.getInstance().getJsonConverter().fromJson(json, SayHelloRecommendGoddessBrowseToPack.class);
        } catch (Exception e) {
            return null;
        }
    }
}
