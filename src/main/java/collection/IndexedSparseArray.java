/*
 * Keeps keys sorted in a long array that runs parallel to values, and put finds each key by binary
 * search. Slots set to SparseArrays.REMOVED through the public values array are dropped by compact
 * once needsCompaction is true. Every public method compacts first, so put, size and valueAt only
 * ever see live entries.
 */
package collection;

import java.util.Arrays;

/** Values by sorted long key; removed slots hold SparseArrays.REMOVED until needsCompaction is acted on. */
public class IndexedSparseArray {
    public Object[] values = new Object[10];
    public boolean needsCompaction;
    private long[] keys = new long[10];
    private int count;

    public void put(long key, Object value) {
        // Compacting first means the search and the shift below work only on live entries.
        compact();
        int i = Arrays.binarySearch(keys, 0, count, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        // ~i recovers the insertion point. For example, with keys {2, 5}, putting 3 searches to
        // -2, so i becomes 1 and 5 shifts right.
        i = ~i;
        if (count == keys.length) {
            // A full array doubles in size; the 11th distinct key grows both arrays from 10 to 20.
            keys = Arrays.copyOf(keys, count * 2);
            values = Arrays.copyOf(values, count * 2);
        }
        System.arraycopy(keys, i, keys, i + 1, count - i);
        System.arraycopy(values, i, values, i + 1, count - i);
        keys[i] = key;
        values[i] = value;
        count++;
    }

    public int size() {
        compact();
        return count;
    }

    public Object valueAt(int index) {
        compact();
        return values[index];
    }

    private void compact() {
        if (!needsCompaction) {
            return;
        }
        int n = 0;
        for (int i = 0; i < count; i++) {
            if (values[i] != SparseArrays.REMOVED) {
                keys[n] = keys[i];
                values[n++] = values[i];
            }
        }
        // Nulling the vacated tail lets the dropped values be garbage collected.
        Arrays.fill(values, n, count, null);
        count = n;
        needsCompaction = false;
    }
}
