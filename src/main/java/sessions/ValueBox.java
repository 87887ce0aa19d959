/*
 * A mutable pair of a value and an int kind, both public.
 */
package sessions;

public class ValueBox {
    public Object value;
    public int kind;

    public ValueBox(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
