/*
 * Handles one binary message and may answer it through the given ByteReply.
 */
package messaging;

import java.nio.ByteBuffer;
import messages.ByteReply;

public interface MessageHandler {
    void onMessage(ByteBuffer message, ByteReply reply);
}
