/*
 * Identified only by an int kind that is fixed at construction.
 */
package timing;

public class TimeSource {
    public final int kind;

    public TimeSource(int kind) {
        this.kind = kind;
    }
}
