/*
 * Immutable copy of a MediaFormatBuilder's fields; initData keeps the builder's list reference, so
 * later changes to that list show here.
 */
package media;

import java.util.List;

public class MediaFormat {
    public final String id;
    public final String mimeType;
    public final int flags;
    public final String language;
    public final int channel;
    public final List<byte[]> initData;

    public MediaFormat(MediaFormatBuilder b) {
        id = b.id;
        mimeType = b.mimeType;
        flags = b.flags;
        language = b.language;
        channel = b.channel;
        initData = b.initData;
    }
}
