/*
 * Groups permission strings into arrays, so storage read and write can be requested in one call.
 */
package permission;

import android.Manifest;

/**
 * Permission groups that are requested together.
 */
public interface PermissionNames {

    final class Group {

        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        private Group() {
        }
    }
}
