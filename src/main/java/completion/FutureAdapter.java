/*
 * A Resolver receives a Completer, hooks it to some callback and returns a description of that
 * hookup. When the callback fires, set or setException completes the future. Whoever holds the
 * Completer as a CompletableFuture then sees the result.
 */
package completion;

import java.util.concurrent.CompletableFuture;

/**
 * Bridges callback-style code to a future: a {@link Resolver} is handed the {@link Completer} of a
 * future and completes it later, from whatever callback delivers the value.
 */
public final class FutureAdapter {

    private FutureAdapter() {
    }

    /** Completes its future once, with a value or a failure; later calls change nothing. */
    public static final class Completer<T> extends CompletableFuture<T> {

        /** Returns false when the future was already complete, so the value was not taken. */
        public boolean set(T value) {
            return complete(value);
        }

        /**
         * Like set, this returns false and leaves the future unchanged if it was already
         * completed.
         */
        public boolean setException(Throwable error) {
            return completeExceptionally(error);
        }
    }

    /** Attaches the completer to the callback that will complete it; the result describes the attachment. */
    public interface Resolver<T> {
        Object attach(Completer<T> completer);
    }
}
