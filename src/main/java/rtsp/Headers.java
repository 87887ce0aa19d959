package rtsp;

import app.dispatch.MultiplexHandler;
import collect.KeyedBuilder;
import collect.ValueMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import lists.FixedList;

/** Read-only RTSP headers: canonical name to its values, in the order they were added. */
public class Headers implements SessionInfo {
    /**
     * value() canonicalizes the name it is asked for, so keys stored in the map must already use
     * these spellings.
     */
    static final String[] NAMES = ("Accept Allow Authorization Content-Base Content-Length Content-Type CSeq Location"
            + " Public Range RTP-Info Session Transport User-Agent WWW-Authenticate").split(" ");
    public final ValueMap multimap;

    public Headers(MultiplexHandler builder) {
        ValueMap map = ((KeyedBuilder) builder.payload).map;
        multimap = new ValueMap(map.size());
        for (Map.Entry<String, Object> e : map.entrySet()) {
            multimap.put(e.getKey(), FixedList.copyOf((Collection<?>) e.getValue()));
        }
    }

    /** A known RTSP name in any case gets its standard spelling ("cseq" -> "CSeq"); others stay as they are. */
    public static String canonicalName(String name) {
        // Linear scan of fifteen names; the first case-insensitive match wins.
        for (String known : NAMES) {
            if (known.equalsIgnoreCase(name)) return known;
        }
        return name;
    }

    /** The first value of the header, or null. */
    @Override
    public String value(String name) {
        List values = multimap.valuesOf(canonicalName(name));
        // valuesOf must give an empty list for a missing name; a null here would throw.
        return values.isEmpty() ? null : (String) values.get(0);
    }

    public ValueMap asMultimap() {
        // This is the live field, so callers see the same map that send iterates.
        return multimap;
    }
}
