/*
 * Start advertisement query carrying only the ad page name.
 */
package com.ixdarix.knowchat.network.newpack.onpack;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.BasicOnPack;

/**
 * 启动广告查询：AdvPage 为广告位，如 "StartAdvertise"
 */
public class StartAdvertiseQueryOnPack extends BasicOnPack {

    private String advPage = "";

    public StartAdvertiseQueryOnPack(String advPage) {
        this.advPage = advPage;
    }

    @Override
    public String getRequestCode() {
        return "11_112";
    }

    @Override
    public String getXml() {
        // The advPage field becomes the AdvPage element, as in <AdvPage>StartAdvertise</AdvPage>,
        // inside a root named after this class.
        return AppContainer.getInstance().getXmlConverter().toXml(this);
    }

    public String getStartAdvertiseQueryUrl() {
        return ServiceUrls.get("StartAdvertiseQuery");
    }
}
