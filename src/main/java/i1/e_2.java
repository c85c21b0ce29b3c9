package i1;

/**
 * The value type that api.ResultSink accepts; no caller reads any member of it.
 */
public final class e_2 {
}
