/*
 * A single-method callback, so a lambda can receive the picked string.
 */
package picker;

/**
 * Receives the one string chosen in a list or bottom sheet (a photo source, a brand, a category, a menu item).
 */
public interface ImagePickCallback {
    void onSelect(String value);
}
