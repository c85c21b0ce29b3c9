/*
 * Gathers runtime permission names without duplicates and reports through a PermissionCallback
 * which of them were granted. If every name is already held, the callback fires at once and no
 * prompt is shown. Otherwise the list is copied into a RequestFragment, and that fragment is added
 * to the FragmentActivity found by unwrapping the context. The fragment launches the platform
 * request in onCreate, reads the result map, removes itself and then splits the answer into
 * onGranted and onDenied calls.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Asks for runtime permissions: collect them, then request(callback). Permissions already held
 * are reported at once; the others are asked of the platform through a fragment added to the
 * hosting activity, which hears the answer. Callers add permissions under three names.
 */
public final class PermissionRequest {

    private final Context context;
    private final ArrayList<String> permissions = new ArrayList<>();

    public PermissionRequest(Context context) {
        this.context = context;
    }

    public PermissionRequest addPermission(String... names) {
        // Insertion order is kept and a repeated name is skipped, so add("A", "B", "A") holds [A,
        // B].
        for (String name : names) {
            if (!permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    public PermissionRequest permission(String... names) {
        return addPermission(names);
    }

    public PermissionRequest add(String... names) {
        return addPermission(names);
    }

    public void request(PermissionCallback callback) {
        // An empty list also ends here: with nothing to check, onGranted(true) fires without any
        // prompt.
        if (denied(context, permissions).isEmpty()) {
            callback.onGranted(true);
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalArgumentException("A permission request needs a FragmentActivity");
        }
        RequestFragment fragment = new RequestFragment();
        // Copied, so names added to this builder after request() do not change the request already
        // under way.
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        // Allowing state loss lets a request made after the activity saved its state go ahead
        // instead of throwing.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG)
                .commitAllowingStateLoss();
    }

    static ArrayList<String> denied(Context context, ArrayList<String> names) {
        ArrayList<String> denied = new ArrayList<>();
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                denied.add(name);
            }
        }
        return denied;
    }

    static FragmentActivity findActivity(Context context) {
        // Walks down ContextWrapper base contexts. The first Activity reached decides: one that is
        // not a FragmentActivity gives null. A chain that ends in a non-wrapper context also gives
        // null.
        while (context != null) {
            if (context instanceof Activity) {
                return context instanceof FragmentActivity ? (FragmentActivity) context : null;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Launches the platform request once it is attached, reports the answer and removes itself.
     */
    public static final class RequestFragment extends Fragment {

        static final String TAG = "app.permission.PermissionRequest";

        ArrayList<String> permissions;
        PermissionCallback callback;

        /**
         * Registered while the fragment is being constructed, which meets the Activity Result
         * API's rule that a launcher be registered before the fragment starts.
         */
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> onResult(result));

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Re-created by the system after the request that made it is gone.
                remove();
                return;
            }
            // Every collected name is sent, held ones included; the platform reports those as
            // granted.
            launcher.launch(permissions.toArray(new String[0]));
        }

        private void onResult(Map<String, Boolean> result) {
            PermissionCallback callback = this.callback;
            Activity activity = requireActivity();
            ArrayList<String> denied = new ArrayList<>();
            for (String name : permissions) {
                // A name missing from the map counts as denied, since only an explicit TRUE
                // passes.
                if (!Boolean.TRUE.equals(result.get(name))) {
                    denied.add(name);
                }
            }
            remove();
            if (callback == null) {
                return;
            }
            // Example: for [A, B, C] with only B refused, onGranted(false) runs and then
            // onDenied([B], never). If all three are refused, only onDenied runs.
            if (denied.size() < permissions.size()) {
                callback.onGranted(denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean never = false;
                for (String name : denied) {
                    // never becomes true if any single denied name no longer allows a rationale,
                    // so one permanently refused name marks the whole set.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) {
                        never = true;
                    }
                }
                callback.onDenied(denied, never);
            }
        }

        private void remove() {
            // The field is cleared first, so a second result delivered to this instance returns
            // early at the null check on callback.
            this.callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
