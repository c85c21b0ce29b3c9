/*
 * Declares a sink that supplies text and accepts ResultValue results.
 */
package api;

public  interface ResultSink {
    String getText();
    void accept(ResultValue value);
}
