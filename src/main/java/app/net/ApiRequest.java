/*
 * POST request type for the shared HttpRequest builder. It always carries a body, and prepare()
 * switches that body to form encoding.
 */
package app.net;

import androidx.lifecycle.LifecycleOwner;

import httpmodel.BodyType;
import request.HttpRequest;

/**
 * A write: POST, parameters in the body.
 */
public final class ApiRequest extends HttpRequest<ApiRequest> {

    public ApiRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * Sends the body form-encoded, as the Content-Type header that callers add before the
     * RongCloud server calls says.
     */
    public ApiRequest prepare() {
        // Returns this so the call chains with the other builder calls.
        bodyType = BodyType.FORM;
        return this;
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected boolean hasBody() {
        return true;
    }
}
