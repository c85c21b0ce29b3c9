/*
 * Caches a fetched product in MarketTabsFragment's productsById. The key is the string given at
 * construction, and the caller passes the conversation target id there.
 */
package app.home;

import com.welberix.buyfriends.http.entity.Product;

/**
 * 商品详情请求回调
 * 将商品数据缓存到 Fragment 的商品信息 Map 中
 */
public final class ProductDetailCallback extends callback.HttpCallback<Product> {

    public final MarketTabsFragment fragment;

    public final String productId;

    public ProductDetailCallback(MarketTabsFragment fragment, callback.RequestCallback resultCall, String productId) {
        super(resultCall);
        this.fragment = fragment;
        this.productId = productId;
    }

    @Override
    public void onHttpSuccess(Product product) {
        // A later result for the same key replaces the earlier entry.
        fragment.productsById.put(productId, product);
    }

    @Override
    public void onHttpFail(Exception e) {
        super.onHttpFail(e);
    }
}
