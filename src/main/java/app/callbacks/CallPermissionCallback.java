/*
 * Starts a phone call to the product owner once permission is granted. Denial is ignored.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;

import app.permission.PermissionCallback;

import com.welberix.buyfriends.ui.activity.ProductDetailActivity;

import java.util.ArrayList;

public final class CallPermissionCallback implements PermissionCallback {

    public final ProductDetailActivity activity;

    public CallPermissionCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted(boolean allGranted) {
        // The call is placed whatever allGranted says. It dials the phone number of the product's
        // user through a tel: URI with the CALL action.
        Uri uri = Uri.parse("tel:" + activity.product.getUser().getPhone());
        Intent intent = new Intent("android.intent.action.CALL", uri);
        activity.startActivity(intent);
    }

    @Override
    public final void onDenied(ArrayList deniedPermissions, boolean permanentDenial) {
        // No action on denial
    }
}
