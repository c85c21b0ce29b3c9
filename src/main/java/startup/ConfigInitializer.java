package startup;

/**
 * Start-up configuration step that MyApplication runs right after MMKV is initialised. The first
 * commit holds nothing that it sets up; every SDK set-up the app needs happens in MyApplication
 * and SplashActivity, so this step has nothing to do.
 */
public final class ConfigInitializer {

    private ConfigInitializer() {
    }

    public static void init() {
    }
}
