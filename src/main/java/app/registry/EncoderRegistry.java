/*
 * Finds the Glide Encoder for a data class by scanning a list of class and encoder pairs while
 * holding the instance lock.
 */
package app.registry;

import java.util.ArrayList;
import java.util.Iterator;

import com.bumptech.glide.load.Encoder;

/**
 * Contains a list of {@link Encoder}s that can be used to get an
 * {@link Encoder} for an arbitrary data class.
 */
public final class EncoderRegistry {

  /**
   * Holds Entry objects in the order they were added, and getEncoder depends on that order. It is
   * a raw list, so only the cast in getEncoder checks what it contains.
   */
  public final ArrayList entries = new ArrayList();

  /** Returns an {@link Encoder} for the given data class or null if no such {@link Encoder} is
   * registered. */
  public synchronized <Z> Encoder<Z> getEncoder(Class<Z> dataClass) {
    Encoder<Z> result = null;

    // Entries are checked in list order, and the first whose class is dataClass or a supertype
    // wins. A broad class added early hides later, narrower ones.
    Iterator entryIterator = entries.iterator();
    while (entryIterator.hasNext()) {
      Entry<?> entry = (Entry) entryIterator.next();
      if (entry.dataClass.isAssignableFrom(dataClass)) {
        // Example: with entries [Object→E1, String→E2], asking for String.class returns E1,
        // because Object is assignable from String.
        result = (Encoder<Z>) entry.encoder;
        break;
      }
    }
    // Stays null when nothing matches.
    return result;
  }

  /**
   * Ties a data class to its encoder; the shared type parameter keeps the two matched when an
   * entry is built.
   */
  public static final class Entry<T> {
    public final Class<T> dataClass;
    public final Encoder<T> encoder;

    public Entry(Class<T> dataClass, Encoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }
  }

}
