/*
 * The volatile field makes a Gson stored by one thread visible to the others; createBuilder
 * returns a fresh, unconfigured builder on each call.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The shared Gson of the response handler, built on first use.
 */
public final class GsonHolder {

    public static volatile Gson gson;

    private GsonHolder() {
    }

    public static GsonBuilder createBuilder() {
        return new GsonBuilder();
    }
}
