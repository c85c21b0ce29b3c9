/*
 * Drives the account screens against the stub server. Codes are requested through each screen,
 * read back from the server with lastCode and typed in. Each test then waits for the screen to
 * finish, for a toast, or for a started activity.
 */
package com.welberix.buyfriends.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.welberix.buyfriends.AppTest;
import com.welberix.buyfriends.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import network.HttpClient;

/**
 * Log in on LoginActivity, reset a password (ForgetActivity), change it (ChangePassActivity), log
 * out (SettingActivity), forced re-login on code 110.
 */
public class AccountJobsTest extends AppTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * String.valueOf turns a missing toast into the text "null", so the comparisons never throw.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Gives a six-digit code the server did not send: 000000, unless that is the real code, in
     * which case 000001.
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "000001" : "000000";
    }

    private static LoginActivity loginScreen(String phone) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.phoneEditText.setText(phone);
        activity.sendCodeButton.performClick();
        // The button label changing means the code request has answered, so lastCode then holds
        // this request's code.
        await(() -> activity.sendCodeButton.getText().toString().endsWith("s后获取"));
        return activity;
    }

    private static ForgetActivity forgetScreen(String phone) {
        // The phone comes in as the obj extra, which the screen shows in a field it disables.
        Intent intent = new Intent(app(), ForgetActivity.class).putExtra("obj", phone);
        ForgetActivity activity = Robolectric.buildActivity(ForgetActivity.class, intent).setup().get();
        activity.sendCodeButton.performClick();
        await(() -> activity.sendCodeButton.getText().toString().endsWith("s后获取"));
        return activity;
    }

    @Test
    public void loginActivityLogsInWithTheServersCode() {
        LoginActivity activity = loginScreen("13800000001");
        activity.codeEditText.setText(server.lastCode("13800000001"));
        activity.loginButton.performClick();

        await(activity::isFinishing);
        String token = MMKV.defaultMMKV().decodeString("token");
        // The stored token must belong to user 1 on the server, and the screen must go on to
        // MainActivity.
        assertEquals(1, call("GET", "auth/me", token, null).get("id").getAsInt());
        assertEquals(MainActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginActivityRefusesAWrongCode() {
        LoginActivity activity = loginScreen("13800000001");
        activity.codeEditText.setText(wrong(server.lastCode("13800000001")));
        activity.loginButton.performClick();

        await(() -> toast().equals("登陆失败"));
        // With no token stored, decodeString returns the default empty string.
        assertTrue(MMKV.defaultMMKV().decodeString("token", "").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgetActivityResetsThePasswordWithTheServersCode() {
        ForgetActivity activity = forgetScreen("13800000002");
        assertFalse(activity.phoneEditText.isEnabled());
        activity.codeEditText.setText(server.lastCode("13800000002"));
        activity.passwordEditText.setText("secret123");
        activity.submitButton.performClick();

        await(activity::isFinishing);
        // Success must finish the screen with result code 503 and show the success toast.
        assertEquals(503, shadowOf(activity).getResultCode());
        assertEquals("密码修改成功", toast());
    }

    @Test
    public void forgetActivityRefusesAWrongCode() {
        ForgetActivity activity = forgetScreen("13800000002");
        activity.codeEditText.setText(wrong(server.lastCode("13800000002")));
        activity.passwordEditText.setText("secret123");
        activity.submitButton.performClick();

        await(() -> toast().equals("验证码错误"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgetActivitySendsNoCodeToAShortNumber() {
        ForgetActivity activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        activity.phoneEditText.setText("1380000");
        activity.sendCodeButton.performClick();

        // Seven digits are refused on the spot, before any request. No await is needed, and the
        // button stays enabled with no timed label.
        assertEquals("手机号格式不正确", toast());
        assertTrue(activity.sendCodeButton.isEnabled());
    }

    @Test
    public void forgetActivityChecksThePasswordLength() {
        ForgetActivity activity = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        activity.passwordEditText.setText("12345");
        activity.submitButton.performClick();

        // Five characters are refused locally, so the toast is there at once and the screen stays
        // open.
        assertEquals("密码应为6-16位", toast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void changePassActivityChangesThePasswordOfTheLoggedInUser() {
        login("13800000003");
        // The screen shows the phone stored under user_phone. The code is then requested outside
        // the app so that lastCode holds a fresh one, which the screen takes in its old-password
        // field.
        MMKV.defaultMMKV().encode("user_phone", "13800000003");
        call("POST", "sendSMSCode", null, "{\"phone\":\"13800000003\"}");
        ChangePassActivity activity = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        assertEquals("13800000003", activity.phoneText.getText().toString());
        activity.oldPasswordInput.setText(server.lastCode("13800000003"));
        activity.newPasswordInput.setText("newpass1");
        activity.submitText.performClick();

        await(activity::isFinishing);
        assertEquals("密码修改成功", toast());
    }

    @Test
    public void settingActivityLogsOut() {
        login("13800000001");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.logoutText.performClick();

        // Logout clears the token at once, without a request, and opens MainActivity on the
        // profile tab, passing that tab's view id as index.
        assertEquals("", MMKV.defaultMMKV().decodeString("token"));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.id.tab_profile, next.getIntExtra("index", 0));
    }

    @Test
    public void anUnknownTokenForcesARelogin() {
        // The server does not know this token. The header is set on HttpClient the way login sets
        // it, so the change request is refused.
        MMKV.defaultMMKV().encode("token", "unknown-token");
        HttpClient.getInstance().addHeader("Authorization", "Bearer unknown-token");
        ChangePassActivity activity = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        activity.oldPasswordInput.setText("123456");
        activity.newPasswordInput.setText("newpass1");
        activity.submitText.performClick();

        String expired = app().getString(R.string.http_response_error_login_expired);
        // The test needs both the restart and the expiry toast before checking. peek leaves the
        // intent queued for getNextStartedActivity below.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null && toast().equals(expired));
        assertEquals("", MMKV.defaultMMKV().decodeString("token"));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.id.tab_profile, next.getIntExtra("index", 0));
    }
}
