package extractor;

import base.ByteReader;

/** Reads ATSC A/53 cc_data (after the "GA94" user data header) into one caption sample. */
public final class CaptionReader {
    public static void consume(long timeUs, ByteReader reader, TrackSink[] sinks) {
        int flags = reader.readUnsignedByte();
        // process_cc_data_flag; the low 5 bits are cc_count.
        if ((flags & 0x40) == 0) {
            return;
        }
        int count = flags & 0x1F;
        // Skips the em_data byte that follows the flags.
        reader.skip(1);
        // Sized for every triplet; only valid ones count toward size, so size never exceeds count
        // * 3.
        byte[] sample = new byte[count * 3];
        int size = 0;
        // Each triplet is a marker/valid/type byte and two data bytes; only cc_valid ones are kept.
        for (int i = 0; i < count && reader.remaining() >= 3; i++) {
            reader.read(sample, size, 3);
            // An invalid triplet leaves size as it was, so the next read overwrites it.
            if ((sample[size] & 0x04) != 0) {
                size += 3;
            }
        }
        // Every sink gets the same array; with no valid triplets it gets size 0.
        for (TrackSink sink : sinks) {
            if (sink != null) {
                sink.sample(sample, size, timeUs);
            }
        }
    }
}
