/*
 * A request failure that has only a message and no underlying cause.
 */
package exception;

/**
 * The response has no body.
 */
public final class EmptyBodyException extends ApiException {

    public EmptyBodyException(String message) {
        super(message);
    }
}
