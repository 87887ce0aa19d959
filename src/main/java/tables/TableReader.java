/*
 * Parses the program map sections that SectionWrapper hands over and records each elementary
 * stream's type by PID. It also updates the shared TsDemuxer's count of remaining tables and its
 * map of readers.
 */
package tables;

import android.util.SparseIntArray;
import base.ByteReader;
import base.TimestampShift;
import extractors.OutputSink;
import ts.SectionReader;
import ts.TrackIds;
import ts.TsDemuxer;

/** Reads a program map table: each elementary stream's PID and stream type. */
public class TableReader implements SectionReader {
    public final TsDemuxer demuxer;
    public final int pid;
    public SparseIntArray streamTypes;

    public TableReader(TsDemuxer demuxer, int pid) {
        this.demuxer = demuxer;
        this.pid = pid;
    }

    @Override
    public void onLoadCompleted(TimestampShift shift, OutputSink output, TrackIds ids) {
    }

    @Override
    public void handleTransportPacket(ByteReader data) {
        // Table id 2 marks a program map section; any other section is ignored.
        if (data.readUnsignedByte() != 2) {
            return;
        }
        if (streamTypes == null) {
            streamTypes = new SparseIntArray();
            // Counts down only once, on the first program map section that this reader accepts.
            demuxer.remainingTables--;
        }
        // Section length, program number, version, section numbers and PCR PID.
        data.skip(9);
        data.skip(readLength(data));
        // Each stream entry takes at least 5 bytes (type, PID and info length); the CRC already
        // lies beyond the limit.
        while (data.remaining() >= 5) {
            int type = data.readUnsignedByte();
            // The PID has 13 bits: bytes 0xE1 0x00 give 0x01 << 8 | 0 = 256.
            int esPid = (data.readUnsignedByte() & 0x1F) << 8 | data.readUnsignedByte();
            data.skip(readLength(data));
            streamTypes.put(esPid, type);
        }
        if (demuxer.mode != 2) {
            // Outside mode 2, the reader removes itself after one section, so later versions of
            // the table are not read.
            demuxer.readers.remove(pid);
        }
    }

    private static int readLength(ByteReader data) {
        return (data.readUnsignedByte() & 0x0F) << 8 | data.readUnsignedByte();
    }
}
