// Stand-in for SMSSDK's EventHandler (cn.smssdk): told the outcome of each SMS request.
package cn.smssdk;

public abstract class EventHandler {

    /** result is -1 when the request completed and 0 when it failed (data is then the Throwable). */
    public void afterEvent(int event, int result, Object data) {
    }
}
