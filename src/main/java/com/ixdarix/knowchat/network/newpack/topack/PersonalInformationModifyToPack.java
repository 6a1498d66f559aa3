/*
 * Adds only a static parse to BasicToPack, turning a JSON reply into this type through the shared
 * JSON converter.
 */
package com.ixdarix.knowchat.network.newpack.topack;

import com.ixdarix.knowchat.AppCore;
import com.ixdarix.knowchat.network.topack.BasicToPack;

public class PersonalInformationModifyToPack extends BasicToPack {

    public static PersonalInformationModifyToPack parse(String pack) {
        PersonalInformationModifyToPack personalInforModifyToPack = null;
        try {
            personalInforModifyToPack = AppCore.getInstance().getJsonConverter().fromJson(pack, PersonalInformationModifyToPack.class);
        } catch (Exception e) {
            // A converter failure is printed, and null is returned.
            e.printStackTrace();
        }
        return personalInforModifyToPack;
    }

}
