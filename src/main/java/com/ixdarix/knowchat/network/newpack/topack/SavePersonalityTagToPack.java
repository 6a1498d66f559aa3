/*
 * Gives BasicToPack a static parse that converts a JSON reply through the shared JSON converter,
 * printing any exception and returning null.
 */
package com.ixdarix.knowchat.network.newpack.topack;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.network.topack.BasicToPack;

public class SavePersonalityTagToPack extends BasicToPack {

    /**
     * Callers must null-check the result before using it.
     */
    public static SavePersonalityTagToPack parse(String pack) {
        SavePersonalityTagToPack personalityTagToPack = null;
        try {
            personalityTagToPack = AppCore.getInstance().getJsonConverter().fromJson(
                    pack, SavePersonalityTagToPack.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return personalityTagToPack;
    }
}
