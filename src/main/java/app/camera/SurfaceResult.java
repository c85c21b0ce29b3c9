/*
 * Immutable value pairing a result code with a non-null Surface. It compares equal to any
 * SurfaceRequestResult with the same code and an equal surface.
 */
package app.camera;

import android.view.Surface;

public final class SurfaceResult extends SurfaceRequest.SurfaceRequestResult {
  public final int resultCode;
  public final Surface surface;

  public SurfaceResult(int resultCode, Surface surface) {
    this.resultCode = resultCode;
    // Null is rejected here, so equals, hashCode and toString can use the surface without checks.
    if (surface != null) {
      this.surface = surface;
    } else {
      throw new NullPointerException("Null surface");
    }
  }

  @Override
  public final int getResultCode() {
    return this.resultCode;
  }

  @Override
  public final Surface getSurface() {
    return this.surface;
  }

  @Override
  public final boolean equals(Object other) {
    boolean res = true;
    if (other == this) {
      return true;
    } else if (other instanceof SurfaceRequest.SurfaceRequestResult) {
      SurfaceRequest.SurfaceRequestResult that = (SurfaceRequest.SurfaceRequestResult) other;
      int thatCode = that.getResultCode();
      // Returns false as soon as either the result code or the surface differs. For example, codes
      // 0 and 1 with the same surface are not equal.
      return this.resultCode != thatCode || !this.surface.equals(that.getSurface()) ? false : res;
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
      // Mixes both fields with the multiplier 1000003. Equal results share a code and an equal
      // surface, so their hashes always match.
      return surface.hashCode() ^ (resultCode ^ 1000003) * 1000003;
  }

  @Override
  public final String toString() {
    return "Result{resultCode=" + resultCode + ", surface=" + surface + "}";
  }
}
