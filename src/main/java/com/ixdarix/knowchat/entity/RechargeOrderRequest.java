/*
 * Builds a recharge order request whose port constant picks both the endpoint and the root tag of
 * the XML body. The caller passes one of the PORT_ constants, and the same string drives getUrl
 * and getXml, so the port must be set before either is called.
 */
package com.ixdarix.knowchat.entity;

import com.ixdarix.knowchat.network.ServiceUrls;

/**
 * 充值下单请求：商户订单号、金额（元）与到账知币；接口按支付方式区分
 */
public class RechargeOrderRequest {

    /** 支付宝网页支付下单 */
    public static final String PORT_ALIPAY_WAP = "AliPayWapOrderSubmit";
    /** 支付宝客户端支付签名 */
    public static final String PORT_ALIPAY_SIGN = "AliPaySignQuery";
    /** 微信H5支付下单 */
    public static final String PORT_WEIXIN_H5 = "WeiXinH5OrderSubmit";
    /** 微信APP支付下单 */
    public static final String PORT_WEIXIN_APP = "WeiXinPaySendIncrease";

    public String port;
    public String memberId;
    public String outTradeNo;
    public String totalFee;
    public String knowCoin;

    public RechargeOrderRequest(String port, String memberId, String outTradeNo, String totalFee, String knowCoin) {
        this.port = port;
        this.memberId = memberId;
        this.outTradeNo = outTradeNo;
        this.totalFee = totalFee;
        this.knowCoin = knowCoin;
    }

    /**
     * The URL is looked up by the port name itself, so port must be one of the names ServiceUrls
     * knows.
     */
    public String getUrl() {
        return ServiceUrls.get(port);
    }

    /**
     * The root tag is the port plus "OnPack", so PORT_WEIXIN_H5 gives <WeiXinH5OrderSubmitOnPack>;
     * pack escapes each value.
     */
    public String getXml() {
        return XmlFields.pack(port + "OnPack", "MemberID", memberId, "Out_Trade_No", outTradeNo,
                "Total_Fee", totalFee, "KnowCoin", knowCoin);
    }
}
