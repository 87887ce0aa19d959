package rtsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A parsed SDP: session-level attributes and the media sections. */
public class SessionDescription {
    /**
     * Holds only the attributes before the first "m=" line; later ones belong to the media
     * sections.
     */
    public final Map<String, String> attributes = new HashMap<>();
    public final List<MediaDescription> mediaList = new ArrayList<>();
}
