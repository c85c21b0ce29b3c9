package app.camera;

import completion.FutureAdapter;

public final class ImageCallbackHolder implements androidx.camera.core.impl.y_2 {
  public FutureAdapter.Completer<Void> completer;

  public final void onResult(androidx.camera.core.impl.m_2 result) {
    throw null;
  }

  public final void refresh() {
    throw null;
  }

  public static final class CompleterListener implements androidx.camera.core.impl.y_2.a_2 {

    public static void dispatch(CompleterListener owner, androidx.camera.core.impl.y_2.a_2 listener) {
      owner._lambda$onImageAvailable$0(listener);
    }

    /**
     * Passes null as the reader, so the listener must not rely on its argument.
     */
    private void _lambda$onImageAvailable$0(androidx.camera.core.impl.y_2.a_2 listener) {
      listener.a(null);
    }

    @Override
    public final void a(androidx.camera.core.impl.y_2 imageReader) {
      throw null;
    }
  }
}
