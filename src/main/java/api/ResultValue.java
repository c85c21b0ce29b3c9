package api;

/**
 * The value type that ResultSink accepts; no caller reads any member of it.
 */
public final class ResultValue {
}
