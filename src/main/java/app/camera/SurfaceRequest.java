/*
 * Groups two abstract value types that describe a surface request. One is the result of providing
 * a surface, the other the crop and rotation to apply to it. The outer class only serves as a
 * namespace.
 */
package app.camera;

import android.graphics.Rect;
import android.view.Surface;

/**
 * The value types a surface request reports: the outcome of providing a surface, and the crop and
 * rotation to apply to what is drawn on it.
 */
public final class SurfaceRequest {

    /**
     * The constructor is private, so the holder class is never instantiated and only its nested
     * types are used.
     */
    private SurfaceRequest() {
    }

    /** Result code and the surface it concerns. */
    public abstract static class SurfaceRequestResult {
        public abstract int getResultCode();

        public abstract Surface getSurface();
    }

    /** Crop rectangle, rotation in degrees and target rotation of the output. */
    public abstract static class TransformInfoBase {
        public abstract Rect getCropRect();

        public abstract int getRotationDegrees();

        public abstract int getTargetRotation();
    }
}
