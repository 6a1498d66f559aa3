/*
 * One wallet transaction record holding a detail id, accounting time, amount, remark and divide
 * ratio. All are Strings that start empty and are stored exactly as the setters receive them.
 */
package com.ixdarix.knowchat.bean;

/**
 * 钱包流水记录(充值/消费/收入)
 */
public class WalletRecordBean extends BaseBean {
    private String detailID = "";
    private String accountingDateTime = "";
    /**
     * The amount is kept as a raw String; any parsing or formatting happens outside this class.
     */
    private String tradeAmount = "";
    private String tradeRemark = "";
    private String divideRatio = "";

    public void setDetailID(String detailID) {
        this.detailID = detailID;
    }

    public void setAccountingDateTime(String accountingDateTime) {
        this.accountingDateTime = accountingDateTime;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeRemark(String tradeRemark) {
        this.tradeRemark = tradeRemark;
    }

    public void setDivideRatio(String divideRatio) {
        this.divideRatio = divideRatio;
    }

    public String getAccountingDateTime() {
        return accountingDateTime;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeRemark() {
        return tradeRemark;
    }
}
