/*
 * Wraps a ValueMap presized for the expected number of keys.
 */
package collect;

public class KeyedBuilder {
    public final ValueMap map;

    public KeyedBuilder(int expectedKeys) {
        map = new ValueMap(expectedKeys);
    }
}
