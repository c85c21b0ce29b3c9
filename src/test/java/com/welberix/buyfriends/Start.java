/*
 * Runs the app by hand rather than as a check. It clicks through the splash screen and the four
 * main tabs and prints a text outline of each screen's visible views.
 */
package com.welberix.buyfriends;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welberix.buyfriends.ui.activity.MainActivity;
import com.welberix.buyfriends.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start (start.sh), not part of the test run: the backend stand-in on a loopback
 * port, then MyApplication and SplashActivity under Robolectric, the privacy policy agreed, the
 * location permission granted (the position comes from -Dbuyfriends.location), on to MainActivity
 * and its four tabs, printing what each screen shows.
 */
public class Start extends AppTest {

    @Test
    public void start() {
        System.out.println("[start] backend stand-in at " + server.baseUrl());
        // Permissions are granted before SplashActivity is built, so its location check finds them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("SplashActivity", splash.getWindow().getDecorView());
        Dialog policy = ShadowDialog.getLatestDialog();
        // The policy dialog is handled only when one is showing; otherwise the run goes straight
        // to the skip button.
        if (policy != null && policy.isShowing()) {
            show("Privacy policy", policy.getWindow().getDecorView());
            policy.findViewById(R.id.btn_Confirm).performClick();
        }
        splash.findViewById(R.id.btn_skip).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it and
        // MainActivity is built from it.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tabs = {R.id.tab_home, R.id.tab_category, R.id.tab_message, R.id.tab_profile};
        String[] names = {"home", "category", "message", "profile"};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            // Each tab gets a fixed moment before it is printed, whether or not its requests have
            // answered.
            settle();
            show("MainActivity, " + names[i] + " tab", main.getWindow().getDecorView());
        }
    }

    /** Lets the screen's requests answer for a moment. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        try {
            // The condition turns true after 1.5 s of wall time, so await idles the looper and
            // sleeps until then; the catch keeps a timed-out await from stopping the run.
            await(() -> System.currentTimeMillis() > end);
        } catch (AssertionError ignored) {
            // the time ran out
        }
    }

    private static void show(String title, View root) {
        System.out.println("\n=== " + title + " ===");
        print(root, "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView, buttons and inputs included, prints its non-empty text on one line. A
        // RecyclerView prints only its item count. Groups then recurse with two more spaces of
        // indent.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + "[list of " + ((RecyclerView) view).getAdapter().getItemCount() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
