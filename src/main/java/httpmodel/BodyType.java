/*
 * Chooses between a form-encoded and a JSON request body in HttpRequest.buildRequest.
 */
package httpmodel;

/**
 * How a request body is encoded.
 */
public enum BodyType {
    FORM,
    JSON
}
