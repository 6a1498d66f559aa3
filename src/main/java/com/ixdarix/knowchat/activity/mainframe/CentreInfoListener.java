/*
 * Parses the personal-centre response and passes it to MineFragment only when parsing succeeds,
 * returnFlag equals exactly "#SUCCESS#", and the fragment still has a view. A response that
 * arrives after the view is destroyed is therefore ignored.
 */
package com.ixdarix.knowchat.activity.mainframe;

import com.android.volley.Response;
import com.ixdarix.knowchat.entity.PersonalCentreInfo;

/**
 * 个人中心信息应答
 */
class CentreInfoListener implements Response.Listener<String> {
    final MineFragment fragment;

    CentreInfoListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        PersonalCentreInfo info = PersonalCentreInfo.parse(response);
        if (info != null && "#SUCCESS#".equals(info.returnFlag) && fragment.getView() != null) {
            fragment.showCentreInfo(info);
        }
    }
}
