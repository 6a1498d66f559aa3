/*
 * Turns an XML withdrawal-record response into a WithdrawBrowseToPack by walking it with the
 * Android pull parser. Elements directly under the root fill scalar fields, a Withdraws element
 * starts a list, and each Withdraw inside it starts a WithdrawRecordBean whose child elements fill
 * its properties. Closing tags add the bean to the list and attach the list to the result. Any
 * exception while parsing yields null rather than a half-filled object.
 */
package com.ixdarix.knowchat.network.topack;

import android.util.Xml;

import com.ixdarix.knowchat.bean.WithdrawRecordBean;
import com.ixdarix.knowchat.utils.NumberUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 提现记录 Withdraw Browse 打包类
 */
public class WithdrawBrowseToPack extends BasicWalletRecordToPack<WithdrawRecordBean> {

    /**
     * XML报文解析
     * @param payload 原始xml格式的报文
     */
    public static WithdrawBrowseToPack parse(String payload) {
        // Stays null until START_DOCUMENT, which a fresh pull parser reports first, so the tag
        // branches below can assign to it directly.
        WithdrawBrowseToPack walletBrowse = null;

        try {
            XmlPullParser xPull = Xml.newPullParser();
            xPull.setInput(new ByteArrayInputStream(payload.getBytes()), "utf-8");
            int eventType = xPull.getEventType();

            String tempTag;

            List<WithdrawRecordBean> recordData = null;

            WithdrawRecordBean dataValue = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        walletBrowse = new WithdrawBrowseToPack();
                        break;
                    case XmlPullParser.START_TAG:

                        tempTag = xPull.getName();

                        // Depth 2 is a child of the root, 3 a child of Withdraws and 4 a child of
                        // Withdraw; a tag name only counts at its expected depth, so an Amount at
                        // depth 2 is ignored.
                        int depth = xPull.getDepth();

                        if (depth == 2) { //xml解析操作在顶级标签下一层时

                            if ("ReturnFlag".equals(tempTag)) { //返回标识

                                walletBrowse.returnFlag = xPull.nextText();
                            } else if ("ReturnText".equals(tempTag)) {//返回文本

                                walletBrowse.returnText = xPull.nextText();
                            }else if ("DownloadUrl".equals(tempTag)) {//下载连接

                                walletBrowse.downloadUrl = xPull.nextText();
                            }else if ("MemberID".equals(tempTag)) {//客户ID

                                walletBrowse.memberID = xPull.nextText();
                            }else if ("ThisMonthWithdrawAmount".equals(tempTag)) {//本月提现额度

                                walletBrowse.thisMonthAmount = xPull.nextText();
                            }else if ("InitTime".equals(tempTag)) { //初始化的服务端的时间戳

                                walletBrowse.initTime = xPull.nextText();
                            }else if ("CursorLocation".equals(tempTag)) { //当前位置

                                // This is the only top-level value that is converted rather than
                                // stored as text.
                                walletBrowse.cursorLocation = NumberUtils.parseCursorLocation(xPull.nextText());
                            } else if ("Withdraws".equals(tempTag)) { //提现单标签列表

                                recordData = new ArrayList<>();
                            }

                        } else if (depth == 3) {

                            if ("Withdraw".equals(tempTag)) { //提现记录节点

                                dataValue = new WithdrawRecordBean();
                            }

                        } else if (depth == 4) {

                            if ("WithdrawID".equals(tempTag)) { //提现单号

                                // Depth-4 tags rely on a Withdraw having opened first; without one
                                // dataValue is null, the call throws, and the catch returns null.
                                dataValue.setWithdrawID(xPull.nextText());
                            } else if ("Amount".equals(tempTag)) { //金额

                                dataValue.setAmount(xPull.nextText());
                            } else if ("WithdrawTime".equals(tempTag)) //提现申请时间

                                dataValue.setWithdrawTime(xPull.nextText());
                             else if ("StepFlag".equals(tempTag)) //申请步骤

                                dataValue.setStepFlag(xPull.nextText());
                        }

                        break;
                    // nextText leaves the parser on the element's end tag, which next() then steps
                    // over, so this case only sees end tags of elements read without nextText,
                    // such as Withdraw and Withdraws.
                    case XmlPullParser.END_TAG:

                        tempTag = xPull.getName();

                        // For a Withdraws element holding one Withdraw with Amount 10, the bean
                        // gets amount "10", is appended here on its end tag, and the one-item list
                        // becomes data on the Withdraws end tag.
                        if ("Withdraw".equals(tempTag))

                            recordData.add(dataValue);
                        else if ("Withdraws".equals(tempTag))

                            walletBrowse.data = recordData;

                        break;
                }

                eventType = xPull.next();
            }
        } catch (Exception e) {
            // A null payload or malformed XML ends up here as well.
            e.printStackTrace();
            // 解析失败时不返回不完整的结果
            walletBrowse = null;
        }

        return walletBrowse;
    }
}
