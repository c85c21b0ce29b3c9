package app.registry;

import java.util.ArrayList;
import java.util.Iterator;

import v1.k_2;

/**
 * Contains a list of {@link k_2}s that can be used to get a
 * {@link k_2} for an arbitrary data class.
 */
public final class DecoderRegistry {

  public final ArrayList entries = new ArrayList();

  /** Returns a {@link k_2} for the given data class or null if no such {@link k_2} is
   * registered. */
  public synchronized <Z> k_2<Z> findDecoder(Class<Z> dataClass) {
    k_2<Z> result = null;

    // Entries are checked in list order, and the first whose class is dataClass or a supertype
    // wins. A broad class added early hides later, narrower ones.
    Iterator entryIterator = entries.iterator();
    while (entryIterator.hasNext()) {
      DecoderEntry<?> entry = (DecoderEntry) entryIterator.next();
      if (entry.dataClass.isAssignableFrom(dataClass)) {
        result = (k_2<Z>) entry.encoder;
        break;
      }
    }
    // Stays null when nothing matches.
    return result;
  }

  public static final class DecoderEntry<T> {
    public final Class<T> dataClass;
    public final k_2<T> encoder;

    public DecoderEntry(Class<T> dataClass, k_2<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }
  }

}
