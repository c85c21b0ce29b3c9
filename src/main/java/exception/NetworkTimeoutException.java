/*
 * A request failure that always carries, as its cause, the exception it was raised from.
 */
package exception;

/**
 * The server did not answer in time or refused the connection.
 */
public final class NetworkTimeoutException extends ApiException {

    public NetworkTimeoutException(String message, Exception cause) {
        super(message, cause);
    }
}
