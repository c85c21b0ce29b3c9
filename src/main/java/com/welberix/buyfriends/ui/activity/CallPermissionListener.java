/*
 * Handles the result of a phone-call permission request for the product detail screen. On grant it
 * opens the dialer with the seller's number from the activity's product, and on denial it shows a
 * toast.
 */
package com.welberix.buyfriends.ui.activity;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.AppHelpers;

import app.permission.PermissionCallback;

import app.util.ToastUtils;

import java.util.ArrayList;

public final class CallPermissionListener implements PermissionCallback {
    private ProductDetailActivity activity;

    public CallPermissionListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(boolean allGranted) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // If building or starting the intent throws, the exception is caught and the number is
        // shown in a toast instead of crashing.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + activity.product.getUser().getPhone()));
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show("拨打失败:" + activity.product.getUser().getPhone());
        }
    }

    @Override
    public void onDenied(ArrayList<String> deniedPermissions, boolean doNotAskAgain) {
        ToastUtils.show("电话权限异常");
        // Only a permanent denial opens the intent from AppHelpers.getAppSettingsIntent; 1025 is the request code for that
        // return.
        if (doNotAskAgain) {
            activity.startActivityForResult(AppHelpers.getAppSettingsIntent(activity, deniedPermissions), 1025);
        }
    }
}
