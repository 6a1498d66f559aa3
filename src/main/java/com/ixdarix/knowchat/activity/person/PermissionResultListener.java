/*
 * Receives the permission result as a Boolean and, when it is granted, registers the activity's
 * locationListener with LocationHelper to get a fix; a denial does nothing.
 */
package com.ixdarix.knowchat.activity.person;

import com.ixdarix.knowchat.location.LocationHelper;

import io.reactivex.functions.Consumer;

/**
 * 定位权限申请结果：允许后开始定位
 */
class PermissionResultListener implements Consumer<Boolean> {
    final PersonInfoEditActivity activity;

    PermissionResultListener(PersonInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (granted) {
            LocationHelper.getInstance().addCallback(activity.locationListener);
        }
    }
}
