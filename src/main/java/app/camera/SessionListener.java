/*
 * Forwards each image-available callback to its ProcessingSurfaceTexture and processes the reader
 * while holding the owner's lock. This keeps processing from interleaving with the release step or
 * the output-surface change, which take the same lock.
 */
package app.camera;

import androidx.camera.core.impl.ImageReaderProxy;

public final class SessionListener implements ImageReaderProxy.OnImageAvailableListener {
  public final ProcessingSurfaceTexture owner;

  public SessionListener(ProcessingSurfaceTexture owner) {
    this.owner = owner;
  }

  @Override
  public final void onImageAvailable(ImageReaderProxy reader) {
    ProcessingSurfaceTexture surfaceTexture = owner;
    synchronized (surfaceTexture.lock) {
      surfaceTexture.processImage(reader);
      return;
    }
  }
}
