/*
 * Keeps the failed response next to the message, so a handler can still read its status and
 * headers.
 */
package exception;

import okhttp3.Response;

/**
 * The server answered with an HTTP error status.
 */
public final class HttpErrorException extends ApiException {

    public final Response response;

    public HttpErrorException(String message, Response response) {
        super(message);
        this.response = response;
    }
}
