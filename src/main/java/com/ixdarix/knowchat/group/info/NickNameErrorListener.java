/*
 * Handles a failed Volley nickname request by showing a fixed toast saying that the nickname
 * change failed; the VolleyError itself is not inspected.
 */
package com.ixdarix.knowchat.group.info;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdarix.knowchat.utils.ToastUtils;

class NickNameErrorListener implements Response.ErrorListener {
    final ResetNickNameAct activity;

    NickNameErrorListener(ResetNickNameAct activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils.show(activity.context, "昵称修改失败");
    }
}
