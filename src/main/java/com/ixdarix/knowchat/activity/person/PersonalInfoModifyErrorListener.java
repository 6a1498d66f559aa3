/*
 * Error callback for single-field update requests; it ignores the error, so no toast appears and
 * activity state stays as it was.
 */
package com.ixdarix.knowchat.activity.person;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 描述：修改单个数据结果请求失败回调
 */
class PersonalInfoModifyErrorListener  implements Response.ErrorListener {

    final PersonInfoEditActivity activity;

    PersonalInfoModifyErrorListener(PersonInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // do nothing
    }
}
