/*
 * IOException for content that loaded but could not be parsed; forManifest is a named factory that
 * builds the same exception.
 */
package media;

import java.io.IOException;

/** The loaded content could not be parsed. */
public class MalformedContentException extends IOException {
    public MalformedContentException(String message, Throwable cause) {
        super(message, cause);
    }

    public static MalformedContentException forManifest(String message, Throwable cause) {
        return new MalformedContentException(message, cause);
    }
}
