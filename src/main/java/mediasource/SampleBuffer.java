package mediasource;

import extractor.TrackSink;
import java.util.ArrayList;
import java.util.Arrays;
import media.MediaFormat;

/** Keeps the format and a copy of every sample written to it, in order. */
public class SampleBuffer implements TrackSink {
    public MediaFormat format;
    public final ArrayList<byte[]> samples = new ArrayList<>();
    public final ArrayList<Long> timesUs = new ArrayList<>();

    @Override
    public void format(MediaFormat format) {
        // Replaces the earlier format; samples already kept are not tied to either.
        this.format = format;
    }

    @Override
    public void sample(byte[] data, int size, long timeUs) {
        // Copies only the first size bytes, so the caller may reuse data afterwards.
        samples.add(Arrays.copyOf(data, size));
        // timesUs.get(i) belongs to samples.get(i); the two lists always grow together.
        timesUs.add(timeUs);
    }
}
