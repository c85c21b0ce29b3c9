/*
 * Holds a completer for a void future and a nested listener type whose static dispatch forwards a
 * notification to another image-available listener.
 */
package app.camera;

import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.ImageReaderProxy;
import completion.FutureAdapter;

public final class ImageCallbackHolder {
  public FutureAdapter.Completer<Void> completer;

  public final void onResult(CameraCaptureResult result) {
    throw null;
  }

  public final void refresh() {
    throw null;
  }

  public static final class CompleterListener implements ImageReaderProxy.OnImageAvailableListener {

    public static void dispatch(CompleterListener owner, ImageReaderProxy.OnImageAvailableListener listener) {
      // dispatch routes through the owner's private notifyListener, which calls the listener with
      // a null reader, so that listener must not use its argument.
      owner.notifyListener(listener);
    }

    private void notifyListener(ImageReaderProxy.OnImageAvailableListener listener) {
      listener.onImageAvailable(null);
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy imageReader) {
      throw null;
    }
  }
}
