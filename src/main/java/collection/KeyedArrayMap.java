/*
 * Finds keys by a linear equals search, so each get, put and remove takes time in proportion to
 * the size. Indexes stay aligned because every add and every remove changes both lists together.
 */
package collection;

import java.util.ArrayList;

/** A small map kept in two parallel lists, in insertion order. */
public class KeyedArrayMap {
    private final ArrayList<Object> keys;
    private final ArrayList<Object> values;

    public KeyedArrayMap(int capacity) {
        keys = new ArrayList<>(capacity);
        values = new ArrayList<>(capacity);
    }

    public int indexOfKey(Object key) {
        return keys.indexOf(key);
    }

    public Object get(Object key) {
        int i = indexOfKey(key);
        return i < 0 ? null : values.get(i);
    }

    public Object put(Object key, Object value) {
        int i = indexOfKey(key);
        if (i >= 0) {
            // An existing key keeps its position, and its old value is returned; a new key makes
            // put return null.
            return values.set(i, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    public Object valueAt(int index) {
        return values.get(index);
    }

    public Object removeAt(int index) {
        // Removing by index shifts every later entry down by one, so any index taken earlier
        // becomes stale.
        keys.remove(index);
        return values.remove(index);
    }

    public Object remove(Object key) {
        int i = indexOfKey(key);
        return i < 0 ? null : removeAt(i);
    }
}
