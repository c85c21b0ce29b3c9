// Stand-in for the Baidu map SDK's Marker: an icon at a position on the map, with a title.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    final BitmapDescriptor icon;
    final LatLng position;
    String title;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        this.icon = options.icon;
        this.position = options.position;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
