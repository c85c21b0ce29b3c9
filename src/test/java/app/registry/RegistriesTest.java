/*
 * Exercises three registries through their package-visible state: the load path cache's value for
 * a null entry, how the model registry collects output classes across its keyed buckets, and how
 * the encoder registry picks the first matching entry.
 */
package app.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.util.MultiClassKey;

import java.io.File;
import java.util.Arrays;

import file.FileDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegistriesTest {

    @Test
    public void loadPathCacheStoresTheEmptyPathForANullEntry() {
        LoadPathCache cache = new LoadPathCache();
        cache.put(String.class, Integer.class, File.class, null);

        // A null entry is stored as the shared EMPTY value under the key made of all three
        // classes, so assertSame checks identity, not equality.
        assertSame(LoadPathCache.EMPTY, cache.cache.get(new MultiClassKey(String.class, Integer.class, File.class)));
    }

    @Test
    public void modelRegistryListsOutputClassesInKeyOrderOnce() {
        ModelRegistry registry = new ModelRegistry();
        ResourceDecoder decoder = new FileDecoder();
        registry.entriesFor("second").add(new ModelRegistry.ModelEntry(Object.class, File.class, decoder));
        registry.entriesFor("first").add(new ModelRegistry.ModelEntry(CharSequence.class, String.class, decoder));
        registry.entriesFor("first").add(new ModelRegistry.ModelEntry(Integer.class, Integer.class, decoder));
        registry.entriesFor("second").add(new ModelRegistry.ModelEntry(String.class, File.class, decoder));

        // Buckets are read in the order they were first created, "second" before "first".
        // Object->File and String->File both handle a String, but File is listed once.
        // CharSequence->String adds String, and Integer->Integer does not handle a String.
        assertEquals(Arrays.asList(File.class, String.class), registry.findMatchingTypes(String.class, Object.class));
    }

    @Test
    public void encoderRegistryGivesTheFirstEncoderForASuperclass() {
        EncoderRegistry registry = new EncoderRegistry();
        Encoder<Object> forObjects = (data, file, options) -> true;
        Encoder<Object> later = (data, file, options) -> false;
        registry.entries.add(new EncoderRegistry.Entry<>(Number.class, (Encoder) forObjects));
        registry.entries.add(new EncoderRegistry.Entry<>(Integer.class, (Encoder) later));

        // The Number entry comes first and Integer is a Number, so its encoder wins over the later
        // Integer entry. String matches neither entry, which gives null.
        assertSame(forObjects, registry.getEncoder(Integer.class));
        assertNull(registry.getEncoder(String.class));
    }
}
