package app.registry;

import androidx.camera.core.impl.b0_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import q2.i_2;

import x1.k_2;
import x1.t_2;

/**
 * A cache of entries keyed by three classes. A null entry is stored as the shared {@link #EMPTY}
 * entry.
 */
@SuppressWarnings("rawtypes")
public final class LoadPathCache {
  /**
   * Shared placeholder stored for null entries. It is built only from Object classes, with one k_2
   * holding an empty list and null trailing arguments.
   */
  public static final t_2<?, ?, ?> EMPTY =
      new t_2<>(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
              new k_2<>(
                  Object.class,
                  Object.class,
                  Object.class,
                  Collections.emptyList(),
                  new b0_2(),
                  null)),
          null);

  public final x.b_2<i_2, t_2<?, ?, ?>> cache = new x.b_2<>();
  public final AtomicReference<i_2> lastKey = new AtomicReference<>();

  /** Stores the entry for the given classes, or {@link #EMPTY} when the entry is null. */
  public void put(
      Class<?> firstClass, Class<?> secondClass, Class<?> thirdClass, t_2<?, ?, ?> entry) {
    // Writes lock on the map itself, so any reader must synchronize on the same object.
    synchronized (cache) {
      // A null entry becomes EMPTY, so a key put with null still maps to a non-null value.
      cache.put(new i_2(firstClass, secondClass, thirdClass), entry == null ? EMPTY : entry);
    }
  }
}
