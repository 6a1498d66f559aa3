/*
 * Receives the raw body of a dynamic-list request sent by PersonHomeDynamicFragment, parses it and
 * feeds the fragment's adapter. On success the list is replaced on the first page, appended to on
 * later pages, or marked as ended when a later page is empty. The fragment's page and cursor are
 * then taken from the response, so the next loadDynamics call continues from there. A failed parse
 * or a non-success flag shows a toast and marks load-more as failed.
 */
package com.ixdarix.knowchat.group.person.fragment;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.Dynamic;
import com.ixdarix.knowchat.entity.DynamicListResponse;
import com.ixdarix.knowchat.utils.NumberUtils;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

import java.util.List;

class DynamicListResponseListener implements Response.Listener {
    final PersonHomeDynamicFragment fragment;

    DynamicListResponseListener(PersonHomeDynamicFragment homeDynamicFragment) {
        fragment = homeDynamicFragment;
    }

    @Override
    public void onResponse(Object o) {
        // The listener type is raw, so the body arrives as Object and is cast to String before
        // parsing.
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        DynamicListResponse refData = DynamicListResponse.parse(response);
        if (refData != null) {
            String specialTips = StringUtils.safeString(refData.returnText);
            if ("#SUCCESS#".equals(refData.returnFlag)) {
                fragment.dynamicAdapter.setExtraInfo(refData.extraInfo);

                List<Dynamic> dynamics = refData.dynamics;
                if (dynamics != null) {
                    // Page 0 means the first request after onResume. The list is replaced, and
                    // load-more is switched off when the results do not fill the list.
                    if (fragment.page == 0) {
                        fragment.dynamicAdapter.setNewData(dynamics);
                        fragment.dynamicAdapter.disableLoadMoreIfNotFullPage(fragment.recyclerView);
                        fragment.dynamicAdapter.loadMoreComplete();
                    } else if (dynamics.size() > 0) {
                        fragment.dynamicAdapter.addData(dynamics);
                        fragment.dynamicAdapter.loadMoreComplete();
                    } else {
                        fragment.dynamicAdapter.loadMoreEnd();
                    }
                } else {
                    fragment.dynamicAdapter.loadMoreComplete();
                }
                // The page comes from the response string, so a server reply of "1" after the
                // first load makes the next request append. The cursor is stored exactly as
                // returned, even when null.
                fragment.page = NumberUtils.parseInt(refData.page);
                fragment.nextCursor = refData.cursor;
            } else {
                // The non-success path shows the server's returnText, passed through safeString.
                ToastUtils.show(fragment.context, specialTips);
                fragment.dynamicAdapter.loadMoreFail();
            }
        } else {
            ToastUtils.show(fragment.context, R.string.kc_response_server_busy);
            fragment.dynamicAdapter.loadMoreFail();
        }
    }
}
