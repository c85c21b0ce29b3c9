/*
 * Adapts several UI callbacks to one class, choosing behaviour by kind and casting target to the
 * screen, fragment or dialog that owns the list. Most item clicks wrap the clicked product as a
 * Parcelable under "obj" and open the product detail screen. The category dialog instead closes
 * and opens the product editor with the chosen category, and the filter dialog only marks the
 * clicked item selected. onSelect asks for camera and storage permissions for the profile editor
 * and lets PhotoPickPermissionCallback continue once the request is answered.
 */
package app.camera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import app.callbacks.PhotoPickPermissionCallback;

import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.ui.activity.InfoActivity;
import com.welberix.buyfriends.ui.activity.ProductDetailActivity;
import com.welberix.buyfriends.ui.activity.ProductEditActivity;
import com.welberix.buyfriends.ui.activity.ProfileEditActivity;
import com.welberix.buyfriends.ui.activity.SearchResultActivity;
import com.welberix.buyfriends.ui.dialog.CateDialog;
import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;
import completion.FutureAdapter;
import permission.PermissionNames;
import app.home.NearbyProductsFragment;
import app.home.ProfileFragment;
import app.adapter.ItemClickCallback;
import picker.ImagePickCallback;
import app.permission.PermissionRequest;

public final class CallbackAdapter implements
    FutureAdapter.Resolver, ItemClickCallback, ImagePickCallback, PermissionNames {
  public final int kind;
  public final Object target;

  public CallbackAdapter(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onItemClick(int position) {
    // Kinds 2, 4 and 7 differ only in where the adapter lives and which context starts the
    // activity. Any other kind, including 0, 1 and 3, falls to the default branch and must have a
    // ProfileFragment target.
    switch (kind) {
      case 2: {
        InfoActivity activity = (InfoActivity) target;
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // The adapter item must implement Parcelable or the cast throws. Every detail-opening
        // branch uses the same key, obj.
        bundle.putParcelable("obj", (Parcelable) activity.productAdapter.getItem(position));
        intent.putExtras(bundle);
        activity.startActivity(intent);
        return;
      }
      case 4: {
        SearchResultActivity activity = (SearchResultActivity) target;
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("obj", (Parcelable) activity.productAdapter.getItem(position));
        intent.putExtras(bundle);
        activity.startActivity(intent);
        return;
      }
      case 5: {
        CateDialog dialog = (CateDialog) target;
        // The dialog is closed first, but its context is still used afterwards to build and start
        // the intent.
        dialog.closeDialog();
        Intent intent = new Intent(dialog.getContext(), ProductEditActivity.class);
        Bundle bundle = new Bundle();
        // The category id goes in as its decimal string, so an id of 12 becomes "12". It sits
        // beside the full category bean and the dialog's whole category data.
        bundle.putString("cateId", "" + ((CateDataBean.CateBean) dialog.adapter.getItem(position)).getId());
        bundle.putParcelable("cateBean", (Parcelable) dialog.adapter.getItem(position));
        bundle.putParcelable("mCateDataBean", dialog.cateData);
        intent.putExtras(bundle);
        dialog.getContext().startActivity(intent);
        return;
      }
      case 6: {
        FilterGoodsDialog dialog = (FilterGoodsDialog) target;
        int i = position;
        dialog.adapter.select(i);
        return;
      }
      case 7: {
        NearbyProductsFragment fragment = (NearbyProductsFragment) target;
        Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("obj", (Parcelable) fragment.adapter.getItem(position));
        intent.putExtras(bundle);
        fragment.startActivity(intent);
        return;
      }
      default: {
        ProfileFragment fragment = (ProfileFragment) target;
        Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        // This branch reads from the fragment's products list rather than an adapter, so position
        // must be a valid index into that list.
        bundle.putParcelable("obj", fragment.products.get(position));
        intent.putExtras(bundle);
        fragment.startActivity(intent);
      }
    }
  }

  @Override
  public final String attach(FutureAdapter.Completer completer) {
    ((ImageCallbackHolder) this.target).getClass();
    throw null;
  }

  @Override
  public final void onSelect(String s) {
    ProfileEditActivity activity = (ProfileEditActivity) this.target;
    PermissionRequest permissionRequest = new PermissionRequest(activity);
    permissionRequest.add("android.permission.CAMERA");
    permissionRequest.add(PermissionNames.Group.STORAGE);

    // The selected string s travels to the callback that handles the permission result, together
    // with the activity.
    permissionRequest.request(new PhotoPickPermissionCallback(activity, s));
  }
}
