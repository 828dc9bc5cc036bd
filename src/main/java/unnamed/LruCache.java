/*
 * Size-bounded cache with least recently used eviction. Each value's weight comes from sizeOf (1
 * by default, so size counts entries); put and remove keep the running size in step with the map.
 * After every put, trimToSize drops entries from the least recently used end until size is within
 * limit. Subclasses can override sizeOf and entryRemoved, which is told about evicted, replaced or
 * rejected values.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache {
   public long size;
   /**
    * The last constructor argument true puts the map in access order, so get and put move a key to
    * the end and iteration starts at the least recently used key.
    */
   public final Map<Object, LruCache.Entry> map = new LinkedHashMap<>(100, 0.75F, true);
   public final long maxSize;
   /**
    * Starts equal to maxSize; trimToLimit and put compare against this field, not maxSize.
    */
   public long limit;

   public LruCache(long maxSize) {
      this.maxSize = maxSize;
      this.limit = maxSize;
   }

   public void evictAll() {
      this.trimToSize(0L);
   }

   public final void trimToLimit() {
      this.trimToSize(this.limit);
   }

   public synchronized Object get(Object key) {
      LruCache.Entry entry = this.map.get(key);
      return entry != null ? entry.value : null;
   }

   public synchronized long getLimit() {
      return this.limit;
   }

   public int sizeOf(Object item) {
      return 1;
   }

   public void entryRemoved(Object key, Object value) {
   }

   public synchronized Object put(Object key, Object value) {
      int qtyBytes = this.sizeOf(value);
      // The test is strict, so a value whose weight equals limit is rejected; with the default
      // weight of 1 and a limit of 1, every put is rejected.
      if ((long)qtyBytes < this.limit) {
         if (value != null) {
            // The new weight is added before the old one is subtracted, so replacing a key of
            // weight 3 with one of weight 3 leaves size unchanged.
            this.size += (long)qtyBytes;
         }

         // A null value removes the key, so no null entry is left for trimToSize to evict.
         LruCache.Entry previous = value == null ? this.map.remove(key) : this.map.put(key, new LruCache.Entry(value, qtyBytes));
         if (previous != null) {
            this.size -= (long)previous.size;
            // entryRemoved fires only when the old value differs from the new one; a null value
            // always counts as different.
            if (!(previous.value.equals(value))) {
               this.entryRemoved(key, previous.value);
            }
         }

         this.trimToLimit();
         return previous != null ? previous.value : null;
      } else {
         // The rejected value is reported as removed and not stored; any entry already stored
         // under the key is kept.
         this.entryRemoved(key, value);
         return null;
      }
   }

   /**
    * Unlike eviction, an explicit remove does not call entryRemoved.
    */
   public synchronized Object remove(Object key) {
      LruCache.Entry previous = this.map.remove(key);
      if (previous == null) {
         return null;
      } else {
         this.size -= (long)previous.size;
         return previous.value;
      }
   }

   public synchronized void trimToSize(long targetSize) {
      // Evicts least recently used entries first
      while(this.size > targetSize) {
         Iterator<Map.Entry<Object, LruCache.Entry>> iterator = this.map.entrySet().iterator();
         // A fresh iterator each pass always yields the current least recently used entry, because
         // the previous one was removed.
         Map.Entry<Object, LruCache.Entry> entry = iterator.next();
         LruCache.Entry value = entry.getValue();
         this.size -= (long)value.size;
         Object key = entry.getKey();
         iterator.remove();
         // Runs after the entry has left the map and size has been lowered, so the callback sees
         // the cache already updated.
         this.entryRemoved(key, value.value);
      }

   }

   public static final class Entry {
      public final Object value;
      public final int size;

      public Entry(Object value, int size) {
         this.value = value;
         this.size = size;
      }
   }
}
