/*
 * An immutable pair of strings naming the recharge scene and its origin. It is Serializable, so it
 * can travel in an Intent extra.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import java.io.Serializable;

/**
 * 充值入口信息：从哪个页面、因何原因进入充值
 */
public class RechargeParam implements Serializable {

    public final String rechargeScene;
    public final String rechargeOrigin;

    public RechargeParam(String rechargeScene, String rechargeOrigin) {
        this.rechargeScene = rechargeScene;
        this.rechargeOrigin = rechargeOrigin;
    }
}
