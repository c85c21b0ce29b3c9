/*
 * Takes SplashActivity through its start-up branches: the privacy consent dialog, leaving for
 * MainActivity, and getting a first location. Consent is read and written through MMKV's
 * privacy-agree value; a stored location_lat and location_lng pair lets the splash go straight on,
 * otherwise it asks for the location permissions and waits for a fix. The device position comes
 * from the system property named by LocationClient.LOCATION_SETTING, which the After hook clears
 * so one test's fix does not reach the next. Launches are read from the application shadow, which
 * returns null when nothing has been started.
 */
package com.welberix.buyfriends.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.baidu.location.LocationClient;
import com.tencent.mmkv.MMKV;
import com.welberix.buyfriends.AppTest;
import com.welberix.buyfriends.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.filter.PrivacyPolicyDialog;

/** Privacy consent, leaving the splash, the first location fix. */
public class SplashJobsTest extends AppTest {

    /**
     * Both permissions are asked for together in this order, which is why the refusal test answers
     * with two results.
     */
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @After
    public void noDevicePosition() {
        System.clearProperty(LocationClient.LOCATION_SETTING);
    }

    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // The queue is shared by the whole application, so launches from the splash show up here
        // and nothing is consumed from the activity itself.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void agreeingToThePolicyRecordsConsentAndStaysOnTheSplash() {
        SplashActivity splash = splash();
        PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_Confirm).performClick();

        assertFalse(dialog.isShowing());
        // Confirming stores consent as 1 and closes the dialog, but the splash neither finishes
        // nor starts anything on its own.
        assertEquals(1, MMKV.defaultMMKV().decodePrivacyAgree());
        assertFalse(splash.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void decliningThePolicyClosesTheApp() {
        SplashActivity splash = splash();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Exit).performClick();

        assertTrue(splash.isFinishing());
        // Exiting finishes the splash and leaves consent at 0, so the dialog shows again on the
        // next start.
        assertEquals(0, MMKV.defaultMMKV().decodePrivacyAgree());
    }

    @Test
    public void skipAndStartLeaveForMain() {
        SplashActivity splash = splash();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_Confirm).performClick();
        splash.skipButton.performClick();

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The second splash is built after consent is already stored, so no dialog blocks the
        // enter button.
        SplashActivity again = splash();
        again.enterButton.performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void firstStartStoresTheDevicePositionThenOpensMain() {
        MMKV.defaultMMKV().encodePrivacyAgree();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // The property value is "latitude,longitude"; the splash must store both parts and an
        // address_show text with no missing part printed as "null".
        System.setProperty(LocationClient.LOCATION_SETTING, "39.9042,116.4074");

        SplashActivity splash = splash();
        await(splash::isFinishing);

        assertEquals(39.9042, MMKV.defaultMMKV().decodeDouble("location_lat"), 1e-9);
        assertEquals(116.4074, MMKV.defaultMMKV().decodeDouble("location_lng"), 1e-9);
        assertFalse(MMKV.defaultMMKV().decodeString("address_show").contains("null"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutAFixTheSplashKeepsWaiting() {
        MMKV.defaultMMKV().encodePrivacyAgree();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);

        SplashActivity splash = splash();
        // With no position property set no fix arrives, so after three seconds of posted work the
        // splash is still open and location_lat still reads its default of 0.0.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));

        assertFalse(splash.isFinishing());
        assertEquals(0.0, MMKV.defaultMMKV().decodeDouble("location_lat"), 0);
    }

    @Test
    public void aStoredPositionGoesStraightToMain() {
        MMKV.defaultMMKV().encodePrivacyAgree();
        MMKV.defaultMMKV().encode("location_lat", 31.2);
        MMKV.defaultMMKV().encode("location_lng", 121.5);

        // With both coordinates stored the splash finishes during setup itself, so no await is
        // needed.
        assertTrue(splash().isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRefusedPermissionOpensTheMapChooser() {
        MMKV.defaultMMKV().encodePrivacyAgree();
        SplashActivity splash = splash();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Answers the request the splash actually made, reusing its request code and permissions,
        // with both refused.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Runs work the splash posts to the main thread after the refusal, before checking the
        // toast and launch.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("定位权限异常", ShadowToast.getTextOfLatestToast());
        // A refusal opens the map chooser via the "openMap" flag instead of leaving for main, and
        // the splash stays open.
        assertTrue(nextStarted().getBooleanExtra("openMap", false));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void halfAStoredPositionIsAskedForAgain() {
        MMKV.defaultMMKV().encodePrivacyAgree();
        // Only the longitude is stored, which counts as no position, so the splash asks for
        // location permission again.
        MMKV.defaultMMKV().encode("location_lng", 121.5);

        SplashActivity splash = splash();

        assertFalse(splash.isFinishing());
        assertEquals(LOCATION[0], shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
    }
}
