package c6;

import androidx.lifecycle.LifecycleOwner;

import request.HttpRequest;

/**
 * A delete: DELETE, parameters in the query string.
 */
public final class ApiRequest extends HttpRequest<ApiRequest> {

    public ApiRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    protected String getMethod() {
        return "DELETE";
    }

    @Override
    protected boolean hasBody() {
        return false;
    }
}
