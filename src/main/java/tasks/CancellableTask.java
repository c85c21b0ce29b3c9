/*
 * Interface for a pending task that can be cancelled, with the Future-style interrupt flag.
 */
package tasks;

/**
 * A pending task that can be cancelled (ActionRunnable kind 1).
 */
public interface CancellableTask {

    boolean cancel(boolean mayInterruptIfRunning);
}
