/*
 * Fixes the verb to DELETE with no body, so buildRequest puts the bean's fields into the URL query
 * string.
 */
package request;

import androidx.lifecycle.LifecycleOwner;

/**
 * A delete: DELETE, parameters in the query string.
 */
public final class DeleteRequest extends HttpRequest<DeleteRequest> {

    public DeleteRequest(LifecycleOwner lifecycleOwner) {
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
