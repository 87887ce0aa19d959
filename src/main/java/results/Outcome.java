/*
 * A mutable pair of an integer code and an untyped value.
 */
package results;

public class Outcome {
    public int code;
    public Object value;

    public Outcome(int code, Object value) {
        this.code = code;
        this.value = value;
    }
}
