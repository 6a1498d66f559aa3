/*
 * After a location permission request, a grant opens the map location picker for the current
 * member with request code 106, and its result returns to the activity. A denial only shows a
 * failure toast.
 */
package com.ixdarix.knowchat.activity.notice;

import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.common.permission.BooleanCallback;
import com.ixdarix.knowchat.utils.ToastUtils;

class LocationPermissionCallback extends BooleanCallback {
    final NoticePersonActivity activity;

    LocationPermissionCallback(NoticePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            MapLocationPickActivity.startForResult(activity, activity.memberId, 106);
        } else {
            ToastUtils.show(activity, R.string.kc_fail_request_permission);
        }
    }
}
