/*
 * Handles category item clicks and distance changes for NearbyFragment. A click opens the goods
 * list for the chosen category. A new distance updates the label, stores the value and triggers a
 * refresh of the list.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.adapter.ItemClickCallback;
import app.dialog.DistanceListener;

import com.welberix.buyfriends.ui.activity.GoodsListActivity;
import com.tencent.mmkv.MMKV;

public final class NearbyListener implements ItemClickCallback, DistanceListener {
    public final NearbyFragment host;

    public NearbyListener(NearbyFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onItemClick(int position) {
        NearbyFragment fragment = host;
        Intent intent = new Intent(fragment.getActivity(), GoodsListActivity.class);
        Bundle bundle = new Bundle();
        // The adapter item is cast to Parcelable, so items at any position must implement it. The
        // category data is sent along with it.
        bundle.putParcelable("cateBean", (Parcelable) fragment.categoryAdapter.getItem(position));
        bundle.putParcelable("mCateDataBean", fragment.categoryData);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    @Override
    public void onDistanceChanged(String distance) {
        // With distance "5", the label reads "距离5km".
        host.distanceText.setText("距离" + distance + "km");
        NearbyFragment fragment = host;
        MMKV mmkv = fragment.storage;
        // Saved before autoRefresh() is called, under the key that NearbyProductsFragment.loadProducts
        // reads.
        mmkv.encode("location_distance", distance);
        // The refresh runs after the encode above, so the new distance is already stored when it
        // reads it.
        fragment.refreshLayout.autoRefresh();
    }
}
