// Stand-in for the Baidu location SDK's LocationClient: the device position is the setting buyfriends.location
// ("lat,lng"); without it every report is no fix (0, 0). Reports go to the listeners on the main thread, at once and
// then every scan span, until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import baidustub.Places;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    public static final String LOCATION_SETTING = "buyfriends.location";
    /** A fix further than this from every place of the table gets no address. */
    private static final double ADDRESS_RADIUS = 50000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored in this stub; the real LocationClient needs it to reach the device's
     * location services.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        String setting = System.getProperty(LOCATION_SETTING);
        if (setting == null || setting.trim().isEmpty()) {
            return new BDLocation(0, 0, null, null, null, null);
        }
        String[] parts = setting.split(",");
        double lat = Double.parseDouble(parts[0].trim());
        double lng = Double.parseDouble(parts[1].trim());
        List<Places.Place> near = option.needAddress ? Places.near(lat, lng, ADDRESS_RADIUS) : new ArrayList<>();
        if (near.isEmpty()) {
            return new BDLocation(lat, lng, null, null, null, null);
        }
        Places.Place place = near.get(0);
        return new BDLocation(lat, lng, place.country, place.province, place.city, place.district);
    }
}
