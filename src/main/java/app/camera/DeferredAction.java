/*
 * A one-method callback for work that is queued and performed later.
 */
package app.camera;

/**
 * An action queued to run later (ActionRunnable kind 0).
 */
public interface DeferredAction {

    void perform();
}
