/*
 * Parses the remark-name change reply from flat XML fields into ReturnFlag, ReturnText and
 * UpdateTimeStamp. parse returns null only when XmlFields.read gives null.
 */
package com.ixdarix.knowchat.group.remarkname;

import com.ixdarix.knowchat.entity.XmlFields;

import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.network.topack.PackFields;

import java.util.Map;

/**
 * 修改备注名应答：UpdateTimeStamp 为备注数据的最新时间戳
 */
public class MemoNameModifyToPack extends BasicToPack {

    private String updateTimeStamp = "";

    /** 无法解析时返回 null */
    public static MemoNameModifyToPack parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        MemoNameModifyToPack pack = new MemoNameModifyToPack();
        pack.returnFlag = fields.get("ReturnFlag");
        pack.returnText = fields.get("ReturnText");
        // A missing UpdateTimeStamp becomes an empty string, while a missing ReturnFlag or
        // ReturnText stays null.
        pack.updateTimeStamp = fields.containsKey("UpdateTimeStamp") ? fields.get("UpdateTimeStamp") : "";
        return pack;
    }

    public String getUpdateTimeStamp() {
        return updateTimeStamp;
    }
}
