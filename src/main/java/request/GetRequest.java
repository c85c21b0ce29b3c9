/*
 * Fixes the verb to GET with no body, so buildRequest puts the bean's fields into the URL query
 * string.
 */
package request;

import androidx.lifecycle.LifecycleOwner;

/**
 * A read: GET, parameters in the query string.
 */
public final class GetRequest extends HttpRequest<GetRequest> {

    public GetRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected boolean hasBody() {
        return false;
    }
}
