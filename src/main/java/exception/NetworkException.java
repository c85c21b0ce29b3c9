/*
 * Wraps the underlying exception as its cause, so the original I/O error stays visible.
 */
package exception;

/**
 * Any other I/O failure of the connection.
 */
public final class NetworkException extends ApiException {

    public NetworkException(String message, Exception cause) {
        super(message, cause);
    }
}
