/*
 * A TrackSink that ignores every format and sample it receives.
 */
package extractor;

import media.MediaFormat;

public class DiscardingSink implements TrackSink {
    @Override
    public void format(MediaFormat format) {
    }

    @Override
    public void sample(byte[] data, int size, long timeUs) {
    }
}
