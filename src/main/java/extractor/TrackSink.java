package extractor;

import media.MediaFormat;

public interface TrackSink {
    /**
     * FormatPublisher calls this with a freshly built format.
     */
    void format(MediaFormat format);

    /** Takes the first {@code size} bytes of {@code data} as one sample shown at {@code timeUs}. */
    void sample(byte[] data, int size, long timeUs);
}
