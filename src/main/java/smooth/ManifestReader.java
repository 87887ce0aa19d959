/*
 * Builds a StreamManifest from Smooth Streaming XML in a single pass. The root's attributes give
 * the time scale, duration and live flag. Each StreamIndex start tag then opens a new stream, and
 * the QualityLevel and c tags that follow are added to that stream. Any runtime failure while
 * reading is rethrown as a MalformedContentException.
 */
package smooth;

import media.MalformedContentException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads a Smooth Streaming manifest (SmoothStreamingMedia > StreamIndex > QualityLevel, c). */
public class ManifestReader {
    public final String baseUri;

    public ManifestReader(String baseUri) {
        this.baseUri = baseUri;
    }

    public Object parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Moves to the first start tag; require throws XmlPullParserException unless that tag is
        // SmoothStreamingMedia.
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "SmoothStreamingMedia");
        StreamManifest manifest = new StreamManifest(baseUri);
        StreamManifest.Stream stream = null;
        long nextStart = 0;
        try {
            // A missing TimeScale keeps the value the manifest was preset with.
            manifest.timeScale = number(parser, "TimeScale", manifest.timeScale);
            manifest.duration = number(parser, "Duration", 0);
            manifest.isLive = "TRUE".equalsIgnoreCase(parser.getAttributeValue(null, "IsLive"));
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Only start tags are acted on; end tags, text and unknown elements are passed
                // over.
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                switch (parser.getName()) {
                    case "StreamIndex":
                        stream = new StreamManifest.Stream();
                        stream.type = parser.getAttributeValue(null, "Type");
                        stream.name = parser.getAttributeValue(null, "Name");
                        stream.url = parser.getAttributeValue(null, "Url");
                        manifest.streams.add(stream);
                        // Chunk times restart at 0 for each stream when its first c tag has no t.
                        nextStart = 0;
                        break;
                    case "QualityLevel":
                        stream.bitrates.add((int) number(parser, "Bitrate", 0));
                        break;
                    case "c":
                        // t may be left out (the chunk follows the previous one); r repeats the chunk.
                        long start = number(parser, "t", nextStart);
                        long duration = number(parser, "d", 0);
                        long repeat = number(parser, "r", 1);
                        // For example, t=100, d=20 and r=3 add 100, 120 and 140, and the next
                        // chunk without a t starts at 160.
                        for (int i = 0; i < repeat; i++) {
                            stream.chunkStarts.add(start + i * duration);
                        }
                        // When r=0, no chunk is added and nextStart stays at start.
                        nextStart = start + repeat * duration;
                        break;
                }
            }
        } catch (RuntimeException e) {
            // A bad number, or a QualityLevel or c outside any StreamIndex.
            throw MalformedContentException.forManifest("Bad Smooth Streaming manifest", e);
        }
        return manifest;
    }

    /**
     * Returns missing when the attribute is absent; a value that is not a number throws
     * NumberFormatException, which parse turns into a malformed-manifest error.
     */
    private static long number(XmlPullParser parser, String name, long missing) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? missing : Long.parseLong(value);
    }
}
