/*
 * Pairs an object with an int kind tag; both fields are mutable.
 */
package model;

public class TaggedValue {
    public Object value;
    public int kind;

    public TaggedValue(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
