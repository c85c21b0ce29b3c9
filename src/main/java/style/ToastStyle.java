/*
 * Interface for the screen position of a toast: gravity flags plus x and y offsets.
 */
package style;

/**
 * Where a toast is placed on the screen.
 */
public interface ToastStyle {

    int getGravity();

    int getXOffset();

    int getYOffset();
}
