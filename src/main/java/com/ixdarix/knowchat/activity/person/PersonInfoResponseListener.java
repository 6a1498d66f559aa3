/*
 * Parses the profile query response and writes it into PersonInfoEditActivity fields in a fixed
 * order: first personInfo, then fillPersonInfo, then the personalityTags list and the tag layout's
 * visibility.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.entity.PersonQuery;
import com.ixdarix.knowchat.utils.StringUtils;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 个人资料查询应答：成功时填入各行与个性标签
 */
class PersonInfoResponseListener implements Response.Listener<String> {
    final PersonInfoEditActivity activity;

    PersonInfoResponseListener(PersonInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The loading layout is hidden before any check, so every outcome ends the loading state.
        activity.loadingLayout.setVisibility(View.GONE);
        PersonQuery query = PersonQuery.parse(response);
        // A missing personInfo is shown as a busy server even when returnFlag carries its own
        // text, because this check comes first.
        if (query == null || query.personInfo == null) {
            ToastUtils.showToast(activity.context, R.string.kc_response_server_busy);
            return;
        }
        if (!"#SUCCESS#".equals(query.returnFlag)) {
            ToastUtils.showToast(activity.context, StringUtils.nullToEmpty(query.returnText));
            return;
        }
        activity.personInfo = query.personInfo;
        activity.fillPersonInfo();
        // The list is cleared before adding, so a repeated response replaces the tags instead of
        // appending to them.
        activity.personalityTags.clear();
        activity.personalityTags.addAll(query.getPersonalityTags());
        if (activity.personalityTags.isEmpty()) {
            activity.tagFlowLayout.setVisibility(View.GONE);
        } else {
            activity.tagFlowLayout.setVisibility(View.VISIBLE);
            activity.hidePersonalityLabel();
        }
    }
}
