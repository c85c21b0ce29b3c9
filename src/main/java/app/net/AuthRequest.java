/*
 * PUT request type for the shared HttpRequest builder; it always carries a body, in whatever body
 * type the builder holds.
 */
package app.net;

import androidx.lifecycle.LifecycleOwner;

import request.HttpRequest;

/**
 * An update: PUT, parameters in the body.
 */
public final class AuthRequest extends HttpRequest<AuthRequest> {

    public AuthRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    protected String getMethod() {
        return "PUT";
    }

    @Override
    protected boolean hasBody() {
        return true;
    }
}
