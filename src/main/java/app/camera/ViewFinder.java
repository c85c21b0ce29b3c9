/*
 * Keeps an image reader. notifyImageAvailable hands the finder's current reader to the given
 * listener as the source of a new image. The reader field can be replaced between calls.
 */
package app.camera;

import androidx.camera.core.impl.ImageReaderProxy;

/**
 * Holds the image reader whose new images are announced to a listener (DispatchTask kind 3).
 */
public final class ViewFinder {

    public ImageReaderProxy imageReader;

    public ViewFinder(ImageReaderProxy imageReader) {
        this.imageReader = imageReader;
    }

    public static void notifyImageAvailable(ViewFinder finder, ImageReaderProxy.OnImageAvailableListener listener) {
        listener.onImageAvailable(finder.imageReader);
    }
}
