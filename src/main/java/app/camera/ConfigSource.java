/*
 * Exposes a camera's internal info and internal control together.
 */
package app.camera;

public interface ConfigSource {
  androidx.camera.core.impl.CameraInfoInternal getCameraInfo();

  androidx.camera.core.impl.CameraControlInternal getCameraControl();
}
