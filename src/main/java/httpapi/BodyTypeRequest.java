/*
 * Lets a bean choose FORM or JSON, ahead of the server's default encoding.
 */
package httpapi;

import httpmodel.BodyType;

/**
 * A request bean that names its own body encoding.
 */
public interface BodyTypeRequest {

    BodyType getBodyType();
}
