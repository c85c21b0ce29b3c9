package app.camera;

/**
 * Supplies the camera info and camera control objects for a configuration.
 */
public interface ConfigSource {
  androidx.camera.core.impl.j_2 getCameraInfo();

  androidx.camera.core.impl.g_2 getCameraControl();
}
