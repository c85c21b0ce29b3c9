/*
 * Takes a Throwable cause, so parse errors that are not Exceptions can be wrapped too.
 */
package exception;

/**
 * The response body could not be read or parsed.
 */
public final class ResponseReadException extends ApiException {

    public ResponseReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
