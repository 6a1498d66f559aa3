/*
 * On a failed network request from the profile edit screen, shows the network error toast and
 * hides the loading overlay so the screen is usable again.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

/**
 * 描述：个人资料 上传失败回调
 */
class PersonInfoEditErrorListener  implements Response.ErrorListener {
    final PersonInfoEditActivity activity;

    PersonInfoEditErrorListener(PersonInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ToastUtils.showToast(activity.context, R.string.kc_net_error);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
