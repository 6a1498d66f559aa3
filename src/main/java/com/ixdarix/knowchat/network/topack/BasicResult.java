/*
 * Parses a reply that carries only a flag and text. It reuses BasicToPack.parse and copies those
 * two fields, so downloadUrl is dropped, and an unparseable reply gives null.
 */
package com.ixdarix.knowchat.network.topack;

/**
 * 只带返回标志与文本的应答
 */
public class BasicResult extends BasicToPack {

    public static BasicResult parse(String xml) {
        BasicToPack basic = BasicToPack.parse(xml);
        if (basic == null) {
            return null;
        }
        BasicResult result = new BasicResult();
        result.returnFlag = basic.returnFlag;
        result.returnText = basic.returnText;
        return result;
    }
}
