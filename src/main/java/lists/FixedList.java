/*
 * Base for immutable lists, whose factories snapshot elements into an ArrayFixedList.
 */
package lists;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;

/** Immutable list. */
public abstract class FixedList<E> extends AbstractList<E> {
    public static <E> FixedList<E> copyOf(Collection<? extends E> items) {
        // toArray takes a snapshot, so later changes to the collection do not show in the list.
        return new ArrayFixedList<>(items.toArray());
    }

    public static ArrayFixedList<Object> empty() {
        return new ArrayFixedList<>(new Object[0]);
    }

    public Iterator<E> iterate() {
        return iterator();
    }
}
