/*
 * Plain holder of one popup's settings. The fields are public and the popup view reads them; no
 * checks or defaults are applied here.
 */
package app.popup;

import android.view.View;

import app.enums.PopupPosition;

/**
 * Options of one popup, handed to the popup view before it is shown. A null flag means the
 * popup's default (dismiss on back and on a touch outside).
 */
public class PopupOptions {
    /**
     * Boxed, so null can mean the default, as distinct from an explicit false.
     */
    public Boolean dismissOnBack;
    public Boolean touchOutsideDismiss;
    /**
     * Side a drawer popup opens from; null means the left.
     */
    public PopupPosition position;
    /**
     * View an attached popup is placed under.
     */
    public View anchorView;
    /**
     * Corner radius of the popup's own background, in pixels; 0 keeps the default.
     */
    public float borderRadius;
}
