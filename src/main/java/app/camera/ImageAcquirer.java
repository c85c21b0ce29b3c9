package app.camera;

import completion.FutureAdapter;

public final class ImageAcquirer implements androidx.camera.core.impl.y_2.a_2 {

  public final FutureAdapter.Completer completer;

  public ImageAcquirer(FutureAdapter.Completer completer) {
    this.completer = completer;
  }

  @Override
  public final void a(androidx.camera.core.impl.y_2 reader) {
    FutureAdapter.Completer target = completer;
    try {
      ImageProxy prx = reader.a();
      if (prx != null) {
        // When set reports false, the image was not handed to the future, so it is closed here to
        // free it.
        if (!target.set(prx)) {
          prx.close();
        }
      } else {
        // A null image and an IllegalStateException both fail the future instead of leaving it
        // pending.
        target.setException(new IllegalStateException("Unable to acquire image"));
      }
    } catch (IllegalStateException illegalStateException) {
      target.setException(illegalStateException);
    }
  }
}
