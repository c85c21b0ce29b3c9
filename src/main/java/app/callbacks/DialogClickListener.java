/*
 * Dispatches taps for password, login, offer, follow, filter and navigation controls through one
 * listener. The action number chosen at construction picks a branch in onClick, and the target is
 * cast to the type that branch expects. Network branches fill a LoginRequest or ProductRequest,
 * hand it to ApiRequest and pass a callback tied to the same screen. The two login branches use
 * the phone number that ActionClickListener stored when the code was requested, so that tap has to
 * come first. Action numbers without a branch do nothing.
 */
package app.callbacks;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import app.home.LoginCallback;
import app.home.LoginFragment;
import app.home.NearbyFragment;
import app.home.NearbyListener;
import app.home.ProfileFragment;
import app.net.ApiRequest;
import app.popup.PopupOptions;
import app.request.LoginRequest;
import app.request.ProductRequest;
import app.support.ActivityTracker;
import app.util.ToastUtils;

import com.welberix.buyfriends.http.entity.UserInfoBean;
import com.welberix.buyfriends.ui.activity.ChangePassActivity;
import com.welberix.buyfriends.ui.activity.ForgetActivity;
import com.welberix.buyfriends.ui.activity.GoodsListActivity;
import com.welberix.buyfriends.ui.activity.LoginActivity;
import com.welberix.buyfriends.ui.activity.MainActivity;
import com.welberix.buyfriends.ui.activity.MakOrderActivity;
import com.welberix.buyfriends.ui.activity.ProductDetailActivity;
import com.welberix.buyfriends.ui.activity.ProfileEditActivity;
import com.welberix.buyfriends.ui.activity.SearchResultActivity;
import com.welberix.buyfriends.ui.activity.SplashActivity;
import com.welberix.buyfriends.ui.dialog.CateDialog;
import com.welberix.buyfriends.ui.dialog.EvaluationDialog;
import com.welberix.buyfriends.ui.dialog.FilterDistanceDialog;
import com.lxj.xpopup.widget.BubbleLayout;
import com.tencent.mmkv.MMKV;
import com.welberix.buyfriends.R;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * Values 0 to 12 have a branch. The target must match that branch's cast, or the tap throws
     * ClassCastException.
     */
    public final int actionId;
    public final Object target;

    public DialogClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0: {
                ChangePassActivity activity = (ChangePassActivity) target;
                // The flag decides the direction. When it is set, the field switches to plain text
                // and the flag clears. When it is clear, the text is masked again and the flag is
                // set. The icon changes to match in both cases.
                if (activity.passwordVisible) {
                    activity.newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    activity.passwordVisible = false;
                    activity.togglePasswordView.setImageResource(R.drawable.ic_eye_open);
                } else {
                    activity.newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    activity.passwordVisible = true;
                    activity.togglePasswordView.setImageResource(R.drawable.ic_eye_close);
                }
                EditText et = activity.newPasswordInput;
                // Changing the transformation method can move the cursor, so it is put back after
                // the last character.
                et.setSelection(et.getText().toString().length());
                break;
            }
            case 1: {
                ForgetActivity activity = (ForgetActivity) target;
                // This is the same toggle as the change-password branch, applied to the
                // forgotten-password screen's field and icon.
                if (activity.passwordVisible) {
                    activity.passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    activity.passwordVisible = false;
                    activity.toggleIcon.setImageResource(R.drawable.ic_eye_open);
                } else {
                    activity.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    activity.passwordVisible = true;
                    activity.toggleIcon.setImageResource(R.drawable.ic_eye_close);
                }
                EditText et = activity.passwordEditText;
                et.setSelection(et.getText().toString().length());
                break;
            }
            case 2: {
                GoodsListActivity activity = (GoodsListActivity) target;
                activity.finish();
                break;
            }
            case 3: {
                LoginActivity activity = (LoginActivity) target;
                // An empty code stops with a toast. Otherwise the login uses pendingPhone, which
                // the send-code tap in ActionClickListener set.
                String code = activity.codeEditText.getText().toString().trim();
                if (code.isEmpty()) {
                    ToastUtils.show("请输入验证码");
                } else {
                    ApiRequest req = new ApiRequest(activity);
                    LoginRequest loginRequest = new LoginRequest();
                    loginRequest.setLoginApi();
                    loginRequest.setPhone(activity.pendingPhone);
                    loginRequest.setCode(code);
                    req.api(loginRequest);
                    req.request(new LoginActivityCallback(activity, activity));
                }
                break;
            }
            case 4: {
                MakOrderActivity activity = (MakOrderActivity) target;
                // The price is only checked for being non-empty and is sent as typed, next to the
                // product id as text.
                String price = activity.inputView.getText().toString().trim();
                if (price.isEmpty()) {
                    ToastUtils.show("请输入价格");
                } else {
                    ApiRequest req = new ApiRequest(activity);
                    ProductRequest pr = new ProductRequest();
                    pr.setApi("products/offer");
                    pr.setProductId("" + activity.product.getId());
                    pr.setPrice(price);
                    req.api(pr);
                    req.request(new com.welberix.buyfriends.ui.activity.QuoteCallback(activity, activity));
                }
                break;
            }
            case 5: {
                ProductDetailActivity activity = (ProductDetailActivity) target;
                String btnText = activity.followButton.getText().toString();
                // Nothing happens until the product has loaded.
                if (activity.product != null) {
                    // A label reading the followed text clears ready, so the request below sends
                    // false. Otherwise ready keeps its current value and is sent as is.
                    if (btnText.equals("已关注")) {
                        activity.ready = false;
                    }
                    // Without a token the user is sent to the profile tab of MainActivity after
                    // other tracked activities are finished. The break then skips the follow
                    // request.
                    if (MMKV.defaultMMKV().decodeString("token", "").isEmpty()) {
                        ToastUtils.show("请先登录");
                        ActivityTracker.getInstance().finishOthers();
                        Intent intent = new Intent();
                        intent.setClass(activity, MainActivity.class);
                        intent.putExtra("index", R.id.tab_profile);
                        activity.startActivity(intent);
                        break;
                    }
                    ApiRequest req = new ApiRequest(activity);
                    ProductRequest pr = new ProductRequest();
                    pr.setApi("auth/me/follow");
                    pr.setFollowing(activity.ready);
                    // The follow target is the product owner's user id, sent as text.
                    pr.setFollowingId("" + activity.product.getUserId());
                    req.api(pr);
                    req.request(new ProductFollowCallback(activity, activity));
                }
                break;
            }
            case 6: {
                SearchResultActivity activity = (SearchResultActivity) target;
                activity.finish();
                break;
            }
            case 7: {
                SplashActivity activity = (SplashActivity) target;
                activity.navigateToMain();
                break;
            }
            case 8: {
                CateDialog dialog = (CateDialog) target;
                dialog.dismiss();
                break;
            }
            case 9: {
                EvaluationDialog dialog = (EvaluationDialog) target;
                dialog.dismiss();
                break;
            }
            case 10: {
                NearbyFragment fragment = (NearbyFragment) target;
                FilterDistanceDialog dialog = new FilterDistanceDialog(
                        fragment.getActivity(),
                        new NearbyListener(fragment)
                );
                BubbleLayout bubble = dialog.bubbleContainer;
                // As an ARGB colour int, -1 is opaque white. The invalidate call redraws the
                // bubble with it.
                bubble.setBubbleColor(-1);
                bubble.invalidate();

                PopupOptions opts = new PopupOptions();
                // Anchoring to the distance label opens the popup next to it. The user's choice
                // goes back to the fragment through NearbyListener.
                opts.anchorView = fragment.distanceText;
                dialog.popupInfo = opts;
                dialog.show();
                break;
            }
            case 11: {
                LoginFragment fragment = (LoginFragment) target;
                String code = fragment.codeInput.getText().toString().trim();
                if (code.isEmpty()) {
                    ToastUtils.show("请输入验证码");
                } else {
                    // This follows the same login flow as the LoginActivity branch, using the
                    // phone number the fragment stored when the code was requested.
                    ApiRequest req = new ApiRequest(fragment);
                    LoginRequest loginRequest = new LoginRequest();
                    loginRequest.setLoginApi();
                    loginRequest.setPhone(fragment.phoneNumber);
                    loginRequest.setCode(code);
                    req.api(loginRequest);
                    req.request(new LoginCallback(fragment, fragment));
                }
                break;
            }
            case 12: {
                ProfileFragment fragment = (ProfileFragment) target;
                UserInfoBean me = fragment.userInfo;
                // The edit screen opens only once the user info has loaded, and it receives that
                // info under "obj".
                if (me != null) {
                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), ProfileEditActivity.class);
                    intent.putExtra("obj", me);
                    fragment.startActivity(intent);
                }
                break;
            }
        }
    }
}
