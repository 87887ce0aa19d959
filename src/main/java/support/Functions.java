/*
 * Adapts a SessionTransform into a Callable whose call returns the transform's session id.
 */
package support;

import java.util.concurrent.Callable;
import transforms.SessionTransform;

public class Functions {
    public static Callable<Object> wrap(SessionTransform transform) {
        return transform::apply;
    }
}
