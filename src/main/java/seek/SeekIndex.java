/*
 * Reports a media duration in microseconds and whether seeking is possible.
 */
package seek;

public interface SeekIndex {
    long durationUs();

    boolean isSeekable();
}
