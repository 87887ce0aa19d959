/*
 * Puts v1 under k1 and then v2 under k2; if the two keys are equal, v2 is kept.
 */
package support;

import java.util.Map;

public final class MapPuts {
    public static void putTwo(int v1, Map m, String k1, int v2, String k2) {
        m.put(k1, v1);
        m.put(k2, v2);
    }
}
