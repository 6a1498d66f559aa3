/*
 * Reply to a screenshot check, read from XML into fields that only have getters. parse copies each
 * reply tag into its field, plus the inherited return flag and text. Callers then read the result,
 * the handling type, the duration and both reminder texts.
 */
package com.ixdarix.knowchat.group.app.Identify;

import com.ixdarix.knowchat.entity.XmlFields;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.Map;

/**
 * 通话截图鉴定结果：Result "0" 提示自己 / "1" 提示对方，HandType 1 模糊 2 断开 3 禁音 5 提示，OnsetTime 持续秒数，
 * RmdContent 给违规方的提示，BeRmdContent 给另一方的提示
 */
public class CallImageIdentifyToPack extends BasicToPack {

    private String result;
    private String handType;
    private String onsetTime;
    private String rmdContent;
    private String beRmdContent;

    public String getResult() {
        return result;
    }

    public String getHandType() {
        return handType;
    }

    public String getOnsetTime() {
        return onsetTime;
    }

    public String getRmdContent() {
        return rmdContent;
    }

    public String getBeRmdContent() {
        return beRmdContent;
    }

    /** 无法解析时返回 null */
    public static CallImageIdentifyToPack parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        // Null from XmlFields.read means the XML could not be read, so no pack is returned at all.
        if (fields == null) {
            return null;
        }
        CallImageIdentifyToPack pack = new CallImageIdentifyToPack();
        // A tag missing from the reply leaves its field null. Every getter may therefore return
        // null and needs checking before use.
        pack.returnFlag = fields.get("ReturnFlag");
        pack.returnText = fields.get("ReturnText");
        pack.result = fields.get("Result");
        pack.handType = fields.get("HandType");
        pack.onsetTime = fields.get("OnsetTime");
        pack.rmdContent = fields.get("RmdContent");
        pack.beRmdContent = fields.get("BeRmdContent");
        return pack;
    }
}
