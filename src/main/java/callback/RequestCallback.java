/*
 * Each event is a chain of default methods that ends in an empty hook. Overriding any link stops
 * the chain at that link, unless the override calls the interface's default.
 */
package callback;

import okhttp3.Call;

/**
 * The side that hears how a request goes: start, result (or cached result), failure, end.
 * Implementers name these hooks in several ways; each name is here, and each hook calls the next
 * name of the same event, so a request reaches whichever one an implementer overrides. The request
 * calls the first name of each event: onStart, onSucceed, onCacheSucceed, onFail, onEnd.
 */
public interface RequestCallback<T> {

    default void onStart(Call call) {
        onHttpStart(call);
    }

    default void onHttpStart(Call call) {
        onRequestStart(call);
    }

    default void onRequestStart(Call call) {
    }

    /**
     * An override must not call an earlier name of its own event, or the calls loop. For example,
     * an onSuccess that calls onResult cycles back through onSucceed.
     */
    default void onSucceed(T result) {
        onSuccess(result);
    }

    default void onSuccess(T result) {
        onHttpSuccess(result);
    }

    default void onHttpSuccess(T result) {
    }

    default void onCacheSucceed(T result) {
        onCacheHit(result);
    }

    default void onCacheHit(T result) {
        onResponse(result);
    }

    default void onResponse(T result) {
        onResult(result);
    }

    default void onResult(T result) {
        // The cache chain joins the success chain here. An implementer who overrides only
        // onSuccess or onHttpSuccess hears fresh and cached results alike; to tell them apart,
        // override a cache link before onResult.
        onSucceed(result);
    }

    default void onFail(Exception e) {
        onFailure(e);
    }

    default void onFailure(Exception e) {
        onError(e);
    }

    default void onError(Exception e) {
        onException(e);
    }

    default void onException(Exception e) {
        onHttpFail(e);
    }

    default void onHttpFail(Exception e) {
    }

    default void onEnd(Call call) {
        onFinish(call);
    }

    default void onFinish(Call call) {
        onComplete(call);
    }

    default void onComplete(Call call) {
        onHttpEnd(call);
    }

    default void onHttpEnd(Call call) {
        onRequestEnd(call);
    }

    default void onRequestEnd(Call call) {
    }
}
