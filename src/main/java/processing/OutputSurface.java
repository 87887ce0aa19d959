/*
 * A closable surface; ProcessorHost and TaggedRunnable close surfaces they cannot keep.
 */
package processing;

public interface OutputSurface {
    void close();
}
