/*
 * Volley error handler for the profile screen that hides its loading layout and shows the
 * network-error toast, leaving any shown data as it is.
 */
package com.ixdarix.knowchat.activity.person;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.utils.ToastUtils;

class PersonInfoErrorListener implements Response.ErrorListener {
    final PersonInfoEditActivity activity;

    PersonInfoErrorListener(PersonInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The loading layout is hidden first, so the spinner does not stay after a failed request.
        activity.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity.context, R.string.kc_net_error);
    }
}
