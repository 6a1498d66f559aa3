/*
 * Parses the home info response for BasicInfoFragment and passes the result to it. A refresh only
 * re-renders through showHomeInfo. A first load clears the basic info and personality tag lists,
 * refills both from the response, and then renders.
 */
package com.ixdarix.knowchat.group.person.fragment;

import com.android.volley.Response;
import com.ixdarix.knowchat.network.topack.PersonHomeInfoQueryToPack;

class HomeInfoResponseListener implements Response.Listener {
    final BasicInfoFragment fragment;
    final boolean isRefresh;

    HomeInfoResponseListener(BasicInfoFragment basicInfoFragment, boolean refresh) {
        fragment = basicInfoFragment;
        isRefresh = refresh;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        PersonHomeInfoQueryToPack par = PersonHomeInfoQueryToPack.parse(response);
        // A response whose parse, returnFlag or returnText is null is dropped with no change to
        // the screen.
        if (par == null || par.returnFlag == null || par.returnText == null) {
            return;
        }
        if (isRefresh) {
            fragment.showHomeInfo(par);
            return;
        }
        // Both lists are cleared before refilling, so a second non-refresh load replaces the
        // entries instead of duplicating them.
        fragment.basicInfos.clear();
        fragment.personalityTags.clear();
        fragment.fillBasicInfo(par);
        fragment.fillPersonalityTags(par);
        fragment.showHomeInfo(par);
    }
}
