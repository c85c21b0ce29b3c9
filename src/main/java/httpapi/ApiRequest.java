/*
 * A bean gives its path through getApi; HttpRequest reads the bean's fields reflectively.
 */
package httpapi;

/**
 * A request bean: its path, and its fields as the parameters.
 */
public interface ApiRequest {

    String getApi();
}
