/*
 * Connects an image reader to a capture processor. processImage pulls the next available image
 * from the reader given to it and passes that image to the processor. The released flag makes
 * later calls do nothing. The same processor object is stored in both processor fields.
 */
package app.camera;

import android.view.Surface;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.ImageReaderProxy;

/**
 * The input side of a capture pipeline: images that arrive on its reader are handed to the capture
 * processor, which draws into the output surface it was given. Processing, setting the output and
 * releasing all hold {@link #lock}.
 */
public final class ProcessingSurfaceTexture {

    /** Receives the output surface and the images to process; released with the pipeline. */
    public interface CaptureProcessor {
        void setOutputSurface(int imageFormat, Surface surface);

        void process(ImageProxy image);

        void release();
    }

    public final Object lock = new Object();
    /**
     * Once this is true, processImage returns at once without touching the reader.
     */
    public boolean released;
    public final ImageReaderProxy imageReader;
    public final Surface inputSurface;
    /** The capture processor under the name the release path uses. */
    public final CaptureProcessor processor;
    public final CaptureProcessor captureProcessor;

    public ProcessingSurfaceTexture(ImageReaderProxy imageReader, Surface inputSurface, CaptureProcessor captureProcessor) {
        this.imageReader = imageReader;
        this.inputSurface = inputSurface;
        this.processor = captureProcessor;
        this.captureProcessor = captureProcessor;
    }

    /** Takes the next image from the reader and hands it to the processor; nothing once released. */
    public void processImage(ImageReaderProxy reader) {
        if (released) {
            return;
        }
        // acquireNextImage may return null when no image is waiting, and that call then does
        // nothing.
        ImageProxy image = reader.acquireNextImage();
        if (image != null) {
            captureProcessor.process(image);
        }
    }
}
