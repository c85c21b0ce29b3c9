// Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize): the settings AutoSize applies to each activity.
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    boolean customFragment;
    boolean excludeFontScale;
    onAdaptListener onAdaptListener;
    boolean log;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }

    /**
     * Only stores the flag; AutoSize's setLog also switches its own log output.
     */
    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }
}
