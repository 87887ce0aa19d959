package messages;

import java.nio.ByteBuffer;

/** Answers a binary message once; null means no reply. */
public interface ByteReply {
    void send(ByteBuffer reply);
}
