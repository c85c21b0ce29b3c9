package app.support;

import android.app.Activity;
import android.content.Context;

import com.lxj.xpopup.impl.LoadingPopupView;

import app.popup.PopupOptions;

import java.text.DecimalFormat;
import java.util.Properties;

public final class PopupUtils {

    public static final long[] lastClickTimes;

    static {
        new DecimalFormat("###,##0");
        new DecimalFormat("###,##0.00");
        new DecimalFormat("###,##0.0000");
        lastClickTimes = new long[2];
        new Properties();
    }

    /**
     * True for a null, finishing or destroyed activity.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Holds the context it was built with until dismissLoading clears it or another context shows it.
     */
    public static LoadingPopupView loadingPopup;

    public static void showLoading(Context context, String prompt) {
        // One shared popup, reused until dismissed while the context stays the same.
        if (loadingPopup == null || loadingPopup.getContext() != context) {
            loadingPopup = new LoadingPopupView(context);
        }
        loadingPopup.setTitle(prompt);
        PopupOptions options = new PopupOptions();
        options.dismissOnBack = options.touchOutsideDismiss = Boolean.FALSE;
        options.borderRadius = 30f;
        loadingPopup.popupInfo = options;

        loadingPopup.show();
    }

    public static void dismissLoading() {
        // Dismissed and cleared only when isShow() is true; otherwise the popup is kept.
        if (loadingPopup != null && loadingPopup.isShow()) {
            loadingPopup.dismiss();
            // Cleared so the next showLoading builds a popup from the new context.
            loadingPopup = null;
        }
    }
}
