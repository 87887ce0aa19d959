/*
 * Converts messages to and from ByteBuffer form.
 */
package channel;

import java.nio.ByteBuffer;

public interface MessageEncoder {
    ByteBuffer encode(Object message);

    Object decode(ByteBuffer message);
}
