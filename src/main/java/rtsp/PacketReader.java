package rtsp;

/** RTP packet state: the first timestamp and sequence apply until the first packet is read. */
public class PacketReader {
    public boolean started;
    /**
     * The unset value here and -1 below mean that no packet has been read yet.
     */
    public long firstTimestamp = -9223372036854775807L;
    public int firstSequence = -1;
}
