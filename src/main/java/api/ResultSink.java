package api;

import i1.e_2;

/**
 * Text getter plus a single-value accept method.
 */
public  interface ResultSink {
    String getText();
    void accept(e_2 value);
}
