// Stand-in for the Baidu search SDK's PoiSearch: keyword search in a city over the stand-in's place table, answered on
// the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import baidustub.Places;

import java.util.ArrayList;
import java.util.List;

public final class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** The page pageNum of the city's places whose names contain the keyword; RESULT_NOT_FOUND when it is empty. */
    public void searchInCity(PoiCitySearchOption option) {
        // Places are looked up in the local table that Places holds, unlike the Baidu SDK, which
        // sends the search to Baidu's servers.
        List<Places.Place> found = Places.inCity(option.city, option.keyword);
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        int to = Math.min(found.size(), from + option.pageCapacity);
        PoiResult result = new PoiResult();
        if (from == to) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.allPoi = new ArrayList<>();
            for (Places.Place p : found.subList(from, to)) {
                result.allPoi.add(Places.poi(p));
            }
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
