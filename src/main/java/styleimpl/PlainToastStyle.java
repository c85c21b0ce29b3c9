/*
 * Places the toast at the centre of the screen with no offset. A ToastController holding this
 * style sets that position on every toast it shows.
 */
package styleimpl;

import android.view.Gravity;

import style.ToastStyle;

/**
 * The default style: the platform's toast, in the middle of the screen.
 */
public class PlainToastStyle implements ToastStyle {

    @Override
    public int getGravity() {
        // Offsets of zero leave the toast exactly at the gravity position.
        return Gravity.CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
