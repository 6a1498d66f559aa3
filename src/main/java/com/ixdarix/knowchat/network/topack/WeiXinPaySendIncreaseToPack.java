/*
 * Holds the payment parameters from the WeChat order reply. parse never returns null: it always
 * builds an instance, and it copies ReturnFlag, ReturnText and seven payment fields only when
 * XmlFields.read returns a map.
 */
package com.ixdarix.knowchat.network.topack;

import com.ixdarix.knowchat.entity.XmlFields;

import java.util.Map;

/**
 * 微信APP支付下单应答：服务端签好的支付参数，原样交给微信SDK
 */
public class WeiXinPaySendIncreaseToPack extends BasicToPack {

    private String appid;
    private String partnerid;
    /**
     * The fields with underscores keep the spelling of their source elements, for example
     * Prepay_id is read into prepay_id.
     */
    private String prepay_id;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String out_trade_no;

    public String getAppid() { return appid; }

    public String getPartnerid() { return partnerid; }

    public String getPrepay_id() { return prepay_id; }

    public String getNoncestr() { return noncestr; }

    public String getTimestamp() { return timestamp; }

    public String getSign() { return sign; }

    public String getOut_trade_no() { return out_trade_no; }

    /**
     * 解析应答；无法解析时返回空对象（sign 为 null，不发起支付）
     */
    public static WeiXinPaySendIncreaseToPack parse(String xml) {
        WeiXinPaySendIncreaseToPack pack = new WeiXinPaySendIncreaseToPack();
        Map<String, String> fields = XmlFields.read(xml);
        if (fields != null) {
            pack.returnFlag = fields.get("ReturnFlag");
            pack.returnText = fields.get("ReturnText");
            // Element names are matched exactly and are case-sensitive; an absent element leaves
            // its field null.
            pack.appid = fields.get("Appid");
            pack.partnerid = fields.get("Partnerid");
            pack.prepay_id = fields.get("Prepay_id");
            pack.noncestr = fields.get("Noncestr");
            pack.timestamp = fields.get("Timestamp");
            pack.sign = fields.get("Sign");
            pack.out_trade_no = fields.get("Out_trade_no");
        }
        return pack;
    }
}
