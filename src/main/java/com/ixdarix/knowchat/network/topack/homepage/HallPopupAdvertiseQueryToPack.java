/*
 * Converts the lobby popup-advert reply into this class through the app's pack converter and
 * returns null on any exception. The advert list starts empty, so it is non-null unless the
 * converter sets it to null.
 */
package com.ixdarix.knowchat.network.topack.homepage;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.entity.Advertisement;
import com.ixdarix.knowchat.network.topack.BasicToPack;

import java.util.ArrayList;
import java.util.List;

/**
 * 大厅弹层广告应答：只用第一条
 */
public class HallPopupAdvertiseQueryToPack extends BasicToPack {

    private List<Advertisement> advertisements = new ArrayList<>();

    public List<Advertisement> getAdvertisements() {
        return advertisements;
    }

    public static HallPopupAdvertiseQueryToPack parse(String xml) {
        try {
            return AppContainer.getInstance().getPackConverter().fromXml(xml, HallPopupAdvertiseQueryToPack.class);
        } catch (Exception e) {
            return null;
        }
    }
}
