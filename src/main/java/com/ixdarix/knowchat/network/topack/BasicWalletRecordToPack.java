/*
 * Common shape for paged wallet-record replies, with T as the record type and cursorLocation held
 * as a double.
 */
package com.ixdarix.knowchat.network.topack;

import java.util.List;

/**
 * 钱包明细列表应答基类：本月合计、分页游标与记录
 */
public class BasicWalletRecordToPack<T> extends BasicToPack {

    public String memberID;
    public String thisMonthAmount;
    public String initTime;
    public double cursorLocation;
    public List<T> data;
}
