/*
 * Checks under Robolectric, with a plain Application, that FileDecoder accepts a file and hands
 * the same File object back inside a Resource.
 */
package file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDecoderTest {

    @Test
    public void decodesAFileToAResourceHoldingThatFile() throws Exception {
        File file = new File("photo.jpg");
        FileDecoder decoder = new FileDecoder();

        // photo.jpg is a relative path that is never created, so handles and decode must both work
        // without the file existing; nothing asserted depends on the 100 by 100 size.
        Resource resource = decoder.decode(file, 100, 100, new Options());

        assertTrue(decoder.handles(file, new Options()));
        assertSame(file, resource.get());
        assertEquals(File.class, resource.getResourceClass());
        // The size is 1 rather than a byte count: File.length() of the missing file would be 0.
        assertEquals(1, resource.getSize());
    }
}
