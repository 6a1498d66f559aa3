/*
 * Receives a location result. A non-null BDLocation makes the fragment call onLocationRetry, while
 * null makes it call requestLocation again with argument 1 and itself.
 */
package com.ixdarix.knowchat.group.friend;

import com.baidu.location.BDLocation;
import com.ixdarix.knowchat.location.LocationHelper;

class LocationCallback implements LocationHelper.LocationCallback {
    final MakeFriendFragment owner;

    LocationCallback(MakeFriendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLocation(BDLocation bdLocation) {
        if (bdLocation!=null) {
            owner.onLocationRetry();
        } else {
            owner.requestLocation(1, owner);
        }
    }
}
