/*
 * An immutable pair of a String key and a boxed Long value.
 */
package app.multi;

public class PreferenceEntry {
    public final String key;
    public final Long value;

    public PreferenceEntry(String key, Long value) {
        this.key = key;
        this.value = value;
    }
}
