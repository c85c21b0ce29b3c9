// Stand-in for the Baidu map SDK's Overlay: something added to a BaiduMap, until removed or cleared.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
