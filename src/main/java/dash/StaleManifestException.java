/*
 * An IOException subclass with no message, cause or fields of its own.
 */
package dash;

import java.io.IOException;

public class StaleManifestException extends IOException {
}
