package engine;

import java.nio.ByteBuffer;
import java.util.HashMap;
import messages.ByteReply;
import messaging.MessageHandler;

/** Binary messenger: a message sent on a channel name goes to the handler set for that name. */
public class MessageBus {
    /**
     * One handler per channel name.
     */
    public final HashMap<String, MessageHandler> handlers = new HashMap<>();

    public void setMessageHandler(String channel, MessageHandler handler) {
        // A null handler unregisters the channel; a new handler replaces the old one.
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    // With no handler for the channel, the reply gets null.
    public void send(String channel, ByteBuffer message, ByteReply reply) {
        MessageHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMessage(message, reply);
        } else if (reply != null) {
            reply.send(null);
        }
    }
}
