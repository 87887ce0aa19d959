/*
 * Collects items in order; build snapshots them into an ArrayFixedList and leaves the builder
 * usable for more adds.
 */
package lists;

import java.util.ArrayList;

public class FixedListBuilder<E> {
    final ArrayList<Object> items = new ArrayList<>();

    public FixedListBuilder<E> add(E item) {
        items.add(item);
        return this;
    }

    public ArrayFixedList<E> build() {
        return new ArrayFixedList<>(items.toArray());
    }
}
