/*
 * Turns an XML reply string into an AdvertisementListToPack by walking it once with an Android
 * pull parser. The START_DOCUMENT event creates the pack, and the ReturnFlag and ReturnText tags
 * fill its reply fields. An Advertisements start tag opens a fresh working list, and each
 * Advertisement start tag opens a new item whose child tags are copied in as text. The matching
 * end tags first append each finished item and then hand the whole list to the pack. Any exception
 * during parsing makes the method return null instead of a partial pack.
 */
package com.ixdarix.knowchat.network.newpack.topack;

import android.util.Xml;

import com.ixdarix.knowchat.entity.Advertisement;
import com.ixdarix.knowchat.entity.BaseEntity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class AdvertisementListToPack extends BaseEntity {

    /**
     * Starts as an empty list and is replaced only when an Advertisements end tag is seen, so a
     * reply without that element yields an empty list rather than null.
     */
    public ArrayList<Advertisement> advertisements = new ArrayList<>();

    public static AdvertisementListToPack parseAdvertisements(String advertisementsStr) {

        AdvertisementListToPack pack = null;
        try {

            XmlPullParser parser = Xml.newPullParser();

            parser.setInput(new ByteArrayInputStream(advertisementsStr.getBytes()), "utf-8");

            // Right after setInput the parser sits on START_DOCUMENT, so the first pass of the
            // loop creates the pack before any tag is read.
            int type = parser.getEventType();
            ArrayList<Advertisement> advertisements = null;
            Advertisement advertisement = null;
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        pack = new AdvertisementListToPack();
                        break;
                    case XmlPullParser.START_TAG:
                        String startName = parser.getName();
                        if ("ReturnFlag".equals(startName)) {
                            // nextText reads the element's text and leaves the parser on that
                            // element's end tag, so the following next() steps past it and such
                            // end tags never reach the END_TAG case.
                            pack.returnFlag =parser.nextText();
                        } else if ("ReturnText".equals(startName)) {
                            pack.returnText =parser.nextText();
                        } else if ("Advertisements".equals(startName)) {
                            advertisements = new ArrayList<Advertisement>();
                        } else if ("Advertisement".equals(startName)) {
                            advertisement = new Advertisement();
                        } else if (advertisement != null) {
                            if ("UNID".equals(startName)) {
                                advertisement.unid =parser.nextText();
                            } else if ("AdvName".equals(startName)) {
                                advertisement.advName =parser.nextText();
                            } else if ("AdvImgURL".equals(startName)) {
                                advertisement.advImgUrl =parser.nextText();
                            } else if ("AdvURL".equals(startName)) {
                                advertisement.advUrl =parser.nextText();
                            } else if ("AdvStart".equals(startName)) {
                                advertisement.advStart =parser.nextText();
                            } else if ("AdvStop".equals(startName)) {
                                advertisement.advStop =parser.nextText();
                            } else if ("AdvMark".equals(startName)) {
                                advertisement.advMark =parser.nextText();
                            }
                            else if ("AdvPage".equals(startName)) {
                                advertisement.advPage =parser.nextText();
                            }
                            else if ("AdvJumpType".equals(startName)) {
                                advertisement.advJumpType =parser.nextText();
                            }
                            else if ("AdCountDown".equals(startName)) {
                                advertisement.adCountDown =parser.nextText();
                            }
                            else if ("RouteUrl".equals(startName)) {
                                advertisement.routeUrl =parser.nextText();
                            }

                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endName = parser.getName();
                        if ("Advertisement".equals(endName)) {
                            advertisements.add(advertisement);

                            // Clearing the current item keeps stray child tags between
                            // advertisements from overwriting the one just added.
                            advertisement = null;
                        } else if ("Advertisements".equals(endName)) {
                            pack.advertisements = advertisements;
                        }
                        break;
                }
                type = parser.next();
            }

        } catch (Exception e) {
            // Any exception thrown while parsing discards whatever was built, so callers must
            // treat null as a failed parse.
            pack = null;
        }


        return pack;
    }
}
