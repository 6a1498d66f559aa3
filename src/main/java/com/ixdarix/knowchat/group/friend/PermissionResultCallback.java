/*
 * Handles the location permission result. When permission is granted, it registers the fragment's
 * locationListener with the LocationHelper singleton; when refused, it calls the fragment's
 * requestLocation with 0.
 */
package com.ixdarix.knowchat.group.friend;

import com.ixdarix.knowchat.common.permission.BooleanCallback;
import com.ixdarix.knowchat.location.LocationHelper;

class PermissionResultCallback extends BooleanCallback {

    final MakeFriendFragment owner;

    PermissionResultCallback(MakeFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result) {

        if (result) {
            LocationHelper.getInstance().addCallback(owner.locationListener);
        } else {
            owner.requestLocation(0, owner);
        }
    }
}
