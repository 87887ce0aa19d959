/*
 * Fixed-size list that reads straight from its array; the inherited AbstractList add and set throw
 * UnsupportedOperationException.
 */
package lists;

public class ArrayFixedList<E> extends FixedList<E> {
    final Object[] items;

    ArrayFixedList(Object[] items) {
        this.items = items;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
