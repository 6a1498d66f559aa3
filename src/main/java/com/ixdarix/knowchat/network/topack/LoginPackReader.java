/*
 * Helper used inside a pull-parsing loop. For each start tag the caller passes the tag name and
 * the parser, and read stores that element's text on the LoginToPack. Most values go through
 * setters, while the base reply fields and the three call-identify switches are assigned directly.
 * Each match calls nextText, which leaves the parser on the element's END_TAG, so the caller's
 * next parser.next() moves past it. A matched tag that contains child elements makes nextText
 * throw, and that exception propagates out of read.
 */
package com.ixdarix.knowchat.network.topack;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the reply tags shared by every login reply (those AuthorizeUserLoginNewToPack parses)
 * into a LoginToPack. Tags are matched by name at any depth.
 */
class LoginPackReader {

    /**
     * Returns true when the tag was one of the shared ones; its text has then been consumed.
     */
    static boolean read(LoginToPack target, String name, XmlPullParser parser) throws Exception {
        // Each comparison calls equals on the literal, so a null name matches nothing and read
        // returns false. A tag that appears twice overwrites the earlier value.
        if ("ReturnFlag".equals(name)) {
            target.returnFlag = parser.nextText();
        } else if ("ReturnText".equals(name)) {
            target.returnText = parser.nextText();
        } else if ("DownloadUrl".equals(name)) {
            target.downloadUrl = parser.nextText();
        } else if ("City".equals(name)) {
            target.setCity(parser.nextText());
        } else if ("Gender".equals(name)) {
            target.setGender(parser.nextText());
        } else if ("IconImage3".equals(name)) {
            target.setIconImage3(parser.nextText());
        } else if ("Nickname".equals(name)) {
            target.setNickname(parser.nextText());
        } else if ("BirthDate".equals(name)) {
            target.setBirthDate(parser.nextText());
        } else if ("MemberID".equals(name)) {
            target.setMemberID(parser.nextText());
        } else if ("PortPassword".equals(name)) {
            target.setPortPassword(parser.nextText());
        } else if ("IceEnable".equals(name)) {
            target.setIceEnable(parser.nextText());
        } else if ("IsVisible".equals(name)) {
            target.setIsVisible(parser.nextText());
        } else if ("NodeUnid".equals(name)) {
            target.setNodeUnid(parser.nextText());
        } else if ("UDPHostV4".equals(name)) {
            target.setUdpHostV4(parser.nextText());
        } else if ("UDPHostV6".equals(name)) {
            target.setUdpHostV6(parser.nextText());
        } else if ("UDPPort".equals(name)) {
            target.setUdpPort(parser.nextText());
        } else if ("FixedUDPHostV4".equals(name)) {
            target.setFixedUDPHostV4(parser.nextText());
        } else if ("FixedUDPHostV6".equals(name)) {
            target.setFixedUDPHostV6(parser.nextText());
        } else if ("PerfectInfoFlag".equals(name)) {
            target.setPerfectInfoFlag(parser.nextText());
        } else if ("OnlineInterval".equals(name)) {
            target.setOnlineInterval(parser.nextText());
        } else if ("NIMTokenID".equals(name)) {
            target.setNimTokenID(parser.nextText());
        } else if ("IsWhiteList".equals(name)) {
            target.setIsWhiteList(parser.nextText());
        } else if ("HonorIsAnswer".equals(name)) {
            target.setHonorIsAnswer(parser.nextText());
        } else if ("ShowLiveFlag".equals(name)) {
            target.setShowLiveFlag(parser.nextText());
        } else if ("ShowVideoFlag".equals(name)) {
            target.setShowVideoFlag(parser.nextText());
        } else if ("MoudleShowInfo".equals(name)) {
            // The tag text and the setter name are spelled differently, and the tag is matched
            // exactly as written here, case-sensitively. Renaming the literal would stop this
            // field from being read.
            target.setModuleShowInfo(parser.nextText());
        } else if ("CouponSwitch".equals(name)) {
            target.setCouponSwitch(parser.nextText());
        } else if ("BeatHost".equals(name)) {
            target.setBeatHost(parser.nextText());
        } else if ("BeatInterval".equals(name)) {
            target.setBeatInterval(parser.nextText());
        } else if ("ConsumeCallIdentifySwitch".equals(name)) {
            // These three switches are written straight to LoginToPack fields instead of through
            // setters. That works only because those fields are visible within this package.
            target.consumeCallIdentifySwitch = parser.nextText();
        } else if ("AcquireCallIdentifySwitch".equals(name)) {
            target.acquireCallIdentifySwitch = parser.nextText();
        } else if ("PickerCallIdentifySwitch".equals(name)) {
            target.pickerCallIdentifySwitch = parser.nextText();
        } else {
            // An unmatched tag is not consumed: the parser stays on its START_TAG. This lets the
            // caller read the tag's text or children itself.
            return false;
        }
        return true;
    }
}
