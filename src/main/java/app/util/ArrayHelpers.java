package app.util;

/**
 * Shared empty arrays and the hash search used by SmallArrayMap.
 */
public final class ArrayHelpers {
    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    private ArrayHelpers() {
    }

    /**
     * Searches the first size entries of the sorted array for value. Returns its index, or the
     * bitwise complement of the index where it would be inserted.
     */
    public static int binarySearch(int size, int value, int[] array) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even when low + high overflows int;
            // for low = 0 and high = 6, mid is 3.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // A miss is always negative, and ~result gives the insert index: 5 in [2, 4, 7] returns ~2
        // = -3.
        return ~low;
    }
}
