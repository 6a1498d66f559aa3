/*
 * Wraps a JSON reply listing personality tag configs, built by the static parse through the shared
 * JSON converter, which prints any exception and returns null.
 */
package com.ixdarix.knowchat.network.newpack.topack;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.network.newpack.entity.PersonalityTagConfigPack;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.ArrayList;
import java.util.List;

public class PersonalityTagConfigBrowseToPack extends BasicToPack {
    /**
     * Defaults to an empty list; the getter returns this list itself, and the setter keeps the
     * caller's list without copying, so a null argument makes the getter return null.
     */
    private List<PersonalityTagConfigPack> personalityTagConfigPacks = new ArrayList<>();

    public List<PersonalityTagConfigPack> getPersonalityTagConfigPacks() {
        return personalityTagConfigPacks;
    }

    public void setPersonalityTagConfigPacks(List<PersonalityTagConfigPack> personalityTagConfigPacks) {
        this.personalityTagConfigPacks = personalityTagConfigPacks;
    }

    public static PersonalityTagConfigBrowseToPack parse(String personalityTagConfigBrowseToPackStr) {
        PersonalityTagConfigBrowseToPack personalityTagConfigBrowseToPack = null;
        try {
            personalityTagConfigBrowseToPack = AppCore.getInstance().getJsonConverter().fromJson(
                    personalityTagConfigBrowseToPackStr, PersonalityTagConfigBrowseToPack.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return personalityTagConfigBrowseToPack;
    }

}
