/*
 * Parses the profile-completion reply with BasicToPack.parse, then copies returnFlag, returnText
 * and downloadUrl into a new instance of this type. A null from the base parse is passed straight
 * back.
 */
package com.ixdarix.knowchat.network.topack;

/**
 * 完善资料的应答：只有 ReturnFlag / ReturnText
 */
public class PersonAllModifyVestToPack extends BasicToPack {

    /**
     * Returns null when the reply cannot be parsed.
     */
    public static PersonAllModifyVestToPack parse(String in) {
        BasicToPack basic = BasicToPack.parse(in);
        if (basic == null) {
            return null;
        }
        PersonAllModifyVestToPack target = new PersonAllModifyVestToPack();
        target.returnFlag = basic.returnFlag;
        target.returnText = basic.returnText;
        target.downloadUrl = basic.downloadUrl;
        return target;
    }
}
