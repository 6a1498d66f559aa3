/*
 * Immutable event holding the bought package bean for subscribers to read its coin amounts.
 */
package com.ixdarix.knowchat.event;

import com.ixdarix.knowchat.bean.CurPayPackageBean;

/**
 * 通话中购买了充值套餐：余额增加 chargeKnowCoin 与 additionalKnowCoin
 */
public class PayPackageEvent {
    public final CurPayPackageBean payPackage;

    public PayPackageEvent(CurPayPackageBean payPackage) {
        this.payPackage = payPackage;
    }
}
