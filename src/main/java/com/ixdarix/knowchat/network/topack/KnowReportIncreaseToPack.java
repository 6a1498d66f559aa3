/*
 * Parses the result of a report submission. It reuses BasicToPack.parse and copies all three base
 * fields, including downloadUrl, and returns null when the reply cannot be parsed.
 */
package com.ixdarix.knowchat.network.topack;

/**
 * 举报提交结果
 */
public class KnowReportIncreaseToPack extends BasicToPack {

    public static KnowReportIncreaseToPack parse(String xml) {
        BasicToPack base = BasicToPack.parse(xml);
        if (base == null) {
            return null;
        }
        KnowReportIncreaseToPack pack = new KnowReportIncreaseToPack();
        pack.returnFlag = base.returnFlag;
        pack.returnText = base.returnText;
        pack.downloadUrl = base.downloadUrl;
        return pack;
    }
}
