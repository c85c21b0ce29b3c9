package com.welberix.buyfriends.ui.view;

/**
 * Runnable that only requests a redraw of the check box; postInvalidate lets it run from any
 * thread.
 */
public final class InvalidateRunnable implements Runnable {
    
    public final SmoothCheckBox checkBox;

    public InvalidateRunnable(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void run() {
        checkBox.postInvalidate();
    }
}
