/*
 * Stores each valid device fix on the map screen and, for the first fix only, marks that position
 * when the screen had no starting position and the user has not picked a place.
 */
package app.callbacks;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.welberix.buyfriends.ui.activity.MapActivity;

/**
 * Device fixes of the map screen: the latest fix is kept for the locate button, and the first one marks the map
 * when the screen was opened without a position and nothing was picked yet.
 */
public final class MapLocationListener extends BDAbstractLocationListener {
    private final MapActivity activity;

    public MapLocationListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A zero coordinate counts as no fix.
        if (bdLocation == null || bdLocation.getLatitude() == 0.0d || bdLocation.getLongitude() == 0.0d) {
            return;
        }
        // A stored latitude of 0 means no fix has been kept yet, so this is the first one.
        boolean first = activity.latitude == 0;
        activity.latitude = bdLocation.getLatitude();
        activity.longitude = bdLocation.getLongitude();
        if (first && activity.initLatitude == 0 && !activity.userPicked) {
            // The earlier selection is cleared so that the mark stands for the device position.
            activity.selectedPoi = null;
            activity.markLocation(new LatLng(activity.latitude, activity.longitude));
        }
    }
}
