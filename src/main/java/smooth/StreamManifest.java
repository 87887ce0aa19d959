package smooth;

import java.util.ArrayList;
import java.util.List;

/** What ManifestReader read from a Smooth Streaming manifest. Times are in timeScale units. */
public class StreamManifest {
    public final String baseUri;
    /**
     * Used when the manifest has no TimeScale attribute.
     */
    public long timeScale = 10000000;
    /**
     * Stays 0 when the manifest has no Duration attribute.
     */
    public long duration;
    public boolean isLive;
    public final List<Stream> streams = new ArrayList<>();

    public StreamManifest(String baseUri) {
        this.baseUri = baseUri;
    }

    /** One StreamIndex: its attributes, each QualityLevel's bitrate and each chunk's start time. */
    public static class Stream {
        public String type;
        public String name;
        public String url;
        public final List<Integer> bitrates = new ArrayList<>();
        /**
         * Holds one start per chunk after repeats are expanded, in manifest order.
         */
        public final List<Long> chunkStarts = new ArrayList<>();
    }
}
