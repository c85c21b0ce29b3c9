/*
 * An unchecked exception for registration failures, with or without an underlying cause.
 */
package eventbus;

/**
 * Thrown when a subscriber cannot be registered.
 */
public class EventBusException extends RuntimeException {

    public EventBusException(String message) {
        super(message);
    }

    public EventBusException(String message, Throwable cause) {
        super(message, cause);
    }
}
