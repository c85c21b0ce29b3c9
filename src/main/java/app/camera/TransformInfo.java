/*
 * Immutable value describing how an image is cropped and rotated: a crop rectangle, a rotation in
 * degrees and a target rotation. It compares field by field with any TransformInfoBase, and
 * hashCode mixes the same three fields so it stays consistent with equals.
 */
package app.camera;

import android.graphics.Rect;

public final class TransformInfo extends SurfaceRequest.TransformInfoBase {
  public final Rect cropRect;
  public final int rotationDegrees;
  public final int targetRotation;

  public TransformInfo(Rect cropRect, int rotationDegrees, int targetRotation) {
    // cropRect must be non-null, because equals, hashCode and toString call methods on it.
    this.cropRect = cropRect;
    this.rotationDegrees = rotationDegrees;
    this.targetRotation = targetRotation;
  }

  @Override
  public final Rect getCropRect() {
    return cropRect;
  }

  @Override
  public final int getRotationDegrees() {
    return rotationDegrees;
  }

  @Override
  public final int getTargetRotation() {
    return targetRotation;
  }

  @Override
  public final boolean equals(Object other) {
    boolean isIt = true;
    if (other == this) {
      return true;
    } else if (other instanceof SurfaceRequest.TransformInfoBase) {
      SurfaceRequest.TransformInfoBase that = (SurfaceRequest.TransformInfoBase) other;
      Rect thatCropRect = that.getCropRect();
      // Equal only when all three fields match; the same crop with rotations 90 and 0 is not
      // equal.
      return !cropRect.equals(thatCropRect) || rotationDegrees != that.getRotationDegrees() || targetRotation != that.getTargetRotation() ? false : isIt;
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
      // Folds crop, rotation and target rotation in that order with 1000003. Because the fields
      // are weighted differently, swapping the two rotation values usually changes the hash.
      int value = (cropRect.hashCode() ^ 1000003) * 1000003;
      return (rotationDegrees ^ value) * 1000003 ^ targetRotation;
  }

  @Override
  public final String toString() {
      return "TransformationInfo{cropRect=" + cropRect +
              ", rotationDegrees=" + rotationDegrees +
              ", targetRotation=" + targetRotation + '}';
  }
}
