// Stand-in for the Baidu location service: reports the position in system properties
// "knowchat.location.lat"/"lng" (+ "city", "province"); without both coordinates a fix fails (locType 62).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A successful fix is always typed 161 (network), never GPS; the Context is unused, and
 * setCoorType has no effect on the coordinates given.
 */
public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = current();
            for (BDAbstractLocationListener l : listeners) l.onReceiveLocation(location);
            if (started && option.scanSpan >= 1000) main.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        main.post(fix);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    private static BDLocation current() {
        try {
            double lat = Double.parseDouble(System.getProperty("knowchat.location.lat", "").trim());
            double lng = Double.parseDouble(System.getProperty("knowchat.location.lng", "").trim());
            return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng,
                    System.getProperty("knowchat.location.province"),
                    System.getProperty("knowchat.location.city"));
        } catch (NumberFormatException e) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, null, null);
        }
    }
}
