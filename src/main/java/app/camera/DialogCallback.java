/*
 * One object serves as image-pick, result and item-click callback for several screens. kind says
 * which screen host is. Each callback casts host to that screen's type, so a kind paired with the
 * wrong host fails with a ClassCastException. The callbacks post a product review, set the
 * editor's chosen model, or dispatch a list tap by kind.
 */
package app.camera;

import android.content.Intent;
import android.os.Bundle;

import app.adapter.ItemClickCallback;
import app.callbacks.SearchClickListener;
import app.home.NearbyFragment;
import app.net.ApiRequest;
import app.request.ProductRequest;

import callback.HttpCallback;
import callbacks.ResultCallback;

import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.ui.activity.ProductDetailActivity;
import com.welberix.buyfriends.ui.activity.ProductEditActivity;
import com.welberix.buyfriends.ui.activity.SearchActivity;
import com.welberix.buyfriends.ui.dialog.SelectPhotoDialog;

import picker.ImagePickCallback;

/**
 * Callbacks of several screens, one kind per host: 7 the goods list (only {@link #host} is read), 8 the
 * evaluation text of the product detail, 10 the model picked in the product editor, 11 a search history chip,
 * 12 a row of the photo dialog, 13 a product of the nearby list.
 */
public final class DialogCallback implements ImagePickCallback, ResultCallback, ItemClickCallback {
    public final int kind;
    public final Object host;

    public DialogCallback(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Kind 8: the evaluation typed for the shown product is sent as its review.
     */
    @Override
    public void onResult(String result) {
        // This path is only valid for kind 8. The review is tied to the productId of the detail
        // screen currently shown.
        ProductDetailActivity activity = (ProductDetailActivity) host;
        ApiRequest request = new ApiRequest(activity);
        ProductRequest productRequest = new ProductRequest();
        productRequest.setApi("products/review");
        productRequest.setProductId(activity.productId);
        productRequest.setReview(result);
        request.api(productRequest);
        // A plain HttpCallback owned by the activity is used, so the response gets only the base
        // class handling.
        request.request(new HttpCallback<Object>(activity));
    }

    /**
     * Kind 10: the picked model fills the model field and becomes the selected model.
     */
    @Override
    public void onSelect(String value) {
        ProductEditActivity activity = (ProductEditActivity) host;
        // Every model is checked, and the last one whose name equals value wins. If none matches,
        // selectedModel keeps its previous value while the field still shows value.
        for (CateDataBean.CateBean model : activity.selectedCategory.getProductModels()) {
            if (model.getName().equals(value)) {
                activity.selectedModel = model;
            }
        }
        activity.modelEdit.setText(value);
    }

    @Override
    public void onItemClick(int position) {
        switch (kind) {
            case 11: {
                SearchActivity activity = (SearchActivity) host;
                // The tapped history chip's text is searched again, as if it had been typed.
                SearchClickListener.search(activity, activity.historyAdapter.items.get(position));
                return;
            }
            case 12: {
                SelectPhotoDialog dialog = (SelectPhotoDialog) host;
                dialog.dismiss();
                dialog.listener.onSelect(dialog.items.get(position));
                return;
            }
            // Kind 13 and any other unlisted kind land here, so host must be a NearbyFragment.
            default: {
                NearbyFragment fragment = (NearbyFragment) host;
                Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped product goes to the detail screen as a Parcelable under the key
                // "obj".
                bundle.putParcelable("obj", fragment.productAdapter.getItem(position));
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }
        }
    }
}
