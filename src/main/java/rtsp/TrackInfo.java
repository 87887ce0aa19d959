package rtsp;

import android.net.Uri;

/** A playable media section and its control URI (relative to Content-Base, else the session URI). */
public class TrackInfo {
    public final MediaDescription media;
    public final Uri uri;

    public TrackInfo(SessionInfo headers, MediaDescription media, Uri sessionUri) {
        this.media = media;
        String base = headers.value("Content-Base");
        // Content-Base takes priority over the session URI.
        Uri baseUri = base == null ? sessionUri : Uri.parse(base);
        String control = media.attributes.get("control");
        // With no control attribute, or with "*", the track uses the base URI itself.
        uri = control == null || control.equals("*") ? baseUri : RtspMessages.resolve(baseUri, control);
    }
}
