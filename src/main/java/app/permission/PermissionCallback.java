package app.permission;

import java.util.ArrayList;

/**
 * The outcome of a PermissionRequest.
 */
public interface PermissionCallback {

    /**
     * Some or all of the permissions were granted.
     *
     * @param all every requested permission was granted
     */
    void onGranted(boolean all);

    /**
     * Some permissions were denied.
     *
     * @param denied the denied permissions
     * @param never  one of them was denied for good ("don't ask again"); only the settings page can
     *               grant it now
     */
    void onDenied(ArrayList<String> denied, boolean never);
}
