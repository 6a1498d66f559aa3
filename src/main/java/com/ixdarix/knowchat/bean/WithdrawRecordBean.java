/*
 * One withdrawal record holding a withdrawal id, amount, time and step flag, each a String that
 * starts empty and is filled through its setter.
 */
package com.ixdarix.knowchat.bean;

/**
 * 提现记录
 */
public class WithdrawRecordBean extends BaseBean {
    private String withdrawID = "";
    private String amount = "";
    private String withdrawTime = "";
    /**
     * The step flag is kept as an unparsed String; its values are interpreted outside this class.
     */
    private String stepFlag = "";

    public void setWithdrawID(String withdrawID) {
        this.withdrawID = withdrawID;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setWithdrawTime(String withdrawTime) {
        this.withdrawTime = withdrawTime;
    }

    public void setStepFlag(String stepFlag) {
        this.stepFlag = stepFlag;
    }

    public String getAmount() {
        return amount;
    }

    public String getWithdrawTime() {
        return withdrawTime;
    }

    public String getStepFlag() {
        return stepFlag;
    }
}
