/*
 * Completes a future with the newest image when a reader reports that one is available. Acquiring
 * the latest image drops older queued ones; a null result or an IllegalStateException fails the
 * future instead.
 */
package app.camera;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.ImageReaderProxy;
import completion.FutureAdapter;

public final class ImageAcquirer implements ImageReaderProxy.OnImageAvailableListener {

  public final FutureAdapter.Completer completer;

  public ImageAcquirer(FutureAdapter.Completer completer) {
    this.completer = completer;
  }

  @Override
  public final void onImageAvailable(ImageReaderProxy reader) {
    FutureAdapter.Completer target = completer;
    try {
      ImageProxy image = reader.acquireLatestImage();
      if (image != null) {
        // set returns false when the future is already completed or cancelled, and then the image
        // is closed so it is not held.
        if (!target.set(image)) {
          image.close();
        }
      } else {
        target.setException(new IllegalStateException("Unable to acquire image"));
      }
    } catch (IllegalStateException illegalStateException) {
      target.setException(illegalStateException);
    }
  }
}
