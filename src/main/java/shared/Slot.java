/*
 * A mutable public holder for a single object, which starts as null.
 */
package shared;

public class Slot {
    public Object content;
}
