package com.ixdarix.knowchat.bean;

/**
 * 当前充值套餐：充值到账与赠送的知币数
 */
public class CurPayPackageBean extends BaseBean {
    /** 充值知币 */
    public String chargeKnowCoin = "";
    /** 赠送知币 */
    public String additionalKnowCoin = "";
}
