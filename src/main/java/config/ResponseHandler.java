/*
 * Handles the response side of a request: it resolves the callback's expected type, parses a
 * response into it, and maps failures before they reach the callback.
 */
package config;

import java.lang.reflect.Type;

import callback.RequestCallback;
import okhttp3.Response;
import request.HttpRequest;

/**
 * Turns a response into the callback's type and a failure into the exception the callback sees.
 */
public interface ResponseHandler {

    void onDestroy();

    Exception mapException(Exception e);

    Type resolveResponseType(RequestCallback callback);

    Object parseResponse(HttpRequest<?> request, Response response, Type type) throws Exception;

    void release();
}
