package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;

/**
 * Keeps lists of {@link ModelEntry}s grouped under string keys, in key insertion order.
 */
public final class ModelRegistry {

  public final HashMap entriesByKey = new HashMap();
  public final ArrayList keys = new ArrayList();

  /** Returns the entries list under the given key, creating and registering it if missing. */
  public synchronized List<ModelEntry<?, ?>> entriesFor(String key) {
    // keys records first-use order. The contains check is linear, and a key is never added twice.
    if (!keys.contains(key)) {
      keys.add(key);
    }
    List entries = (List) entriesByKey.get(key);

    if (entries == null) {
      entries = new ArrayList();
      entriesByKey.put(key, entries);
    }

    // This is the stored list itself, so callers that add to it change the registry outside this
    // lock.
    return entries;
  }

  /**
   * Returns the distinct output classes of all entries whose input class is a super class of or is
   * equal to {@code modelClass} and whose output class is a sub class of or is equal to
   * {@code resourceClass}.
   */
  public synchronized ArrayList findMatchingTypes(Class modelClass, Class resourceClass) {
    // The result is never null; it is empty when nothing matches.
    ArrayList result = new ArrayList();
    // Walking keys rather than the map gives output in key registration order, then entry order
    // within each key.
    Iterator keyIterator = keys.iterator();

    while (keyIterator.hasNext()) {
      String key = (String) keyIterator.next();
      List entries = (List) entriesByKey.get(key);
      // keys is public and can hold a key with no list; such keys are skipped.
      if (entries == null) {
        continue;
      }
      Iterator entryIterator = entries.iterator();

      while (entryIterator.hasNext()) {
        ModelEntry<?, ?> current = (ModelEntry) entryIterator.next();
        // The contains check keeps each output class once, at its first matching position.
        if (current.inputClass.isAssignableFrom(modelClass)
            && resourceClass.isAssignableFrom(current.outputClass)
            && !result.contains(current.outputClass)) {
          result.add(current.outputClass);
        }
      }
    }

    return result;
  }

  public static final class ModelEntry<T, R> {
    public final ResourceDecoder<T, R> decoder;
    public final Class<T> inputClass;
    public final Class<R> outputClass;

    public ModelEntry(Class<T> inputClass, Class<R> outputClass, ResourceDecoder<T, R> decoder) {
      this.inputClass = inputClass;
      this.outputClass = outputClass;
      this.decoder = decoder;
    }
  }
}
