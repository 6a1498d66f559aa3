/*
 * Builds the profile-modification request. It looks up the "PersonAllModifyVest" address in
 * ServiceUrls and sends the pack's XML with the given listener through RequestSender. The request
 * is returned so the presenter can add it with addRequest.
 */
package com.ixdarix.knowchat.group.information.perfect;

import com.android.volley.Request;
import com.ixdarix.knowchat.common.request.BaseRequest;
import com.ixdarix.knowchat.network.BaseMvpNetworkListener;
import com.ixdarix.knowchat.network.RequestSender;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.network.onpack.PersonAllModifyVestOnPack;

public class PerfectInfoRequest extends BaseRequest {

    public Request buildRequest(PersonAllModifyVestOnPack onPack, BaseMvpNetworkListener listener) {
        String url = ServiceUrls.get("PersonAllModifyVest");
        return RequestSender.send(url, onPack.getXml(), listener, null);
    }
}
