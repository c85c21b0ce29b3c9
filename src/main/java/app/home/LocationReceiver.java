/*
 * Receives location fixes from the client started in LocationPermissionCallback and applies the
 * first usable one to NearbyFragment. A fix counts only when both latitude and longitude are
 * non-zero. The client is then stopped, and when no user info is loaded, the place is copied into
 * the fragment's address, coordinates, header text and stored keys. A refresh is triggered in
 * either case so the products reload.
 */
package app.home;

import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

public final class LocationReceiver extends BDAbstractLocationListener {
    public final LocationPermissionCallback owner;

    public LocationReceiver(LocationPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        // A null fix is ignored and the client keeps scanning.
        if (location == null) {
            return;
        }
        LocationPermissionCallback locationPermissionCallback = this.owner;
        StringBuilder sb = new StringBuilder();
        NearbyFragment nearbyFragment = locationPermissionCallback.fragment;
        String tag = nearbyFragment.tag;
        sb.append(tag);
        sb.append(": Map");
        Log.e(sb.toString(), location.getLatitude() + "---" + location.getLongitude() + location.getCountry());
        // A fix with either coordinate exactly 0.0 counts as not yet located, so scanning
        // continues every second until a real fix arrives.
        if (location.getLongitude() != 0.0d && location.getLatitude() != 0.0d) {
            nearbyFragment.locationClient.stop();
            if (nearbyFragment.userInfo == null) {
                // Country falls back to "China" when missing; province, city and district are
                // passed as they come and may be null.
                nearbyFragment.address.setCountry(location.getCountry() == null ? "China" : location.getCountry());
                nearbyFragment.address.setProvince(location.getProvince());
                nearbyFragment.address.setCity(location.getCity());
                nearbyFragment.address.setDistrict(location.getDistrict());
                nearbyFragment.address.setLat(location.getLatitude());
                nearbyFragment.address.setLng(location.getLongitude());
                nearbyFragment.latitude = location.getLatitude();
                nearbyFragment.longitude = location.getLongitude();
                // The joined text keeps any literal "null" part, e.g. a null city gives "P null
                // D". Only the shown text has "null" removed, giving "P  D"; address_show stores
                // the raw string, and NearbyFragment strips it again when reading.
                String address = location.getProvince() + " " + location.getCity() + " " + location.getDistrict();
                nearbyFragment.addressText.setText(address.replaceAll("null", ""));
                nearbyFragment.storage.encode("location_lat", nearbyFragment.latitude);
                nearbyFragment.storage.encode("location_lng", nearbyFragment.longitude);
                nearbyFragment.storage.encode("address_show", address);
            }
            nearbyFragment.refreshLayout.autoRefresh();
        }
    }
}
