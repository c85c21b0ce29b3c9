/*
 * Handles the result of a location permission request made from the splash screen. When permission
 * is granted, it builds a Baidu LocationClient on the activity, configures it, and attaches a
 * LocationReceiver that later stores the fix and moves on. When permission is denied, it shows a
 * toast and opens MainActivity with the openMap flag set.
 */
package app.callbacks;

import android.content.Intent;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.welberix.buyfriends.ui.activity.MainActivity;
import com.welberix.buyfriends.ui.activity.SplashActivity;

import java.util.ArrayList;

import app.permission.PermissionCallback;
import app.util.ToastUtils;

public final class LocationPermissionCallback implements PermissionCallback {
    private final SplashActivity activity;

    public LocationPermissionCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(boolean all) {
        activity.mmkv.remove("show_sp");
        activity.locationClient = new LocationClient(activity);
        // GPS on, address lookup on, bd09ll coordinates and a scan span of 1000; the client keeps
        // reporting until LocationReceiver stops it after a non-zero fix.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        activity.locationClient.setLocOption(option);
        activity.locationClient.registerLocationListener(new LocationReceiver(activity));
        activity.locationClient.start();
    }

    @Override
    public void onDenied(ArrayList denied, boolean never) {
        ToastUtils.show("定位权限异常");
        activity.mmkv.remove("location-denied");
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("openMap", true);
        activity.startActivity(intent);
    }
}
