/*
 * Hands the text a dialog produced back to the code that opened the dialog.
 */
package callbacks;

/**
 * Delivers the text a dialog produced (the evaluation typed, the distance picked).
 */
public interface ResultCallback {
    void onResult(String result);
}
