/*
 * Parses the VIP state reply from flat XML fields, keeping ReturnFlag and ReturnText and turning
 * VipState and SvipState into ints through NumberUtils.parseInt. parse returns null only when
 * XmlFields.read gives null.
 */
package com.ixdarix.knowchat.group.vip.topack;

import com.ixdarix.knowchat.entity.XmlFields;

import com.ixdarix.knowchat.network.topack.BasicToPack;
import com.ixdarix.knowchat.network.topack.PackFields;
import com.ixdarix.knowchat.utils.NumberUtils;

import java.util.Map;

/**
 * 会员状态应答：VipState、SvipState 为 1 表示是 VIP、SVIP
 */
public class VIPStateQueryToPack extends BasicToPack {

    private int vipState;
    private int svipState;

    /** 无法解析时返回 null */
    public static VIPStateQueryToPack parse(String xml) {
        Map<String, String> fields = XmlFields.read(xml);
        if (fields == null) {
            return null;
        }
        VIPStateQueryToPack pack = new VIPStateQueryToPack();
        pack.returnFlag = fields.get("ReturnFlag");
        pack.returnText = fields.get("ReturnText");
        // The two states are parsed separately, so the VIP and SVIP values are reported
        // independently of each other.
        pack.vipState = NumberUtils.parseInt(fields.get("VipState"));
        pack.svipState = NumberUtils.parseInt(fields.get("SvipState"));
        return pack;
    }

    public int getVipState() {
        return vipState;
    }

    public int getSvipState() {
        return svipState;
    }
}
