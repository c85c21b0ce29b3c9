/*
 * Carries the original lookup exception as its cause, next to a message.
 */
package exception;

/**
 * The host could not be looked up and the device has no network.
 */
public final class NoNetworkException extends ApiException {

    public NoNetworkException(String message, Exception cause) {
        super(message, cause);
    }
}
