/*
 * Keys map to values in two parallel arrays. hashes holds each key's hashCode (0 for null) in the
 * order ArrayHelpers.binarySearch searches, and keyValues holds the key at 2i and the value at
 * 2i+1 for hashes[i]. Lookups binary-search the hash, then scan neighbours with the same hash for
 * an equal key; inserts and removals shift the array tails. All resizing goes through allocate and
 * recycle, which share class-wide free lists of 4- and 8-entry arrays under the class lock.
 * Instances are not locked; when count changes under an operation, it throws
 * ConcurrentModificationException.
 */
package app.util;

import java.util.ConcurrentModificationException;
import java.util.Map;

public class SmallArrayMap {
   /**
    * Head of a free list of 16-slot keyValues arrays: in a pooled array, slot 0 links to the next
    * one and slot 1 holds its int[8].
    */
   public static Object[] bigPool;
   public static int bigPoolSize;
   /**
    * The same kind of free list for 8-slot keyValues arrays and their int[4].
    */
   public static Object[] smallPool;
   public static int smallPoolSize;
   /**
    * Its length is the capacity; only the first count entries are meaningful.
    */
   public int[] hashes;
   public Object[] keyValues;
   /**
    * Number of entries in use; every key and value slot from index count on is kept null.
    */
   public int count;

   public SmallArrayMap() {
      this.hashes = ArrayHelpers.EMPTY_INTS;
      this.keyValues = ArrayHelpers.EMPTY_OBJECTS;
      this.count = 0;
   }

   // Arrays of size 8 and 4 are taken from the shared pools when available.
   public final void allocate(int size) {
      // Replaces both arrays without copying; callers hold on to the old ones to copy and recycle
      // them. A pool hit unlinks the head array and clears its two link slots before use.
      if (size == 8) {
         synchronized (SmallArrayMap.class) {
            Object[] pooled = bigPool;
            if (pooled != null) {
               this.keyValues = pooled;
               bigPool = (Object[]) pooled[0];
               this.hashes = (int[]) pooled[1];
               pooled[1] = null;
               pooled[0] = null;
               --bigPoolSize;
               return;
            }
         }
      } else if (size == 4) {
         synchronized (SmallArrayMap.class) {
            Object[] pooled = smallPool;
            if (pooled != null) {
               this.keyValues = pooled;
               smallPool = (Object[]) pooled[0];
               this.hashes = (int[]) pooled[1];
               pooled[1] = null;
               pooled[0] = null;
               --smallPoolSize;
               return;
            }
         }
      }

      // Any other size, or an empty pool, gets fresh arrays, with keyValues twice as long.
      this.hashes = new int[size];
      this.keyValues = new Object[size << 1];
   }

   public final void ensureCapacity(int minimumCapacity) {
      int oldCount = this.count;
      int[] oldHashes = this.hashes;
      // Only grows; a minimum no larger than the capacity changes nothing.
      if (oldHashes.length < minimumCapacity) {
         Object[] oldKeyValues = this.keyValues;
         this.allocate(minimumCapacity);
         if (this.count > 0) {
            System.arraycopy(oldHashes, 0, this.hashes, 0, oldCount);
            System.arraycopy(oldKeyValues, 0, this.keyValues, 0, oldCount << 1);
         }
         // The old arrays are pooled if they hold 4 or 8 entries.
         recycle(oldHashes, oldKeyValues, oldCount);
      }

      // The count read at the start must still match, or another thread changed the map.
      if (this.count != oldCount) {
         throw new ConcurrentModificationException();
      }
   }

   public final void clear() {
      int oldCount = this.count;
      if (oldCount > 0) {
         int[] oldHashes = this.hashes;
         Object[] oldKeyValues = this.keyValues;
         this.hashes = ArrayHelpers.EMPTY_INTS;
         this.keyValues = ArrayHelpers.EMPTY_OBJECTS;
         this.count = 0;
         // The old arrays are recycled only after the fields point at the empty arrays.
         recycle(oldHashes, oldKeyValues, oldCount);
      }

      if (this.count > 0) {
         throw new ConcurrentModificationException();
      }
   }

   // Returns the index of the key, or the bitwise complement of the insertion point.
   public final int indexOf(int hash, Object key) {
      int size = this.count;
      if (size == 0) {
         // -1 is ~0, so an empty map reports insertion point 0.
         return -1;
      } else {
         int[] currentHashes = this.hashes;

         int found;
         try {
            found = ArrayHelpers.binarySearch(size, hash, currentHashes);
         } catch (ArrayIndexOutOfBoundsException exception) {
            throw new ConcurrentModificationException();
         }

         if (found < 0) {
            return found;
         } else if (key.equals(this.keyValues[found << 1])) {
            return found;
         } else {
            int end;
            // Scans right over the run of equal hashes; end stops one past it, so a new key goes
            // after the whole run.
            for (end = found + 1; end < size && this.hashes[end] == hash; ++end) {
               if (key.equals(this.keyValues[end << 1])) {
                  return end;
               }
            }

            for (found -= 1; found >= 0 && this.hashes[found] == hash; --found) {
               if (key.equals(this.keyValues[found << 1])) {
                  return found;
               }
            }

            // Example: hashes [3,5,5,9] and an unequal key hashing to 5 leave end at 3, giving ~3
            // = -4, so put inserts at index 3.
            return ~end;
         }
      }
   }

   public final int indexOfKey(Object key) {
      // A null key is stored under hash 0 and matched with == null.
      return key == null ? this.indexOfNull() : this.indexOf(key.hashCode(), key);
   }

   public final int indexOfNull() {
      int size = this.count;
      if (size == 0) {
         return -1;
      } else {
         int[] currentHashes = this.hashes;

         int found;
         try {
            found = ArrayHelpers.binarySearch(size, 0, currentHashes);
         } catch (ArrayIndexOutOfBoundsException exception) {
            throw new ConcurrentModificationException();
         }

         if (found < 0) {
            return found;
         } else if (this.keyValues[found << 1] == null) {
            return found;
         } else {
            int end;
            for (end = found + 1; end < size && this.hashes[end] == 0; ++end) {
               if (this.keyValues[end << 1] == null) {
                  return end;
               }
            }

            for (found -= 1; found >= 0 && this.hashes[found] == 0; --found) {
               if (this.keyValues[found << 1] == null) {
                  return found;
               }
            }

            return ~end;
         }
      }
   }

   public final int indexOfValue(Object value) {
      int limit = this.count * 2;
      Object[] current = this.keyValues;
      if (value == null) {
         for (int i = 1; i < limit; i += 2) {
            if (current[i] == null) {
               // i >> 1 turns a slot into an entry index, so slot 5 is entry 2. The scan is linear
               // and returns the first match.
               return i >> 1;
            }
         }
      } else {
         for (int i = 1; i < limit; i += 2) {
            if (value.equals(current[i])) {
               return i >> 1;
            }
         }
      }

      return -1;
   }

   public final Object removeAt(int index) {
      Object[] oldKeyValues = this.keyValues;
      int keyIndex = index << 1;
      // index must be below count; it is not checked here.
      Object removed = oldKeyValues[keyIndex + 1];
      int oldCount = this.count;
      int newCount = 0;
      // Removing the only entry releases both arrays and returns the map to the empty state.
      if (oldCount <= 1) {
         recycle(this.hashes, oldKeyValues, oldCount);
         this.hashes = ArrayHelpers.EMPTY_INTS;
         this.keyValues = ArrayHelpers.EMPTY_OBJECTS;
      } else {
         newCount = oldCount - 1;
         int[] oldHashes = this.hashes;
         // Shrinks when capacity is over 8 and under a third used: capacity 30 with 9 entries gets
         // 9 + 4 = 13, and 5 entries in 24 get 8.
         if (oldHashes.length > 8 && oldCount < oldHashes.length / 3) {
            this.allocate(oldCount > 8 ? oldCount + (oldCount >> 1) : 8);
            if (oldCount != this.count) {
               throw new ConcurrentModificationException();
            }

            if (index > 0) {
               System.arraycopy(oldHashes, 0, this.hashes, 0, index);
               System.arraycopy(oldKeyValues, 0, this.keyValues, 0, keyIndex);
            }

            // Entries after index move one step left, closing the gap.
            if (index < newCount) {
               int next = index + 1;
               int moved = newCount - index;
               System.arraycopy(oldHashes, next, this.hashes, index, moved);
               System.arraycopy(oldKeyValues, next << 1, this.keyValues, keyIndex, moved << 1);
            }
         } else {
            if (index < newCount) {
               int next = index + 1;
               int moved = newCount - index;
               System.arraycopy(oldHashes, next, oldHashes, index, moved);
               Object[] current = this.keyValues;
               System.arraycopy(current, next << 1, current, keyIndex, moved << 1);
            }

            Object[] current = this.keyValues;
            int last = newCount << 1;
            // The freed last pair is cleared so the array keeps no stale references.
            current[last] = null;
            current[last + 1] = null;
         }
      }

      if (oldCount != this.count) {
         throw new ConcurrentModificationException();
      }
      this.count = newCount;
      return removed;
   }

   // Keeps up to ten freed arrays of size 8 and of size 4 for later reuse.
   public static void recycle(int[] hashArray, Object[] keyValueArray, int size) {
      if (hashArray.length == 8) {
         synchronized (SmallArrayMap.class) {
            // At most 10 arrays of each size are kept; any others, and arrays of any other size,
            // are left to the garbage collector.
            if (bigPoolSize < 10) {
               keyValueArray[0] = bigPool;
               keyValueArray[1] = hashArray;

               // Clears used slots from 2 upward, since slots 0 and 1 already hold the link and
               // the hash array. size must be the old count so that no reference is left behind.
               for (int i = (size << 1) - 1; i >= 2; --i) {
                  keyValueArray[i] = null;
               }

               bigPool = keyValueArray;
               ++bigPoolSize;
            }
         }
      } else if (hashArray.length == 4) {
         synchronized (SmallArrayMap.class) {
            if (smallPoolSize < 10) {
               keyValueArray[0] = smallPool;
               keyValueArray[1] = hashArray;

               for (int i = (size << 1) - 1; i >= 2; --i) {
                  keyValueArray[i] = null;
               }

               smallPool = keyValueArray;
               ++smallPoolSize;
            }
         }
      }
   }

   public final boolean containsKey(Object key) {
      return this.indexOfKey(key) >= 0;
   }

   public final boolean containsValue(Object value) {
      return this.indexOfValue(value) >= 0;
   }

   public final Object get(Object key) {
      return this.getOrDefault(key, (Object)null);
   }

   public final Object getOrDefault(Object key, Object defaultValue) {
      int index = this.indexOfKey(key);
      // A missing key and a key mapped to null both yield the default.
      return index >= 0 ? this.keyValues[(index << 1) + 1] : defaultValue;
   }

   public final Object keyAt(int index) {
      return this.keyValues[index << 1];
   }

   public final Object put(Object key, Object value) {
      int oldCount = this.count;
      int found;
      int hash;
      if (key == null) {
         found = this.indexOfNull();
         hash = 0;
      } else {
         hash = key.hashCode();
         found = this.indexOf(hash, key);
      }

      if (found >= 0) {
         // An existing key keeps its slot; only the value changes, and the old one is returned.
         int valueIndex = (found << 1) + 1;
         Object[] current = this.keyValues;
         Object old = current[valueIndex];
         current[valueIndex] = value;
         return old;
      }

      int index = ~found;
      int[] oldHashes = this.hashes;
      if (oldCount >= oldHashes.length) {
         // Full arrays grow to 4, then 8, then by half: counts 0, 4, 8 and 12 give capacities 4,
         // 8, 12 and 18.
         int newSize = 8;
         if (oldCount >= 8) {
            newSize = (oldCount >> 1) + oldCount;
         } else if (oldCount < 4) {
            newSize = 4;
         }

         Object[] oldKeyValues = this.keyValues;
         this.allocate(newSize);
         if (oldCount != this.count) {
            throw new ConcurrentModificationException();
         }

         int[] newHashes = this.hashes;
         if (newHashes.length > 0) {
            // The old arrays are full here, so copying their whole length copies exactly the count
            // entries.
            System.arraycopy(oldHashes, 0, newHashes, 0, oldHashes.length);
            System.arraycopy(oldKeyValues, 0, this.keyValues, 0, oldKeyValues.length);
         }

         recycle(oldHashes, oldKeyValues, oldCount);
      }

      // Entries from index on move one step right to open the insertion slot.
      if (index < oldCount) {
         int[] currentHashes = this.hashes;
         int next = index + 1;
         System.arraycopy(currentHashes, index, currentHashes, next, oldCount - index);
         Object[] current = this.keyValues;
         System.arraycopy(current, index << 1, current, next << 1, this.count - index << 1);
      }

      int currentCount = this.count;
      if (oldCount == currentCount) {
         int[] currentHashes = this.hashes;
         if (index < currentHashes.length) {
            currentHashes[index] = hash;
            Object[] current = this.keyValues;
            int keyIndex = index << 1;
            current[keyIndex] = key;
            current[keyIndex + 1] = value;
            this.count = currentCount + 1;
            return null;
         }
      }

      // Reached when count changed meanwhile or the slot falls outside the arrays.
      throw new ConcurrentModificationException();
   }

   public final Object putIfAbsent(Object key, Object value) {
      Object existing = this.getOrDefault(key, (Object)null);
      // A key mapped to null counts as absent and is overwritten.
      return existing == null ? this.put(key, value) : existing;
   }

   public final Object remove(Object key) {
      int index = this.indexOfKey(key);
      // null is returned both for a missing key and for a key whose value was null.
      return index >= 0 ? this.removeAt(index) : null;
   }

   public final Object replace(Object key, Object value) {
      int index = this.indexOfKey(key);
      if (index >= 0) {
         int valueIndex = (index << 1) + 1;
         Object[] current = this.keyValues;
         Object old = current[valueIndex];
         current[valueIndex] = value;
         return old;
      }

      return null;
   }

   public final int size() {
      return this.count;
   }

   public final Object valueAt(int index) {
      return this.keyValues[(index << 1) + 1];
   }

   public final boolean isEmpty() {
      return this.count <= 0;
   }

   public final boolean remove(Object key, Object value) {
      int index = this.indexOfKey(key);
      if (index >= 0) {
         Object current = this.valueAt(index);
         // Values match by identity or equals, so null matches only null.
         if (value == current || value != null && value.equals(current)) {
            this.removeAt(index);
            return true;
         }
      }

      return false;
   }

   public final boolean replace(Object key, Object oldValue, Object newValue) {
      int index = this.indexOfKey(key);
      if (index >= 0) {
         Object current = this.valueAt(index);
         if (current == oldValue || oldValue != null && oldValue.equals(current)) {
            int valueIndex = (index << 1) + 1;
            Object[] currentKeyValues = this.keyValues;
            Object previous = currentKeyValues[valueIndex];
            currentKeyValues[valueIndex] = newValue;
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      int[] currentHashes = this.hashes;
      Object[] currentKeyValues = this.keyValues;
      int size = this.count;
      int i = 0;
      int result = 0;

      // Adds value hash XOR key hash for each entry, so the sum ignores entry order.
      for (int valueIndex = 1; i < size; valueIndex += 2) {
         Object value = currentKeyValues[valueIndex];
         result += (value == null ? 0 : value.hashCode()) ^ currentHashes[i];
         ++i;
      }

      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      // Against another SmallArrayMap or any Map, sizes must match, then each entry is looked up
      // in the other map; a null value also needs the key to be present there.
      if (other instanceof SmallArrayMap) {
         SmallArrayMap map = (SmallArrayMap)other;
         if (this.count != map.count) {
            return false;
         }

         try {
            for (int i = 0; i < this.count; ++i) {
               Object key = this.keyAt(i);
               Object value = this.valueAt(i);
               Object otherValue = map.getOrDefault(key, (Object)null);
               if (value == null) {
                  if (otherValue != null || !map.containsKey(key)) {
                     return false;
                  }
               } else if (!value.equals(otherValue)) {
                  return false;
               }
            }

            return true;
         } catch (NullPointerException | ClassCastException exception) {
            return false;
         }
      }

      if (other instanceof Map) {
         Map map = (Map)other;
         if (this.count != map.size()) {
            return false;
         }

         try {
            for (int i = 0; i < this.count; ++i) {
               Object key = this.keyAt(i);
               Object value = this.valueAt(i);
               Object otherValue = map.get(key);
               if (value == null) {
                  if (otherValue != null || !map.containsKey(key)) {
                     return false;
                  }
               } else if (!value.equals(otherValue)) {
                  return false;
               }
            }

            return true;
         } catch (NullPointerException | ClassCastException exception) {
            return false;
         }
      }

      return false;
   }

   @Override
   public final String toString() {
      if (this.isEmpty()) {
         return "{}";
      } else {
         // 28 characters per entry is only an initial buffer size; the builder grows as needed.
         StringBuilder builder = new StringBuilder(this.count * 28);
         builder.append('{');

         for (int i = 0; i < this.count; ++i) {
            if (i > 0) {
               builder.append(", ");
            }

            Object item = this.keyAt(i);
            // A map that holds itself prints a marker instead of recursing into its own toString.
            if (item != this) {
               builder.append(item);
            } else {
               builder.append("(this Map)");
            }

            builder.append('=');
            item = this.valueAt(i);
            if (item != this) {
               builder.append(item);
            } else {
               builder.append("(this Map)");
            }
         }

         builder.append('}');
         return builder.toString();
      }
   }
}
