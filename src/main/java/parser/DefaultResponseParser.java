/*
 * A thin delegate: parse forwards to the configured response handler, so parsing behaviour lives
 * there.
 */
package parser;

import java.lang.reflect.Type;

import network.HttpConfig;
import okhttp3.Response;
import request.HttpRequest;

/**
 * Parses a response through the configured response handler.
 */
public final class DefaultResponseParser {

    public Object parse(HttpRequest<?> request, Response response, Type type) throws Exception {
        // Throws IllegalStateException through getInstance before setup.
        return HttpConfig.getInstance().responseHandler.parseResponse(request, response, type);
    }
}
