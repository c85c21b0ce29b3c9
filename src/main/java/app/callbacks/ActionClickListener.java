/*
 * Handles taps for several unrelated screens through one listener. The constructor fixes an action
 * number and a target object, and onClick switches on that number, casts the target to the type
 * that branch expects and works on its fields. Network branches fill a request object, hand it to
 * ApiRequest or AuthRequest and pass a callback tied to the same screen. The two SMS branches
 * store the entered phone number on the screen before asking for a code. The login branches of
 * DialogClickListener read that stored number later, so the code must be requested first.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.home.LoginFragment;
import app.net.ApiRequest;
import app.net.AuthRequest;
import app.popup.PopupOptions;
import app.request.ProductRequest;
import app.request.SendSmsCodeRequest;
import app.support.PopupUtils;
import app.util.ToastUtils;

import cn.smssdk.SMSSDK;

import com.welberix.buyfriends.ui.activity.AboutActivity;
import com.welberix.buyfriends.ui.activity.BuyActivity;
import com.welberix.buyfriends.ui.activity.FeedBackActivity;
import com.welberix.buyfriends.ui.activity.ForgetActivity;
import com.welberix.buyfriends.ui.activity.LoginActivity;
import com.welberix.buyfriends.ui.activity.MainActivity;
import com.welberix.buyfriends.ui.activity.MapActivity;
import com.welberix.buyfriends.ui.activity.SettingActivity;
import com.welberix.buyfriends.ui.dialog.CateDialog;
import com.welberix.buyfriends.ui.dialog.SelectPhotoDialog;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;
import com.welberix.buyfriends.R;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 8 have a branch, and any other value makes a tap
     * do nothing.
     */
    public final int actionId;
    /**
     * The screen or dialog the branch acts on. It must be of the type that branch casts to, or the
     * tap throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0: {
                BuyActivity activity = (BuyActivity) target;
                // The rating is truncated to a whole number, so 3.5 stars is sent as "3".
                int rating = (int) activity.ratingBar.getRating();

                ApiRequest req = new ApiRequest(activity);
                ProductRequest pr = new ProductRequest();
                pr.setApi("products/review");
                pr.setProductId(activity.productId);
                pr.setRating(String.valueOf(rating));
                pr.setReview(activity.contentInput.getText().toString().trim());
                req.api(pr);
                req.request(new com.welberix.buyfriends.ui.activity.SubmitCallback(activity, activity));
                break;
            }
            case 1: {
                FeedBackActivity activity = (FeedBackActivity) target;
                activity.finish();
                break;
            }
            case 2: {
                ForgetActivity activity = (ForgetActivity) target;
                // Only the trimmed length is checked, so any 11 characters pass. A number typed
                // with inner spaces, such as 13 characters, is rejected with a toast.
                boolean ok = activity.phoneEditText.getText().toString().trim().length() == 11;
                if (!ok) {
                    ToastUtils.show("手机号格式不正确");
                } else {
                    ApiRequest req = new ApiRequest(activity);
                    SendSmsCodeRequest smsRequest = new SendSmsCodeRequest();
                    smsRequest.setPhone(activity.phoneEditText.getText().toString().trim());
                    req.api(smsRequest);
                    req.request(new com.welberix.buyfriends.ui.activity.SendCodeCallback(activity, activity));
                }
                break;
            }
            case 3: {
                LoginActivity activity = (LoginActivity) target;
                // The number is kept on the activity because the login tap in DialogClickListener
                // reads pendingPhone when it sends the code. It is stored even when empty.
                activity.pendingPhone = activity.phoneEditText.getText().toString().trim();
                if (activity.pendingPhone.isEmpty()) {
                    ToastUtils.show("请输入手机号");
                } else {
                    PopupUtils.showLoading(activity, "发送中");
                    // The loading popup is shown first, then the SDK is asked to send a code to
                    // the number with a fixed country code.
                    SMSSDK.getVerificationCode("86", activity.pendingPhone);
                }
                break;
            }
            case 4: {
                MainActivity activity = (MainActivity) target;
                // A missing or empty token means no login, so the tap switches the tab bar and the
                // shown fragment to the profile tab instead of opening the category dialog.
                String token = activity.storage.decodeString("token", "");
                if (token.isEmpty()) {
                    activity.tabGroup.check(R.id.tab_profile);
                    activity.showFragment(R.id.tab_profile);
                } else {
                    PopupOptions opts = new PopupOptions();
                    BasePopupView dialog = new CateDialog(activity, activity.categoryData);
                    dialog.popupInfo = opts;
                    dialog.show();
                }
                break;
            }
            case 5: {
                MapActivity activity = (MapActivity) target;
                String userId = MMKV.defaultMMKV().decodeString("user_id");
                // The location is kept on the device and returned to the caller when no address
                // was picked or no user id is stored. It goes to the server only when both are
                // present.
                if (!activity.userPicked || userId == null || userId.isEmpty()) {
                    // Store the location locally and return it to the caller
                    MMKV.defaultMMKV().encode("location_lat", activity.addressBean.getLat());
                    MMKV.defaultMMKV().encode("location_lng", activity.addressBean.getLng());
                    Intent result = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("obj", activity.addressBean);
                    result.putExtras(bundle);
                    // The chosen address goes back under the key "obj" with result code 0xCA,
                    // which the calling screen must match.
                    activity.setResult(0xCA, result);
                    activity.finish();
                } else {
                    // Update the user's address on the server
                    AuthRequest req = new AuthRequest(activity);
                    ProductRequest pr = new ProductRequest();
                    pr.setApi("auth/me");
                    pr.setCountry(activity.addressBean.getCountry());
                    pr.setProvince(activity.addressBean.getProvince());
                    pr.setStreet(activity.addressBean.getStreet());
                    // Coordinates are turned into strings by concatenation, because the request's
                    // setters take text.
                    pr.setLat("" + activity.addressBean.getLat());
                    pr.setLng("" + activity.addressBean.getLng());
                    pr.setCity(activity.addressBean.getCity());
                    req.api(pr);
                    req.request(new com.welberix.buyfriends.ui.activity.AddressSubmitCallback(activity, activity));
                }
                break;
            }
            case 6: {
                SettingActivity activity = (SettingActivity) target;
                activity.openActivity(AboutActivity.class);
                break;
            }
            case 7: {
                SelectPhotoDialog dialog = (SelectPhotoDialog) target;
                dialog.dismiss();
                break;
            }
            case 8: {
                LoginFragment fragment = (LoginFragment) target;
                // This follows the same flow as the LoginActivity branch: the number is kept on
                // the fragment for the later login tap in DialogClickListener.
                fragment.phoneNumber = fragment.phoneInput.getText().toString().trim();
                if (fragment.phoneNumber.isEmpty()) {
                    ToastUtils.show("请输入手机号");
                } else {
                    PopupUtils.showLoading(fragment.getActivity(), "发送中");
                    SMSSDK.getVerificationCode("86", fragment.phoneNumber);
                }
                break;
            }
        }
    }
}
