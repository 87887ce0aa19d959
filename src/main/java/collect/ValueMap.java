package collect;

import java.util.LinkedHashMap;
import java.util.List;
import lists.FixedList;

/** Name to list of values, in insertion order of the names. */
public class ValueMap extends LinkedHashMap<String, Object> {
    public ValueMap(int expectedKeys) {
        super(expectedKeys);
    }

    public List valuesOf(String name) {
        Object values = get(name);
        // A missing name gives an empty list. A stored value that is not a List fails the cast.
        return values == null ? FixedList.empty() : (List) values;
    }

    /** The distinct names, in insertion order. */
    public FixedList<String> keys() {
        return FixedList.copyOf(keySet());
    }
}
