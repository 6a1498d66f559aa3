/*
 * Parses an XML account-detail response listing Charge records into an AccountChargeBrowseToPack,
 * walking the document once with a pull parser. Summary values (return flag and text, member ID,
 * month total, init time, cursor) come from direct children of the root. Each Charge under Charges
 * becomes one WalletRecordBean. The bean being filled and the list being built are locals kept
 * across loop passes: a bean joins the list only at its closing tag, and the list reaches the
 * result only at the closing Charges tag. Any exception during parsing yields null.
 */
package com.ixdarix.knowchat.network.topack;

import android.util.Xml;

import com.ixdarix.knowchat.bean.WalletRecordBean;
import com.ixdarix.knowchat.utils.NumberUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 账户资金明细数据列表返回解析类 - 充值数据列表类
 */

public class AccountChargeBrowseToPack extends BasicWalletRecordToPack<WalletRecordBean> {
    
    public static AccountChargeBrowseToPack parse(String in) {
        AccountChargeBrowseToPack mTarget = null;
        WalletRecordBean walletRecordBean = null;
        List<WalletRecordBean> walletRecordBeanArrayList = null;
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            // The string becomes bytes that the parser reads as UTF-8. A null input throws here
            // and ends in the null return.
            InputStream is = new ByteArrayInputStream(in.getBytes());
            xmlPullParser.setInput(is,"utf-8");
            int eventCode = xmlPullParser.getEventType();
            while(eventCode != XmlPullParser.END_DOCUMENT) {
                switch(eventCode) {
                    case XmlPullParser.START_DOCUMENT:
                        // The start-of-document event is the first one reported, so the result
                        // object exists before any tag is handled.
                        mTarget = new AccountChargeBrowseToPack();
                        break;
                    case XmlPullParser.START_TAG:
                        String nameStart = xmlPullParser.getName();
                        int depthStart =  xmlPullParser.getDepth();
                        // The root counts as depth 1. In
                        // <Root><Charges><Charge><TradeAmount>5</TradeAmount></Charge></Charges></Root>,
                        // Charges is depth 2, Charge is 3 and TradeAmount is 4. The same names at
                        // other depths are ignored.
                        if (depthStart == 2){
                            if ("ReturnFlag".equals(nameStart)) {
                                // nextText returns the element's text and leaves the parser on
                                // that element's end tag. The loop's next call then moves past it,
                                // so the END_TAG branch never sees these leaf elements.
                                mTarget.returnFlag = xmlPullParser.nextText();
                            }else if ("ReturnText".equals(nameStart)) {
                                mTarget.returnText = xmlPullParser.nextText();
                            }else if ("DownloadUrl".equals(nameStart)) {
                                mTarget.downloadUrl = xmlPullParser.nextText();
                            }else if("MemberID".equals(nameStart)) {
                                mTarget.memberID = xmlPullParser.nextText();
                            }else if ("ThisMonthChargeAmount".equals(nameStart)) {
                                mTarget.thisMonthAmount = xmlPullParser.nextText();
                            }else if ("InitTime".equals(nameStart)) {
                                mTarget.initTime = xmlPullParser.nextText();
                            }else if("CursorLocation".equals(nameStart)) {
                                mTarget.cursorLocation = NumberUtils.parseNumber(xmlPullParser.nextText());
                            } else if ("Charges".equals(nameStart)){
                                // A second Charges element starts a fresh list, dropping records
                                // that its predecessor's end tag has not yet attached.
                                walletRecordBeanArrayList = new ArrayList();
                            }
                        } else if(depthStart ==3) {
                            if ("Charge".equals(nameStart)){
                                // A depth-4 field that appears before any Charge finds a null bean
                                // and throws, which makes the whole parse return null.
                                walletRecordBean = new WalletRecordBean();
                            }
                        } else if(depthStart ==4) {
                            if("DetailID".equals(nameStart)) {
                                walletRecordBean.setDetailID(xmlPullParser.nextText());
                            }else if ("AccountingDateTime".equals(nameStart)) {
                                walletRecordBean.setAccountingDateTime(xmlPullParser.nextText());
                            }else if ("TradeAmount".equals(nameStart)) {
                                walletRecordBean.setTradeAmount(xmlPullParser.nextText());
                            }else if ("TradeRemark".equals(nameStart)) {
                                walletRecordBean.setTradeRemark(xmlPullParser.nextText());
                            }else if ("DivideRatio".equals(nameStart)){
                                walletRecordBean.setDivideRatio(xmlPullParser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String nameEnd = xmlPullParser.getName();
                        // The record is added only here, after all of its depth-4 fields have been
                        // read.
                        if ("Charge".equals(nameEnd)){
                            walletRecordBeanArrayList.add(walletRecordBean);
                        }else if ("Charges".equals(nameEnd)){
                            // With an empty Charges element, an empty list is attached. Without a
                            // closing Charges tag, data is never assigned by this method.
                            mTarget.data = walletRecordBeanArrayList;
                        }
                        break;
                }
                eventCode = xmlPullParser.next();
            }
        } catch (Exception e) {
            // Malformed XML, a null input or a stray field all end here. The caller gets null,
            // never the partly filled object.
            e.printStackTrace();
            // 解析失败时返回 null
            mTarget = null;
        }
        return mTarget;
    }
}
