package media;

import android.util.Pair;
import java.util.HashMap;
import java.util.Map;
import session.UriLoader;

/** Owns the running loaders by request key; pair.first is the Registry it serves. */
public class ConnectionHandler {
    public Pair<Object, Object> pair;
    /**
     * One loader per key; putting another under the same key replaces it in the map.
     */
    public Map<Object, UriLoader> loaders = new HashMap<>();
}
