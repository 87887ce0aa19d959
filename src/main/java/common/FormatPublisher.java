/*
 * Builds a format from the builder and passes it to the sink's format method.
 */
package common;

import extractor.TrackSink;
import media.MediaFormatBuilder;

public final class FormatPublisher {
    public static void publish(MediaFormatBuilder builder, TrackSink sink) {
        sink.format(builder.build());
    }
}
