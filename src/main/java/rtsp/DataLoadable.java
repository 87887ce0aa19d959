package rtsp;

/** A track's RTP load: its reader and the seek the PLAY reply sets. */
public class DataLoadable {
    public final PacketReader reader = new PacketReader();
    /**
     * -9223372036854775807L (Long.MIN_VALUE + 1) means unset until the PLAY reply sets a value.
     */
    public long seekTimeUs = -9223372036854775807L;
    public long seekTimestamp = -9223372036854775807L;
}
