package app.home;

import com.welberix.buyfriends.http.ApiResponse;

/**
 * 商品报价请求回调
 */
public final class OfferCallback extends a6.a_2 {

    public OfferCallback(MarketTabsFragment fragment) {
        super(fragment);
    }

    @Override
    public void c(b6.c_2 call) {
    }

    @Override
    public void d(b6.c_2 call) {
    }

    @Override
    public void e(Object result) {
        // result must be an ApiResponse; another type throws ClassCastException before the base
        // class sees it.
        super.e((ApiResponse) result);
    }

    @Override
    public void k(Exception e) {
        super.k(e);
    }
}
