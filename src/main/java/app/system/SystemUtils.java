/*
 * Checks the location switch through the application instance's LocationManager;
 * MyApplication.instance must be set before this is called.
 */
package app.system;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

import com.welberix.buyfriends.MyApplication;

/**
 * Facts about the device that decide the start-up flow.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * True when the device's location services are switched off: no position can be had, so the
     * splash screen does not ask for one.
     */
    public static boolean shouldSkipLocation() {
        LocationManager manager = (LocationManager) MyApplication.instance.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager is treated as location turned off.
        return manager == null || !LocationManagerCompat.isLocationEnabled(manager);
    }
}
