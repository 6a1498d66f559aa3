/*
 * Parses the account-cancellation reply with BasicToPack.parse, then copies its three shared
 * fields into a new instance, so the caller gets this concrete type. A null from the base parse is
 * passed straight back.
 */
package com.ixdarix.knowchat.network.topack;

/**
 * 账号注销应答
 */
public class PersonAccountancellationToPack extends BasicToPack {

    /**
     * 解析应答报文，无法解析时返回 null
     */
    public static PersonAccountancellationToPack parse(String xml) {
        BasicToPack basic = BasicToPack.parse(xml);
        if (basic == null) {
            return null;
        }
        PersonAccountancellationToPack pack = new PersonAccountancellationToPack();
        pack.returnFlag = basic.returnFlag;
        pack.returnText = basic.returnText;
        pack.downloadUrl = basic.downloadUrl;
        return pack;
    }
}
