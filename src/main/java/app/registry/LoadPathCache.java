package app.registry;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

/**
 * A cache of entries keyed by three classes. A null entry is stored as the shared {@link #EMPTY}
 * entry.
 */
@SuppressWarnings("rawtypes")
public final class LoadPathCache {
  /**
   * Shared placeholder stored for null entries. It is built only from Object classes, with one DecodePath
   * holding an empty list and null trailing arguments.
   */
  public static final LoadPath<?, ?, ?> EMPTY =
      new LoadPath<>(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
              new DecodePath<>(
                  Object.class,
                  Object.class,
                  Object.class,
                  Collections.emptyList(),
                  new UnitTranscoder<>(),
                  null)),
          null);

  public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
  public final AtomicReference<MultiClassKey> lastKey = new AtomicReference<>();

  /** Stores the entry for the given classes, or {@link #EMPTY} when the entry is null. */
  public void put(
      Class<?> firstClass, Class<?> secondClass, Class<?> thirdClass, LoadPath<?, ?, ?> entry) {
    // Writes lock on the map itself, so any reader must synchronize on the same object.
    synchronized (cache) {
      // A null entry becomes EMPTY, so a key put with null still maps to a non-null value.
      cache.put(new MultiClassKey(firstClass, secondClass, thirdClass), entry == null ? EMPTY : entry);
    }
  }
}
