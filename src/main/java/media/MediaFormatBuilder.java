/*
 * Mutable fields to fill in before build; each build makes a new MediaFormat from the current
 * values.
 */
package media;

import java.util.List;

public class MediaFormatBuilder {
    public String id;
    public String mimeType;
    public int flags;
    public String language;
    public int channel;
    public List<byte[]> initData;

    public MediaFormat build() {
        return new MediaFormat(this);
    }
}
