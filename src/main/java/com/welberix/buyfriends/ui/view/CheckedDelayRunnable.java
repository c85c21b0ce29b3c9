/*
 * Posted with an animDuration delay after a check, it switches the tick on and requests a redraw
 * once the bounce has run.
 */
package com.welberix.buyfriends.ui.view;

public final class CheckedDelayRunnable implements Runnable {
    public final SmoothCheckBox checkBox;

    public CheckedDelayRunnable(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }
    
    @Override
    public void run() {
        checkBox.showTick = true;
        checkBox.postInvalidate();
    }
}
