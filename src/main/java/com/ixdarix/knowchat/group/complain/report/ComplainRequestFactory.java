/*
 * Builds Volley requests for the call complaint endpoints. Every method has the same shape: it
 * looks up the endpoint URL by a fixed key in ServiceUrls, turns the given pack into XML with
 * getXml, and passes both, with the listener and null as the last argument, to
 * RequestFactory.newRequest. The methods differ only in the URL key and the pack class. The class
 * has no fields, so one instance can build any number of requests.
 */
package com.ixdarix.knowchat.group.complain.report;

import com.android.volley.Request;
import com.ixdarix.knowchat.network.BaseNetworkListener;
import com.ixdarix.knowchat.network.RequestFactory;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.AcquireChatCallReportOnPack;
import com.ixdarix.knowchat.network.onpack.CAChatCallReportTypeConfigBrowseOnPack;
import com.ixdarix.knowchat.network.onpack.ConsumeChatCallReportOnPack;
import com.ixdarix.knowchat.network.onpack.OfferCallDialerReportIncreaseOnPack;
import com.ixdarix.knowchat.network.onpack.OfferCallPickerReportIncreaseOnPack;
import com.ixdarix.knowchat.network.onpack.OfferCallReportTypeConfigBrowseOnPack;
import com.ixdarix.knowchat.network.onpack.ProvideChatCallDialerReportIncreaseOnPack;
import com.ixdarix.knowchat.network.onpack.ProvideChatCallPickerReportIncreaseOnPack;
import com.ixdarix.knowchat.network.onpack.ProvideChatCallReportTypeConfigBrowseOnPack;

/**
 * 功能：网络请求的创建器
 */
public class ComplainRequestFactory {
    /**
     * Report-type list request for the CA variant, keyed "CAChatCallReportTypeConfigBrowse".
     */
    public Request buildCaReportTypeConfigRequest(CAChatCallReportTypeConfigBrowseOnPack caChatCallReportTypeConfigBrowseOnPack, BaseNetworkListener requestListener) {
        return RequestFactory.newRequest(ServiceUrls.get("CAChatCallReportTypeConfigBrowse"),
                caChatCallReportTypeConfigBrowseOnPack.getXml(), requestListener, null);
    }

    /**
     * Report-type list request for the Offer variant; only the key and the pack class differ from
     * the CA builder.
     */
    public Request buildOfferReportTypeConfigRequest(OfferCallReportTypeConfigBrowseOnPack offerCallReportTypeConfigBrowseOnPack,
                                                     BaseNetworkListener requestListener) {
        return RequestFactory.newRequest(ServiceUrls.get("OfferCallReportTypeConfigBrowse"),
                offerCallReportTypeConfigBrowseOnPack.getXml(), requestListener, null);
    }

    /**
     * Report-type list request for the Provide variant; the parameter name starts with a capital
     * letter but is an ordinary local.
     */
    public Request buildProvideReportTypeConfigRequest(ProvideChatCallReportTypeConfigBrowseOnPack ProvideChatCallReportTypeConfigBrowseOnPack,
                                                       BaseNetworkListener requestListener) {
        return RequestFactory.newRequest(ServiceUrls.get("ProvideChatCallReportTypeConfigBrowse"),
                ProvideChatCallReportTypeConfigBrowseOnPack.getXml(), requestListener, null);
    }

    /**
     * Acquire-report request, keyed "AcquireChatCallReport".
     */
    public Request buildAcquireReportRequest(AcquireChatCallReportOnPack acquireChatCallReportOnPack, BaseNetworkListener requestListener) {
        return RequestFactory.newRequest(ServiceUrls.get("AcquireChatCallReport"),
                acquireChatCallReportOnPack.getXml(), requestListener, null);
    }

    /**
     * Consume-report request, keyed "ConsumeChatCallReport". CallComplainFragment asks its
     * presenter for a consume call after a successful submit.
     */
    public Request buildConsumeReportRequest(
            ConsumeChatCallReportOnPack consumeChatCallReportOnPack, BaseNetworkListener requestListener) {
        return RequestFactory.newRequest(ServiceUrls.get("ConsumeChatCallReport"),
                consumeChatCallReportOnPack.getXml(), requestListener, null);
    }


    /**
     * First of four increase builders, which come in dialer and picker pairs for the Provide and
     * Offer variants. Each pairs its own key with its own pack class.
     */
    public Request buildProvideDialerIncreaseRequest(
            ProvideChatCallDialerReportIncreaseOnPack provideChatCallDialerReportIncreaseOnPack, BaseNetworkListener requestListener) {
        return RequestFactory.newRequest(ServiceUrls.get("ProvideChatCallDialerReportIncrease"),
                provideChatCallDialerReportIncreaseOnPack.getXml(), requestListener, null);
    }

    /**
     * Picker counterpart of the Provide dialer builder above.
     */
    public Request buildProvidePickerIncreaseRequest(
            ProvideChatCallPickerReportIncreaseOnPack provideChatCallPickerReportIncreaseOnPack, BaseNetworkListener requestListener) {
        return RequestFactory.newRequest(ServiceUrls.get("ProvideChatCallPickerReportIncrease"),
                provideChatCallPickerReportIncreaseOnPack.getXml(), requestListener, null);
    }

    /**
     * Dialer increase request for the Offer variant, keyed "OfferCallDialerReportIncrease".
     */
    public Request buildOfferDialerIncreaseRequest(
            OfferCallDialerReportIncreaseOnPack offerCallDialerReportIncreaseOnPack, BaseNetworkListener requestListener) {
        return RequestFactory.newRequest(ServiceUrls.get("OfferCallDialerReportIncrease"),
                offerCallDialerReportIncreaseOnPack.getXml(), requestListener, null);
    }

    /**
     * Picker increase request for the Offer variant, keyed "OfferCallPickerReportIncrease".
     */
    public Request buildOfferPickerIncreaseRequest(
            OfferCallPickerReportIncreaseOnPack offerCallPickerReportIncreaseOnPack, BaseNetworkListener requestListener) {
        return RequestFactory.newRequest(ServiceUrls.get("OfferCallPickerReportIncrease"),
                offerCallPickerReportIncreaseOnPack.getXml(), requestListener, null);
    }
}
