/*
 * Handles the outcome of a future that yields a Surface. On success it installs the surface as
 * output 1 of the owner's capture processor under the owner's lock; on failure it only logs.
 */
package app.camera;

import android.view.Surface;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.utils.futures.FutureCallback;

public final class SurfaceFutureCallback implements FutureCallback {

  public final ProcessingSurfaceTexture owner;

  public SurfaceFutureCallback(ProcessingSurfaceTexture owner) {
    this.owner = owner;
  }

  @Override
  public final void onFailure(Throwable e) {
    Logger.e("ProcessingSurfaceTextur", "Failed to extract Listenable<Surface>.", e);
  }

  @Override
  public final void onSuccess(Object result) {
    // The result must be a Surface, or the cast throws.
    Surface surface = (Surface) result;
    synchronized (owner.lock) {
      owner.captureProcessor.setOutputSurface(1, surface);
      return;
    }
  }
}
