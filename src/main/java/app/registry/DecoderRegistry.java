package app.registry;

import java.util.ArrayList;
import java.util.Iterator;

import com.bumptech.glide.load.Encoder;

/**
 * Contains a list of {@link k_2}s that can be used to get a
 * {@link k_2} for an arbitrary data class.
 */
public final class DecoderRegistry {

  public final ArrayList entries = new ArrayList();

  /** Returns a {@link k_2} for the given data class or null if no such {@link k_2} is
   * registered. */
  public synchronized <Z> Encoder<Z> findDecoder(Class<Z> dataClass) {
    Encoder<Z> result = null;

    // Entries are checked in list order, and the first whose class is dataClass or a supertype
    // wins. A broad class added early hides later, narrower ones.
    Iterator entryIterator = entries.iterator();
    while (entryIterator.hasNext()) {
      DecoderEntry<?> entry = (DecoderEntry) entryIterator.next();
      if (entry.dataClass.isAssignableFrom(dataClass)) {
        result = (Encoder<Z>) entry.encoder;
        break;
      }
    }
    // Stays null when nothing matches.
    return result;
  }

  public static final class DecoderEntry<T> {
    public final Class<T> dataClass;
    public final Encoder<T> encoder;

    public DecoderEntry(Class<T> dataClass, Encoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }
  }

}
