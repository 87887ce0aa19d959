/*
 * Holds a single mutable int index, set once at construction.
 */
package analytics;

public class IndexedEvent {
    public int index;

    public IndexedEvent(int index) {
        this.index = index;
    }
}
