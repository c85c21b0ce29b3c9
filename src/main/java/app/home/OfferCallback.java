/*
 * Callback for the product offer request. Its start and end hooks do nothing, and success and
 * failure go to the base class.
 */
package app.home;

import com.welberix.buyfriends.http.ApiResponse;

/**
 * 商品报价请求回调
 */
public final class OfferCallback extends callback.HttpCallback<ApiResponse> {

    public OfferCallback(MarketTabsFragment fragment) {
        // The fragment is handed to the base class as the request callback.
        super(fragment);
    }

    @Override
    public void onHttpStart(okhttp3.Call call) {
    }

    @Override
    public void onHttpEnd(okhttp3.Call call) {
    }

    @Override
    public void onHttpSuccess(ApiResponse result) {
        super.onHttpSuccess((ApiResponse) result);
    }

    @Override
    public void onHttpFail(Exception e) {
        super.onHttpFail(e);
    }
}
