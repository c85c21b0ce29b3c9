package app.camera;

public final class SessionListener implements androidx.camera.core.impl.y_2.a_2 {
  public final ProcessingSurfaceTexture owner;

  public SessionListener(ProcessingSurfaceTexture owner) {
    this.owner = owner;
  }

  @Override
  public final void a(androidx.camera.core.impl.y_2 reader) {
    ProcessingSurfaceTexture surfaceTexture = owner;
    // Processing runs under the owner's lock, which serialises it with releasing the surface
    // texture.
    synchronized (surfaceTexture.lock) {
      surfaceTexture.processImage(reader);
      return;
    }
  }
}
