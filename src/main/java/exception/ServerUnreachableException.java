/*
 * Carries a message and the lookup exception as its cause; NoNetworkException covers the offline
 * case instead.
 */
package exception;

/**
 * The host could not be looked up although the device has a network.
 */
public final class ServerUnreachableException extends ApiException {

    public ServerUnreachableException(String message, Exception cause) {
        super(message, cause);
    }
}
