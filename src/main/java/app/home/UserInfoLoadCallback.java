/*
 * Applies the fetched profile to NearbyFragment. If the profile is missing or has an empty city,
 * it asks for the device location. Otherwise it copies country, province, city, street and
 * coordinates into the fragment's address, latitude and longitude, and shows the address text.
 */
package app.home;

import android.annotation.SuppressLint;

import com.welberix.buyfriends.http.entity.UserInfoBean;

/**
 * 用户信息加载回调
 * 加载成功后更新 UI 显示地址文本
 */
public final class UserInfoLoadCallback extends callback.HttpCallback<UserInfoBean> {

    /** 附近商品 Fragment 引用 */
    public final NearbyFragment host;

    public UserInfoLoadCallback(NearbyFragment fragment, callback.RequestCallback callback) {
        super(callback);
        this.host = fragment;
    }

    @Override
    public void onHttpStart(okhttp3.Call call) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onHttpSuccess(UserInfoBean userInfo) {
        NearbyFragment fragment = host;

        // A null profile or a city of "" sends control to requestLocation, and nothing else
        // changes.
        if (userInfo == null || userInfo.getCity().equals("")) {
            NearbyFragment.requestLocation(fragment);
        } else {
            // The profile is saved to the fragment before the address fields are copied.
            fragment.userInfo = userInfo;
            String country = userInfo.getCountry();
            fragment.address.setCountry(country);
            fragment.address.setProvince(userInfo.getProvince());
            fragment.address.setCity(userInfo.getCity());
            fragment.address.setStreet(userInfo.getStreet());
            fragment.address.setLat(userInfo.getLat());
            fragment.address.setLng(userInfo.getLng());
            // The same coordinates go both to the address object, which is later sent to
            // MapActivity, and to the fragment's own latitude and longitude fields.
            fragment.latitude = userInfo.getLat();
            fragment.longitude = userInfo.getLng();

            // Null parts concatenate as "null", and replaceAll strips a part that is just that text:
            // "null Paris null" becomes " Paris ", while "Annulla" stays.
            String addressText = userInfo.getProvince() + " " + userInfo.getCity() + " " + userInfo.getStreet();
            // Always true on this branch, because an empty city was already sent to
            // requestLocation above.
            if (!userInfo.getCity().isEmpty()) {
                fragment.addressText.setText(addressText.replaceAll("(?<=^| )null(?= |$)", ""));
            }
        }
    }

    @Override
    public void onHttpFail(Exception e) {
        super.onHttpFail(e);
        // Runs after the base failure handling. Its return value is not used.
        host.isHidden();
    }
}
