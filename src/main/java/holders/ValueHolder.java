/*
 * Mutable box around one object, so code can share a reference whose value may be replaced.
 */
package holders;

public class ValueHolder {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
