/*
 * Lets the distance dialog report through ResultCallback while implementers only write
 * onDistanceChanged. The default onResult forwards the picked value unchanged.
 */
package app.dialog;

import callbacks.ResultCallback;

/**
 * Receives the distance picked in the distance filter dialog.
 */
public interface DistanceListener extends ResultCallback {
    void onDistanceChanged(String distance);

    @Override
    default void onResult(String distance) {
        onDistanceChanged(distance);
    }
}
