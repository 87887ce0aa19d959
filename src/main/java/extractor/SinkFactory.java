/*
 * Creates a TrackSink for a given id and track type.
 */
package extractor;

public interface SinkFactory {
    TrackSink createSink(int id, int type);
}
