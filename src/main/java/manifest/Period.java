/*
 * One manifest period, known only by its start time in milliseconds.
 */
package manifest;

public class Period {
    public final long startMs;

    public Period(long startMs) {
        this.startMs = startMs;
    }
}
