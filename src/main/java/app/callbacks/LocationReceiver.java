/*
 * Receives Baidu location fixes for the splash screen. On the first usable fix, it stops the
 * client, writes the coordinates and a province/city/district string into the activity and its
 * MMKV store, then calls navigateToMain.
 */
package app.callbacks;

import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.welberix.buyfriends.ui.activity.SplashActivity;

public final class LocationReceiver extends BDAbstractLocationListener {
    private final SplashActivity activity;

    /**
     * 创建定位回调，并保存持有的 SplashActivity 引用。
     *
     * activity    持有状态的 Splash 活动
     */
    public LocationReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * 接收定位结果后缓存经纬度与地址信息，并进入主界面。
     *
     * bdLocation    百度返回的定位数据
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            Log.e(activity.tag + ": Map", bdLocation.getLatitude() + "---" + bdLocation.getLongitude() + bdLocation.getCountry());
            // A fix with zero latitude or longitude is skipped without stopping the client, so the
            // next periodic fix gets another try.
            if (bdLocation.getLongitude() == 0.0d || bdLocation.getLatitude() == 0.0d) {
                return;
            }
            // Stopped before anything is saved, so the client stops sending further fixes.
            activity.locationClient.stop();
            activity.latitude = bdLocation.getLatitude();
            activity.longitude = bdLocation.getLongitude();
            activity.mmkv.encode("location_lat", activity.latitude);
            activity.mmkv.encode("location_lng", activity.longitude);
            // Parts are joined with single spaces, giving a string such as province, city and
            // district in that order.
            String address = bdLocation.getProvince() + " " + bdLocation.getCity() + " " + bdLocation.getDistrict();
            activity.mmkv.putString("address_show", address);
            activity.navigateToMain();
        }
    }
}
