/*
 * One request class serves several paged wallet-record lists. The port name given by the caller
 * selects the service URL through ServiceUrls.get and also names the XML root, which is the port
 * plus "OnPack". All fields are final and set once.
 */
package com.ixdarix.knowchat.network.onpack;

import com.ixdarix.knowchat.network.ServiceUrls;

import com.ixdarix.knowchat.entity.XmlFields;

/**
 * 钱包明细分页查询：接口为 AccountChargeBrowse、AccountExpendBrowse、AccountIncomeBrowse 或 WithdrawBrowse
 */
public class WalletRecordBrowseOnPack extends BasicOnPack {

    private final String port;
    private final String memberId;
    private final String initTime;
    private final int cursorLocation;

    public WalletRecordBrowseOnPack(String port, String memberId, String initTime, int cursorLocation) {
        this.port = port;
        this.memberId = memberId;
        this.initTime = initTime;
        this.cursorLocation = cursorLocation;
    }

    public String getUrl() {
        return ServiceUrls.get(port);
    }

    @Override
    public String getRequestCode() {
        return "16_120";
    }

    @Override
    public String getXml() {
        // For port "WithdrawBrowse" the root is WithdrawBrowseOnPack. PageSize is always "10", and
        // cursorLocation is sent as its decimal text, for example 20 as "20".
        return XmlFields.pack(port + "OnPack", "MemberID", memberId, "InitTime", initTime,
                "CursorLocation", String.valueOf(cursorLocation), "PageSize", "10");
    }
}
