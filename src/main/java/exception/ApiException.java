/*
 * Root checked exception of the request failure kinds, carrying a message and optionally the
 * underlying cause.
 */
package exception;

/**
 * A failed request, as its callback sees it.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
