/*
 * Tests the login fragment that the profile tab of MainActivity shows without a token. A test
 * requests an SMS code, reads it from the test server, and logs in or fails. It checks the stored
 * session keys, the headers and the restart of MainActivity. A separate test covers the static
 * loading popup of PopupUtils moving to a new screen.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.welberix.buyfriends.AppTest;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.ui.activity.MainActivity;
import com.welberix.buyfriends.ui.activity.SettingActivity;

import app.support.PopupUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone + SMS code on the login fragment that Main's profile tab shows without a token. */
public class LoginFragmentJobsTest extends AppTest {

    private static LoginFragment openLoginTab() {
        Application app = RuntimeEnvironment.getApplication();
        // The "index" extra selects the profile tab. With no stored token that tab holds a
        // LoginFragment.
        Intent intent = new Intent(app, MainActivity.class).putExtra("index", R.id.tab_profile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The fragment is added asynchronously, so the lookup waits for it first.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("" + R.id.tab_profile) != null);
        return (LoginFragment) main.getSupportFragmentManager().findFragmentByTag("" + R.id.tab_profile);
    }

    private static void requestCode(LoginFragment fragment, String phone) {
        fragment.phoneInput.setText(phone);
        fragment.sendCodeButton.performClick();
        // A button label ending in "s后获取" is the countdown, which shows the code request was sent.
        await(() -> fragment.sendCodeButton.getText().toString().endsWith("s后获取"));
    }

    @Test
    public void logsInWithTheCodeTheServerSent() {
        // The Signature header is removed before login, and the later assertion checks that login
        // did not add it back.
        network.HttpClient.getInstance().headers.remove("Signature");
        LoginFragment fragment = openLoginTab();
        requestCode(fragment, "13800000002");
        // server.lastCode returns the code the test server issued for this phone.
        fragment.codeInput.setText(server.lastCode("13800000002"));
        fragment.loginButton.performClick();

        Application app = RuntimeEnvironment.getApplication();
        // The test waits for chatToken before reading the other session keys.
        await(() -> !MMKV.defaultMMKV().decodeString("chatToken", "").isEmpty());
        assertEquals("2", MMKV.defaultMMKV().decodeString("user_id"));
        assertEquals("13800000002", MMKV.defaultMMKV().decodeString("user_phone"));
        String token = MMKV.defaultMMKV().decodeString("token");
        // The stored token must be accepted by the server and identify user 2.
        assertEquals(2, call("GET", "auth/me", token, null).get("id").getAsInt());
        assertFalse(network.HttpClient.getInstance().headers.containsKey("Signature"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Login starts a new MainActivity with "from" set to "login".
        assertEquals("login", next.getStringExtra("from"));
        // Built with the stored token, the profile tab now holds a ProfileFragment in place of the
        // login form.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("" + R.id.tab_profile) != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("" + R.id.tab_profile) instanceof ProfileFragment);
    }

    @Test
    public void aLoadingLeftOnAClosedScreenDoesNotKeepTheNextScreensFromShowingIt() {
        ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
        // The loading popup is left showing while the first screen is destroyed.
        PopupUtils.showLoading(first.get(), "发送中");
        first.pause().stop().destroy();
        SettingActivity second = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PopupUtils.showLoading(second, "发送中");
        // Showing it again attaches the shared popup to the new screen's decor view.
        assertEquals(second.getWindow().getDecorView(), PopupUtils.loadingPopup.getParent());
        // Dismissing it stops the static popup from leaking into later tests.
        PopupUtils.dismissLoading();
    }

    @Test
    public void aWrongCodeLogsNobodyIn() {
        LoginFragment fragment = openLoginTab();
        requestCode(fragment, "13800000003");
        String code = server.lastCode("13800000003");
        // The code is chosen to differ from the real one: "000001" when the server sent "000000",
        // otherwise "000000".
        fragment.codeInput.setText(code.equals("000000") ? "000001" : "000000");
        fragment.loginButton.performClick();

        // String.valueOf turns a missing toast into "null", so the check stays false until the
        // failure toast appears.
        await(() -> "登陆失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(MMKV.defaultMMKV().decodeString("token", "").isEmpty());
    }

    @Test
    public void noCodeIsAskedForWithoutAPhone() {
        LoginFragment fragment = openLoginTab();
        fragment.sendCodeButton.performClick();

        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.sendCodeButton.getText().toString().endsWith("s后获取"));
    }
}
