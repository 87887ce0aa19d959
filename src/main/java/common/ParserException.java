/*
 * Checked IOException with a message and a cause; malformed is a factory that builds one from
 * both, unchanged.
 */
package common;

import java.io.IOException;

public class ParserException extends IOException {
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParserException malformed(String message, Throwable cause) {
        return new ParserException(message, cause);
    }
}
