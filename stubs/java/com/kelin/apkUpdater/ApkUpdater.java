// Stand-in for ApkUpdater (com.kelin.apkUpdater): keeps the application context and the FileProvider authority an update install would use.
package com.kelin.apkUpdater;

import android.content.Context;

public final class ApkUpdater {

    public static final Companion Companion = new Companion();

    private static Context context;
    private static String fileProviderAuthority;

    private ApkUpdater() {
    }

    public static final class Companion {

        private Companion() {
        }

        public void init(Context context, String fileProviderAuthority) {
            // Only stores both values; nothing in this stub reads them.
            ApkUpdater.context = context.getApplicationContext();
            ApkUpdater.fileProviderAuthority = fileProviderAuthority;
        }
    }
}
