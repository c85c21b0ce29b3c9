// Stand-in for EasyHttp's com.hjq.http.lifecycle.HttpLifecycleManager (library not served): the lifecycle check only.
package com.hjq.http.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class HttpLifecycleManager {

    private HttpLifecycleManager() {
    }

    /** True while the owner exists and has not been destroyed. */
    public static boolean isLifecycleActive(LifecycleOwner owner) {
        return owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
