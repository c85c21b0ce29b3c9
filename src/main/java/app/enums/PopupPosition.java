/*
 * Chooses whether a drawer popup slides in from the left or the right edge.
 */
package app.enums;

/**
 * Side of the screen a drawer popup opens from.
 */
public enum PopupPosition {
    Left,
    Right,
}
