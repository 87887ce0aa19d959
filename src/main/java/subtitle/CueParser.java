/*
 * Parses a byte range of subtitle samples and passes the resulting timed cue groups to a sink.
 */
package subtitle;

import util.Sink;

public interface CueParser {
    void parseSubtitleSamples(byte[] data, int offset, int length, ParseOptions options, Sink<TimedCues> sink);

    int getTrackType();
}
