package ts;

import base.ByteReader;
import base.TimestampShift;
import extractors.OutputSink;

/** Reads one complete PSI section, table id first, with its CRC already checked and removed. */
public interface SectionReader {
    void onLoadCompleted(TimestampShift shift, OutputSink output, TrackIds ids);

    /**
     * The data's limit stops before the section's four CRC bytes.
     */
    void handleTransportPacket(ByteReader data);
}
