/*
 * Single-method callback through which call screens ask for the paying side's current balance.
 */
package com.zalravan.common;

/**
 * 通话界面读取付费方当前余额
 */
public interface CallBalanceListener {
    int onSumAccountBalanceTotal();
}
