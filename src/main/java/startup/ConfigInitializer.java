/*
 * An empty static hook: calling init has no effect, and the private constructor blocks instances.
 */
package startup;

/**
 * Start-up configuration step that MyApplication runs right after MMKV is initialised. Every SDK
 * set-up the app needs happens in MyApplication and SplashActivity, so this step has nothing to do.
 */
public final class ConfigInitializer {

    private ConfigInitializer() {
    }

    public static void init() {
    }
}
