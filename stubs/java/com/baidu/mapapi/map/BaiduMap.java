// Stand-in for the Baidu map SDK's BaiduMap: keeps the map type, zoom, centre and overlays, and hands map taps to the
// click listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    int mapType = MAP_TYPE_NORMAL;
    boolean myLocationEnabled;
    float zoom = 12;
    LatLng center = new LatLng(0, 0);
    final List<Overlay> overlays = new ArrayList<>();
    OnMapClickListener clickListener;

    BaiduMap() {
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        if (update.target != null) {
            center = update.target;
        }
    }

    /** There is nothing to animate on the stand-in: the status is set at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    /**
     * Accepts only MarkerOptions in this stub, where the SDK's addOverlay takes any
     * OverlayOptions.
     */
    public Overlay addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        overlays.add(marker);
        return marker;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.clickListener = listener;
    }

    /** A tap dx, dy pixels from the view's centre: the point there on a Web Mercator map of 256 * 2^zoom pixels. */
    void tap(float dx, float dy) {
        if (clickListener == null) {
            return;
        }
        double worldPixels = 256 * Math.pow(2, zoom);
        double lng = center.longitude + dx * 360 / worldPixels;
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(center.latitude) / 2)) - dy * 2 * Math.PI / worldPixels;
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(y)) - Math.PI / 2);
        clickListener.onMapClick(new LatLng(lat, lng));
    }
}
