package app.home;

import com.welberix.buyfriends.http.ApiResponse;

/**
 * 商品报价请求回调
 */
public final class OfferCallback extends callback.HttpCallback<ApiResponse> {

    public OfferCallback(MarketTabsFragment fragment) {
        super(fragment);
    }

    @Override
    public void c(error.HttpError call) {
    }

    @Override
    public void d(error.HttpError call) {
    }

    @Override
    public void e(ApiResponse result) {
        // result must be an ApiResponse; another type throws ClassCastException before the base
        // class sees it.
        super.e((ApiResponse) result);
    }

    @Override
    public void k(Exception e) {
        super.k(e);
    }
}
