// Stand-in for AndroidAutoSize's AutoSize (me.jessyan.autosize): scales each activity's density to the design width in the manifest (meta-data design_width_in_dp), and keeps text at that scale when the font scale is excluded.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

public final class AutoSize {

    private static boolean started;

    private AutoSize() {
    }

    public static void initCompatMultiProcess(Context context) {
        if (started) {
            return;
        }
        started = true;
        Application application = (Application) context.getApplicationContext();
        final int designWidthInDp = designWidth(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapt(activity, designWidthInDp);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static int designWidth(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getInt("design_width_in_dp", 0) : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static void adapt(Activity activity, int designWidthInDp) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.onAdaptListener != null) {
            config.onAdaptListener.onAdaptBefore(activity, activity);
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // With no design_width_in_dp meta-data, the density is left unchanged here, whereas
        // AndroidAutoSize requires that meta-data and fails at initialization without it.
        if (designWidthInDp > 0) {
            float fontScale = metrics.scaledDensity / metrics.density;
            metrics.density = (float) metrics.widthPixels / designWidthInDp;
            metrics.densityDpi = (int) (metrics.density * DisplayMetrics.DENSITY_DEFAULT);
            metrics.scaledDensity = metrics.density * fontScale;
        }
        if (config.excludeFontScale) {
            metrics.scaledDensity = metrics.density;
        }
        if (config.log) {
            Log.d("AutoSize", activity.getClass().getName() + " density " + metrics.density
                    + " scaledDensity " + metrics.scaledDensity);
        }
        if (config.onAdaptListener != null) {
            config.onAdaptListener.onAdaptAfter(activity, activity);
        }
    }
}
