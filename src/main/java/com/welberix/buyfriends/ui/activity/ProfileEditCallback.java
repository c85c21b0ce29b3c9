/*
 * Handles the response of a profile update for ProfileEditActivity. It parses the body as JSON.
 * Only when its success flag is true does it show a toast, refresh the chat user cache with the
 * stored user id plus the activity's current name and avatar, and close the activity.
 */
package com.welberix.buyfriends.ui.activity;

import com.tencent.mmkv.MMKV;

import callback.HttpCallback;

import app.util.ToastUtils;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

public final class ProfileEditCallback extends HttpCallback<Object> {

    public final ProfileEditActivity activity;

    /**
     * The first argument is kept for its userInfo and finish; the second goes to HttpCallback.
     */
    public ProfileEditCallback(ProfileEditActivity activity, ProfileEditActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {

        try {

            // A body that is not JSON lands in the catch and shows the failure toast. A false or
            // missing success flag shows nothing and keeps the screen open.
            JSONObject json = new JSONObject(result.toString());
            boolean success = json.optBoolean("success");

            if (success) {

                ToastUtils.show("信息修改成功");

                UserInfo info = new UserInfo(
                        MMKV.defaultMMKV().decodeString("user_id"),
                        this.activity.userInfo.getFullName(),
                        this.activity.userInfo.getImageUri()
                );

                RongUserInfoManager.getInstance().refreshUserInfoCache(info);
                this.activity.finish();
            }

        } catch (Exception e) {
            ToastUtils.show("信息修改失败");
        }
    }

    @Override
    public final void onFailure(Exception e) {

        super.onFailure(e);
        // The toast shows the exception message after the base class has handled the failure.
        ToastUtils.show(e.getMessage());
    }
}
