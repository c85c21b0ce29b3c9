// Stand-in for the Baidu search SDK's GeoCodeResult: the app never geocodes forwards, so none is produced.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private GeoCodeResult() {
    }
}
