/*
 * Unit tests for the camera callbacks. They cover the image acquirer, the resolver callback and
 * the processing surface pipeline, plus the value equality of SurfaceResult and TransformInfo. The
 * collaborators are dynamic-proxy fakes, and each test checks what reaches a FutureAdapter
 * completer or a recording processor.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.ImageReaderProxy;
import completion.FutureAdapter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraCallbacksTest {

    /**
     * Any method whose name starts with "acquire" returns answer, and every other method returns
     * null. A primitive-returning method would throw NullPointerException on that null, so the
     * code under test must call only methods that return objects or void.
     */
    private static <T> T fake(Class<T> type, Object answer) {
        return type.cast(Proxy.newProxyInstance(CameraCallbacksTest.class.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getName().startsWith("acquire") ? answer : null));
    }

    /**
     * A fake whose methods all return null; it is used only for identity checks with assertSame.
     */
    private final ImageProxy image = fake(ImageProxy.class, null);

    @Test
    public void imageAcquirerCompletesTheFutureWithTheReadersImage() throws Exception {
        FutureAdapter.Completer<Object> future = new FutureAdapter.Completer<>();

        // The reader hands out image from its acquire methods, and the acquirer is expected to
        // complete the future with that same object.
        new ImageAcquirer(future).onImageAvailable(fake(ImageReaderProxy.class, image));

        assertSame(image, future.get());
    }

    @Test
    public void imageAcquirerFailsTheFutureWhenTheReaderHasNoImage() throws Exception {
        FutureAdapter.Completer<Object> future = new FutureAdapter.Completer<>();

        // A reader with no image makes the acquirer fail the future, and get then wraps the cause
        // in ExecutionException.
        new ImageAcquirer(future).onImageAvailable(fake(ImageReaderProxy.class, null));

        try {
            future.get();
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }

    @Test
    public void resolverCallbackPublishesTheCompleter() throws Exception {
        AtomicReference<FutureAdapter.Completer<String>> ref = new AtomicReference<>();
        FutureAdapter.Completer<String> future = new FutureAdapter.Completer<>();

        // attach returns the tag made from "upload" plus "-status" and publishes the completer
        // into ref. Setting a value through ref must then complete the same future.
        assertEquals("upload-status", new ResolverCallback(ref, "upload", 1).attach(future));
        ref.get().set("done");

        assertEquals("done", future.get());
    }

    @Test
    public void processingSurfaceHandsImagesAndTheOutputSurfaceToItsProcessor() {
        final List<Object> seen = new ArrayList<>();
        // Only the processor is real. The two null arguments mean the test exercises just the
        // routing of images and the output surface.
        ProcessingSurfaceTexture pipeline = new ProcessingSurfaceTexture(null, null, new ProcessingSurfaceTexture.CaptureProcessor() {
            @Override
            public void setOutputSurface(int imageFormat, Surface surface) {
                seen.add(surface);
            }

            @Override
            public void process(ImageProxy processed) {
                seen.add(processed);
            }

            @Override
            public void release() {
            }
        });
        // A SurfaceTexture with texture name 1 is enough to build a real Surface.
        Surface surface = new Surface(new SurfaceTexture(1));

        // The image goes in first and the surface second, so seen must hold them in that order at
        // indices 0 and 1.
        new SessionListener(pipeline).onImageAvailable(fake(ImageReaderProxy.class, image));
        new SurfaceFutureCallback(pipeline).onSuccess(surface);

        assertEquals(2, seen.size());
        assertSame(image, seen.get(0));
        assertSame(surface, seen.get(1));
    }

    @Test
    public void surfaceResultsAndTransformInfosCompareByValue() {
        Surface surface = new Surface(new SurfaceTexture(1));

        // Equal fields give equal objects and equal hash codes, and a different first field (0 vs
        // 1) breaks equality.
        assertEquals(new SurfaceResult(0, surface), new SurfaceResult(0, surface));
        assertEquals(new SurfaceResult(0, surface).hashCode(), new SurfaceResult(0, surface).hashCode());
        assertTrue(!new SurfaceResult(0, surface).equals(new SurfaceResult(1, surface)));
        // The rect is 4 by 3 with rotation 90. Changing only the rotation to 180 must make the
        // objects unequal.
        assertEquals(new TransformInfo(new Rect(0, 0, 4, 3), 90, 1), new TransformInfo(new Rect(0, 0, 4, 3), 90, 1));
        assertTrue(!new TransformInfo(new Rect(0, 0, 4, 3), 90, 1).equals(new TransformInfo(new Rect(0, 0, 4, 3), 180, 1)));
    }
}
